/*
 * Slides a view vertically into or out of place once it is laid out. The direction comes from the
 * view's screen position and whether it will end up visible. The view is hidden until layout, and
 * a start() requested before then is stored and replayed when the animator exists.
 */
package com.esri.apps.mvvmcomponents.databinding

import android.animation.ObjectAnimator
import android.content.res.Resources
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.view.View
import com.esri.apps.mvvmcomponents.R
import com.esri.apps.views.extensions.screenPosition
import com.esri.apps.views.extensions.whenLaidOut
import java.util.concurrent.atomic.AtomicBoolean

internal class VerticalAnimation(
    private val view: View,
    visibility: Boolean,
    duration: Long,
    private val willBeVisible: Boolean
) : AnimationEncapsulation(view, visibility, duration) {

    /**
     * True from construction until the layout callback runs.
     */
    private val waitingForView = AtomicBoolean(false)
    private val startWhenViewReady = AtomicBoolean(false)

    init {
        waitingForView.set(true)
        view.visibility = View.INVISIBLE
        view.whenLaidOut {
            waitingForView.set(false)
            view.visibility = View.VISIBLE
            onViewReady()
        }
    }

    enum class Direction {
        UP, DOWN
    }

    override fun start() {
        if(waitingForView.get()) {
            startWhenViewReady.set(true)
        } else {
            super.start()
        }
    }

    private fun onViewReady() {
        // The first y seen is stored in a tag and reused later, so repeated animations measure
        // from the same baseline.
        val originalY = view.getTag(R.id.originalY) as? Float ?: run { view.y.also { view.setTag(R.id.originalY, it) } }
        val screenY = view.screenPosition.second
        // With a 1920-pixel screen and screenY 400, 400 < 960 gives DOWN; if the view will be
        // hidden, this flips to UP.
        var direction = if (screenY < Resources.getSystem().displayMetrics.heightPixels / 2) Direction.DOWN else Direction.UP
        if(!willBeVisible) {
            direction = if (direction == Direction.UP) Direction.DOWN else Direction.UP
        }
        // This offset puts the view back at the stored original y whatever translation it had
        // before.
        view.translationY = originalY - view.top
        // With translationY 0 and height 200, UP animates 200→0 and DOWN animates 0→200.
        val valueFrom = if (direction == Direction.UP) view.translationY + view.measuredHeight else view.translationY
        val valueTo = if (direction == Direction.UP) view.translationY else view.translationY + view.measuredHeight
        val animator = ObjectAnimator.ofFloat(
            view, View.TRANSLATION_Y,
            valueFrom, valueTo
        )
        configAnimator(animator) { _ ->
            view.translationY = view.y
        }
        animator.interpolator = FastOutSlowInInterpolator()
        this.animator = animator
        // Replays a start() that arrived while layout was pending, and clears the request so it
        // runs once.
        if (startWhenViewReady.compareAndSet(true, false)) {
            start()
        }
    }
}
