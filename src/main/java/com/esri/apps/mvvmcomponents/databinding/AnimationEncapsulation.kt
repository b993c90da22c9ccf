package com.esri.apps.mvvmcomponents.databinding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import com.esri.apps.mvvmcomponents.R

internal abstract class AnimationEncapsulation(
        private val view: View,
        private val visibility: Boolean,
        private val duration: Long
) {

    protected var animator: Animator? = null

    open fun start() {
        animator?.start()
    }

    fun cancel() {
        animator?.cancel()
    }

    /**
     * Each call adds another listener to the given animator, so call it once per animator.
     */
    protected fun configAnimator(animator: ObjectAnimator, onAnimationEnd: ((Animator) -> Unit)? = null) {
        animator.duration = duration

        animator.addListener(object : AnimatorListenerAdapter() {

            private var isCanceled = false

            override fun onAnimationStart(anim: Animator) {
                // The tag records the target visibility while running, so a call that interrupts
                // this animation can read where it was heading.
                view.setTag(R.id.finalVisibility, visibility)
            }

            override fun onAnimationCancel(anim: Animator) {
                isCanceled = true
            }

            override fun onAnimationEnd(anim: Animator) {
                // Cleared on every end, canceled or not, so later calls fall back to the view's
                // real visibility.
                view.setTag(R.id.finalVisibility, null)
                if (!isCanceled) {
                    // Because onAnimationEnd can be called even if an animation is canceled, it's
                    // important to not change the visibility of the view here if the animation
                    // was canceled, otherwise the view could flicker if a new animation was kicked off
                    // immediately after being canceled.
                    onAnimationEnd?.invoke(anim)
                    // Hiding ends as GONE, so a hidden view also gives up its layout space.
                    view.visibility = if (visibility) View.VISIBLE else View.GONE
                }
            }
        })
    }
}
