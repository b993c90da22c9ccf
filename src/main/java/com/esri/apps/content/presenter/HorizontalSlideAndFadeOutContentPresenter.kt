/*
 * Animates old content out by sliding it from its current position to a fixed horizontal offset
 * and fading it out, while the new content beneath it fades in. The slide takes 300 ms and the
 * fades take 200 ms.
 */
package com.esri.apps.content.presenter

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/** Slides and fades content out a given duration. */
class HorizontalSlideAndFadeOutContentPresenter(
    private val horizontalOffset: Float
) : BaseAnimatedOutContentPresenter() {
    private val slideDuration = 300L
    private val fadeDuration = 200L

    /**
     * oldContent is present here because the base class only animates when the parent already held
     * a view.
     */
    override fun getPrimaryAnimator(parent: ViewGroup, newContent: View, oldContent: View?): ValueAnimator =
        ValueAnimator.ofFloat(oldContent!!.translationX, horizontalOffset).apply {
            duration = slideDuration
            addUpdateListener { oldContent.translationX = it.animatedValue as Float }
        }

    override fun getSecondaryAnimators(
        parent: ViewGroup,
        newContent: View,
        oldContent: View?
    ): Collection<ValueAnimator> {
        // This asserts oldContent so the lambdas below can use it without null checks, and hides
        // the new content so it fades from 0 to 1.
        oldContent!!
        newContent.alpha = 0.0f
        return listOf(
            ValueAnimator.ofFloat(oldContent.alpha, 0.0f).apply {
                duration = fadeDuration
                addUpdateListener { oldContent.alpha = it.animatedValue as Float }
            },
            ValueAnimator.ofFloat(newContent.alpha, 1.0f).apply {
                duration = fadeDuration
                addUpdateListener { newContent.alpha = it.animatedValue as Float }
            }
        )
    }
}
