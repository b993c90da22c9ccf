package com.esri.apps.content.presenter

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/**
 * A _presenter_ that animates old content out by sliding it down to the bottom of the parent.
 *
 * @param animationDuration  the duration of the animation in milliseconds
 */
class VerticalSlideOutContentPresenter(
    animationDuration: Long? = null
) : BaseAnimatedOutContentPresenter() {

    /** The duration of the slide animation. */
    private val animationDuration = animationDuration ?: 300L

    /**
     * The old-child slides down from its current position to the bottom of the parent.
     */
    override fun getPrimaryAnimator(
        parent: ViewGroup,
        newContent: View,
        oldContent: View?
    ): ValueAnimator {
        // Requires an old child. The end value is read from measuredHeight when the animator is
        // built, so a later resize does not change the target; an unmeasured parent gives 0.
        return ValueAnimator.ofFloat(oldContent!!.translationY, parent.measuredHeight.toFloat())
            .apply {
                duration = animationDuration
                addUpdateListener {
                    oldContent.translationY = it.animatedValue as Float
                }
            }
    }
}
