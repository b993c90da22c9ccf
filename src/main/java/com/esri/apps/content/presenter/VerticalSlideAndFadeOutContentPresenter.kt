package com.esri.apps.content.presenter

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/**
 * A _presenter_ that animates old content out by sliding and fading it out while fading new
 * content in.
 *
 * @param verticalOffset  a vertical-offset composed of pixel values
 */
class VerticalSlideAndFadeOutContentPresenter(
    private val verticalOffset: Float
) : BaseAnimatedOutContentPresenter() {

    /** The duration of the slide-out animation. */
    private val slideDuration = 300L

    /** The duration of the fade animations. */
    private val fadeDuration = 200L

    /**
     * The old-child slides up or down, depending on whether the _vertical-offset_ is
     * positive or negative.
     */
    override fun getPrimaryAnimator(
        parent: ViewGroup,
        newContent: View,
        oldContent: View?
    ): ValueAnimator {
        // An old child is required here; a null oldContent throws a NullPointerException.
        return ValueAnimator.ofFloat(oldContent!!.translationY, verticalOffset)
            .apply {
                duration = slideDuration
                addUpdateListener {
                    oldContent.translationY = it.animatedValue as Float
                }
            }
    }

    /**
     * The old-child fades out from fully-opaque to transparent and the new-child fades in from
     * transparent to fully-opaque.
     */
    override fun getSecondaryAnimators(
        parent: ViewGroup,
        newContent: View,
        oldContent: View?
    ): Collection<ValueAnimator> {
        // This asserts a non-null old child up front, so the smart cast lets the code below use
        // oldContent directly.
        oldContent!!
        // The new child must start transparent before the fade reads its alpha as the starting
        // value.
        newContent.alpha = 0f
        return listOf(
            ValueAnimator.ofFloat(oldContent.alpha, 0f).apply {
                duration = fadeDuration
                addUpdateListener {
                    oldContent.alpha = it.animatedValue as Float
                }
            },
            ValueAnimator.ofFloat(newContent.alpha, 1f).apply {
                // Both fades run 200 ms, shorter than the 300 ms slide.
                duration = fadeDuration
                addUpdateListener {
                    newContent.alpha = it.animatedValue as Float
                }
            }
        )
    }
}
