package com.esri.apps.content.presenter

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/**
 * A _presenter_ that animates new content in by sliding and fading in.
 *
 *
 * @param verticalOffset  a vertical-offset composed of pixel values
 * @param isAnimateIfParentEmpty flag indicating whether or not animations will be used
 * if the parent is empty before a new child is added
 */
class VerticalSlideAndFadeInContentPresenter(
    private val verticalOffset: Float,
    isAnimateIfParentEmpty: Boolean? = null
) : BaseAnimatedInContentPresenter(isAnimateIfParentEmpty) {

    /** The duration of the slide-in animation. */
    private val slideDuration = 300L

    /** The duration of the fade-in animation. */
    private val fadeDuration = 200L

    /**
     * The new-child slides up or down, depending on whether the _vertical-offset_ is
     * positive or negative.
     */
    override fun getPrimaryAnimator(
        parent: ViewGroup, newContent: View, oldContent: View?
    ): ValueAnimator {
        // The start offset is set on the view before the animator is built, so the child is drawn
        // displaced from the first frame and the animator reads this value as its start.
        newContent.translationY = verticalOffset
        return ValueAnimator.ofFloat(newContent.translationY, 0f).apply {
            duration = slideDuration
            addUpdateListener {
                // ofFloat produces Float values, so the cast holds; each frame moves the child
                // toward a translation of 0, its laid-out position.
                newContent.translationY = it.animatedValue as Float
            }
        }
    }

    /**
     * The new-child fades in from transparent to fully-opaque, and the old-child fades out from
     * fully-opaque to transparent (if there is an _old-child_).
     */
    override fun getSecondaryAnimators(
        parent: ViewGroup,
        newContent: View,
        oldContent: View?
    ): Collection<ValueAnimator> {
        // Alpha is zeroed first so the new child stays invisible until the fade starts, and the
        // animator starts from that 0.
        newContent.alpha = 0f
        // listOfNotNull drops the old-child fade when there is no old child, leaving only the
        // fade-in.
        return listOfNotNull(
            ValueAnimator.ofFloat(newContent.alpha, 1f).apply {
                // At 200 ms the fades finish before the 300 ms slide ends.
                duration = fadeDuration
                addUpdateListener {
                    newContent.alpha = it.animatedValue as Float
                }
            },
            oldContent?.let {
                // The fade-out starts from the old child's current alpha rather than 1, so a
                // partly faded child does not jump back to opaque.
                ValueAnimator.ofFloat(it.alpha, 0f).apply {
                    duration = fadeDuration
                    addUpdateListener {
                        oldContent.alpha = it.animatedValue as Float
                    }
                }
            }
        )
    }
}
