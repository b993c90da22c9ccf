/*
 * Animates new content in by sliding it from a fixed horizontal offset back to its resting
 * position while fading it in and fading any previous content out. The slide takes 300 ms and the
 * fades take 200 ms.
 */
package com.esri.apps.content.presenter

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/** Slides and fades content in a given duration. */
class HorizontalSlideAndFadeInContentPresenter(
    private val horizontalOffset: Float,
    isAnimateIfParentEmpty: Boolean? = null
) : BaseAnimatedInContentPresenter(isAnimateIfParentEmpty) {
    private val slideDuration: Long = 300
    private val fadeDuration: Long = 200

    override fun getPrimaryAnimator(parent: ViewGroup, newContent: View, oldContent: View?): ValueAnimator {
        // The view is moved to the offset before the animator reads it as its start value, so an
        // offset of 200 slides the view from 200 px right back to 0.
        newContent.translationX = horizontalOffset
        return ValueAnimator.ofFloat(newContent.translationX, 0.0f).apply {
            duration = slideDuration
            addUpdateListener { newContent.translationX = it.animatedValue as Float }
        }
    }

    override fun getSecondaryAnimators(
        parent: ViewGroup,
        newContent: View,
        oldContent: View?
    ): Collection<ValueAnimator> {
        newContent.alpha = 0.0f
        // listOfNotNull leaves out the old-content fade when the parent was empty, so only the
        // fade-in remains.
        return listOfNotNull(
            ValueAnimator.ofFloat(newContent.alpha, 1.0f).apply {
                duration = fadeDuration
                addUpdateListener { newContent.alpha = it.animatedValue as Float }
            },
            oldContent?.let { content ->
                ValueAnimator.ofFloat(content.alpha, 0.0f).apply {
                    duration = fadeDuration
                    addUpdateListener { content.alpha = it.animatedValue as Float }
                }
            }
        )
    }
}
