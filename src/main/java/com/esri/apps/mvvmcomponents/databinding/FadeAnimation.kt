/*
 * Builds an alpha animator that fades a view fully in or fully out, then hands it to the base
 * class through configAnimator and the animator property.
 */
package com.esri.apps.mvvmcomponents.databinding

import android.animation.ObjectAnimator
import android.view.View

internal class FadeAnimation(view: View, visibility: Boolean, duration: Long, isVisibile: Boolean, willBeVisible: Boolean, endAnimVisibility: Boolean?) : AnimationEncapsulation(view, visibility, duration) {

    init {
        val defaultTo = if (isVisibile) 1f else 0f

        // With no endAnimVisibility the fade starts from the resting alpha given by isVisibile;
        // otherwise it starts from the view's current alpha, such as 0.4f.
        val startAlpha = if (endAnimVisibility == null) {
            defaultTo
        } else {
            view.alpha
        }

        val endAlpha = if (willBeVisible) 1f else 0f

        val animator = ObjectAnimator.ofFloat(view, View.ALPHA, startAlpha, endAlpha)

        configAnimator(animator) {
            view.alpha = 1f
        }

        this.animator = animator
    }
}
