/*
 * Builds a horizontal slide animator for a view, moving it between its resting place and one
 * view-width off to the left or right. It picks start and end translations, then passes the
 * animator to the base class through configAnimator and the animator property.
 */
package com.esri.apps.mvvmcomponents.databinding

import android.animation.ObjectAnimator
import android.view.View

internal class HorizontalAnimation(view: View, visibility: Boolean, duration: Long, isVisibile: Boolean, willBeVisible: Boolean, endAnimVisibility: Boolean?, animationType: AnimationType) : AnimationEncapsulation(view, visibility, duration) {

    init {
        val visiblePosition: Float
        val hiddenPosition: Float

        // The hidden offset is the view's measuredWidth, so with width 300 it is -300f from the
        // left or 300f from the right; the view must be measured for the offset to be non-zero,
        // and any other type throws.
        when (animationType) {
            AnimationType.HORIZONTAL_IN_FROM_LEFT -> {
                visiblePosition = 0f
                hiddenPosition = -view.measuredWidth.toFloat()
            }
            AnimationType.HORIZONTAL_IN_FROM_RIGHT -> {
                visiblePosition = 0f
                hiddenPosition = view.measuredWidth.toFloat()
            }
            else -> {
                throw Exception("Unsupported animation type")
            }
        }

        // A null endAnimVisibility means start from the resting position isVisibile implies;
        // otherwise start from the current translationX so the slide continues from wherever the
        // view is.
        val startY = if (endAnimVisibility == null) {
            if (isVisibile) {
                visiblePosition
            } else {
                hiddenPosition
            }
        } else {
            view.translationX
        }

        val endY = if (willBeVisible) {
            visiblePosition
        } else {
            hiddenPosition
        }

        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, startY, endY)
        // The block given to configAnimator puts the view back at translationX 0f.
        configAnimator(animator) {
            view.translationX = visiblePosition
        }
        this.animator = animator
    }
}
