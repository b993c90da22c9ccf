package com.esri.apps.content.presenter

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/**
 * A _presenter_ that animates new content in by sliding it up from the bottom of the parent.
 *
 * @param animationDuration  the duration of the animation in milliseconds
 * @param isAnimateIfParentEmpty flag indicating whether or not animations will be used
 * if the parent is empty before a new child is added
 */
class VerticalSlideInContentPresenter(
    animationDuration: Long? = null,
    isAnimateIfParentEmpty: Boolean? = null
) : BaseAnimatedInContentPresenter(isAnimateIfParentEmpty) {

    /** The duration of the slide animation. */
    private val animationDuration = animationDuration ?: 300L

    /**
     * The new-child slides up from the bottom of the parent to its resting position.
     */
    override fun getPrimaryAnimator(
        parent: ViewGroup, newContent: View, oldContent: View?
    ): ValueAnimator {
        // Offsetting by the parent's measured height puts the child just below the parent's
        // visible area; if the parent is not yet measured, this is 0 and no slide is visible.
        newContent.translationY = parent.measuredHeight.toFloat()
        return ValueAnimator.ofFloat(newContent.translationY, 0f).apply {
            // This defaults to 300 ms when no duration is given.
            duration = animationDuration
            addUpdateListener {
                newContent.translationY = it.animatedValue as Float
            }
        }
    }
}
