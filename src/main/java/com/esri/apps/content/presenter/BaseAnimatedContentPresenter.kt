/*
 * Plays one primary animator together with optional secondary animators in a single AnimatorSet,
 * and suspends the caller until the primary animator ends. When it ends, the old view is removed
 * from the parent, the completed event is raised and the coroutine resumes. Update listeners
 * cancel the animators once the supplied scope stops being active. Subclasses provide the
 * animators and raise the started event themselves.
 */
package com.esri.apps.content.presenter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

abstract class BaseAnimatedContentPresenter : ContentPresenter {

    protected val _presentationStartedEvent = RaisableEventImpl<Unit>()
    override val presentationStartedEvent: Event<Unit> = _presentationStartedEvent

    protected val _presentationCompletedEvent: RaisableEvent<Unit> = RaisableEventImpl()
    override val presentationCompletedEvent: Event<Unit> = _presentationCompletedEvent

    protected abstract fun getPrimaryAnimator(parent: ViewGroup, newContent: View, oldContent: View?): ValueAnimator

    protected open fun getSecondaryAnimators(
        parent: ViewGroup,
        newContent: View,
        oldContent: View?
    ): Collection<ValueAnimator> {
        return emptyList()
    }

    protected suspend fun animateContent(
        parent: ViewGroup,
        newContent: View,
        originalContent: View?,
        coroutineScope: CoroutineScope
    ) = suspendCoroutine<Unit> { continuation ->
        val set = AnimatorSet()
        val primaryAnimator = getPrimaryAnimator(parent, newContent, originalContent)
        // Guards the completion work so the continuation resumes at most once; resuming a
        // continuation a second time throws IllegalStateException.
        var isComplete = false

        primaryAnimator.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    // A repeated end callback is ignored here, so the old view is not removed
                    // again and the completed event is not raised twice.
                    if (isComplete) {
                        return
                    }

                    onPresentationComplete(parent, originalContent)
                    continuation.resume(Unit)
                    isComplete = true
                }
            }
        )

        primaryAnimator.addUpdateListener {
            // Checked on every animation frame; cancelling makes Android deliver onAnimationEnd,
            // so a cancelled scope still removes the old view and resumes the suspended caller.
            if (!coroutineScope.isActive && !isComplete) {
                primaryAnimator.cancel()
            }
        }

        val secondaryAnimators = getSecondaryAnimators(parent, newContent, originalContent)
        secondaryAnimators.forEach {
            // Each secondary animator keeps its own flag, so one finishing does not stop
            // cancellation checks on the others.
            var isSecondaryComplete = false
            it.addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        isSecondaryComplete = true
                    }
                }
            )

            it.addUpdateListener { _ ->
                if (!coroutineScope.isActive && !isSecondaryComplete) {
                    it.cancel()
                }
            }
        }

        // All animators start at once; only the primary animator's end decides when presentation
        // completes, so secondary animators may still be running after the caller resumes.
        set.playTogether(listOf(primaryAnimator, *secondaryAnimators.toTypedArray()))
        set.start()
    }

    /**
     * Shared by the animated path and the no-animation path in subclasses, so both end with the
     * same view removal and event.
     */
    protected fun onPresentationComplete(parent: ViewGroup, oldContent: View?) {
        if (oldContent != null) {
            parent.removeView(oldContent)
        }

        _presentationCompletedEvent.raise(this, Unit)
    }
}
