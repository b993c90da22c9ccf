/*
 * Fades and scales a view in and out by driving alpha, scaleX and scaleY together between 0 and 1.
 * show and hide each launch on the main dispatcher and fetch the view through the suspending
 * getter. They skip the work when the view is already in, or heading to, the wanted state.
 * Otherwise they cancel any running animator, and the reverse run resumes from the last animated
 * value, so the two directions share the state fields.
 */
package com.esri.apps.views.animations

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

class ShrinkGrowViewAnimator(private val showDelay: Long? = null,
                             private val getView: suspend () -> View) {

    companion object {
        private const val FULL_DURATION = 200L
    }

    private enum class AnimationState { NONE, SHOWING, HIDING }

    private var currentAnimationState = AnimationState.NONE
    /**
     * Last value reported by the running animator, kept so a reversal starts from where the view
     * is now; reset to null once a run finishes uncancelled.
     */
    private var currentAnimationValue: Float? = null
    private var currentAnimator: Animator? = null

    fun show() {
        GlobalScope.launch(Dispatchers.Main) {
            showDelay?.let { delay(it) }
            val view = getView()
            if (!isOrWillBeShown(view)) {
                show(view)
            }
        }
    }

    private fun isOrWillBeShown(view: View) = if (view.visibility != View.VISIBLE) {
        currentAnimationState == AnimationState.SHOWING
    } else {
        currentAnimationState != AnimationState.HIDING
    }

    private fun show(view: View) {
        currentAnimator?.cancel()
        currentAnimationState = AnimationState.SHOWING

        // Only a hidden view is reset to zero first; a visible one keeps its current alpha and
        // scale.
        if (view.visibility != View.VISIBLE) {
            view.alpha = 0f
            view.scaleY = 0f
            view.scaleX = 0f
        }
        view.visibility = View.VISIBLE
        // For example, a hide cancelled at 0.4 leaves the value at 0.4, so this show animates from
        // 0.4 to 1.
        currentAnimator = createAnimator(view, currentAnimationValue ?: 0f, 1f) {
            currentAnimationState = AnimationState.NONE
        }
        currentAnimator?.start()
    }

    fun hide() {
        GlobalScope.launch(Dispatchers.Main) {
            val view = getView()
            if (!isOrWillBeHidden(view)) {
                hide(view)
            }
        }
    }

    private fun isOrWillBeHidden(view: View) = if (view.visibility == View.VISIBLE) {
        currentAnimationState == AnimationState.HIDING
    } else {
        currentAnimationState != AnimationState.SHOWING
    }

    private fun hide(view: View) {
        currentAnimator?.cancel()
        currentAnimationState = AnimationState.HIDING

        currentAnimator = createAnimator(view, currentAnimationValue ?: 1f, 0f) {
            currentAnimationState = AnimationState.NONE
            // GONE is set only after a hide that ran to its end, so a hide cancelled by a show
            // leaves the view visible.
            view.visibility = View.GONE
        }
        currentAnimator?.start()
    }

    private fun createAnimator(view: View, start: Float, end: Float,
                               onEnd: () -> Unit): Animator {
        return ValueAnimator.ofFloat(start, end).apply {
            // Duration is proportional to the distance covered, so going from 0.4 to 1 takes 200 ×
            // 0.6 = 120 ms.
            duration = calculateDuration(abs(end - start))

            addUpdateListener {
                val floatValue = it.animatedValue as Float
                currentAnimationValue = floatValue
                view.alpha = floatValue
                view.scaleX = floatValue
                view.scaleY = floatValue
            }

            addListener(object : AnimatorListenerAdapter() {
                private var cancelled = false

                // A cancel also ends the animation; the reversal that cancelled it goes on from
                // the current value, so the end handler runs only for a run that finished.
                override fun onAnimationCancel(animation: Animator?) {
                    cancelled = true
                }

                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    if (cancelled) return
                    onEnd()
                    currentAnimationValue = null
                }
            })
        }
    }

    /**
     * toLong truncates, so a delta of 0.0049 yields 0 ms.
     */
    private fun calculateDuration(delta: Float) = (FULL_DURATION * delta).toLong()
}
