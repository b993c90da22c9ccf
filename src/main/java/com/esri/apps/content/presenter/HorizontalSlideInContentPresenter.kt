/*
 * Slides new content in from the right edge of the parent to its resting position, taking 300 ms
 * unless a duration is given.
 */
package com.esri.apps.content.presenter

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/** Slides content in a given duration. */
class HorizontalSlideInContentPresenter(
    animationDuration: Long? = null,
    isAnimateIfParentEmpty: Boolean? = null
) : BaseAnimatedInContentPresenter(isAnimateIfParentEmpty) {
    private val animationDuration: Long = animationDuration ?: 300

    override fun getPrimaryAnimator(parent: ViewGroup, newContent: View, oldContent: View?): ValueAnimator {
        // Starting at the parent's measured width places the view just past the parent's right
        // side, for example 1080 px in a 1080 px parent.
        newContent.translationX = parent.measuredWidth.toFloat()
        return ValueAnimator.ofFloat(newContent.translationX, 0.0f).apply {
            duration = animationDuration
            addUpdateListener { newContent.translationX = it.animatedValue as Float }
        }
    }
}
