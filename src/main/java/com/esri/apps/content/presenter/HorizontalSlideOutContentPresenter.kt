/*
 * Slides old content right by the parent's full measured width to reveal the new content beneath
 * it, taking 300 ms unless a duration is given.
 */
package com.esri.apps.content.presenter

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/** Slides content out a given duration. */
class HorizontalSlideOutContentPresenter(
    animationDuration: Long? = null
) : BaseAnimatedOutContentPresenter() {
    private val animationDuration: Long = animationDuration ?: 300

    /**
     * oldContent is only null when the parent was empty, and then the base class completes without
     * animating.
     */
    override fun getPrimaryAnimator(parent: ViewGroup, newContent: View, oldContent: View?): ValueAnimator =
        ValueAnimator.ofFloat(oldContent!!.translationX, parent.measuredWidth.toFloat()).apply {
            duration = animationDuration
            addUpdateListener { oldContent.translationX = it.animatedValue as Float }
        }
}
