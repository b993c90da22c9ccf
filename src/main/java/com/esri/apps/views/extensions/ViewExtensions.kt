/*
 * Helpers for Android views: a delayed synthetic tap, waiting for layout by callback or coroutine,
 * walking up to ancestors and the hosting Activity, and listing or filtering children. The layout
 * helpers first check ViewCompat.isLaidOut and only add a global layout listener when the view is
 * not laid out yet.
 */
package com.esri.apps.views.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.SystemClock
import android.support.v4.view.ViewCompat
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.ViewTreeObserver
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

fun View.tap() {
    // After 200 ms, sends a down event and then an up event at the view's local point (0, 0).
    this.postDelayed({
        this.dispatchTouchEvent(
            MotionEvent.obtain(
                SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 0f, 0f, 0
            )
        )
        this.dispatchTouchEvent(
            MotionEvent.obtain(
                SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 0f, 0f, 0
            )
        )
    }, 200L)
}

inline fun View.whenLaidOut(isRunOnce: Boolean = true, crossinline action: () -> Unit) {
    if (ViewCompat.isLaidOut(this)) {
        action()
    } else {
        this.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (!ViewCompat.isLaidOut(this@whenLaidOut)) return
                // With isRunOnce false, the listener stays registered, so action runs again on
                // every later layout pass.
                if (isRunOnce) viewTreeObserver?.removeOnGlobalLayoutListener(this)
                action()
            }
        })
    }
}

suspend fun View.awaitLayout() {
    if (ViewCompat.isLaidOut(this)) return
    suspendCancellableCoroutine<Unit> { continuation ->
        val onLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                try {
                    continuation.resume(Unit)
                } catch (e: IllegalStateException) {
                    // Continuation was already resumed or cancelled.
                }
                // The listener is removed after resuming, so later layout passes do not call back.
                viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        }
        viewTreeObserver?.addOnGlobalLayoutListener(onLayoutListener)
        // If the coroutine is cancelled, the listener is removed so it does not outlive the wait.
        continuation.invokeOnCancellation { viewTreeObserver?.removeOnGlobalLayoutListener(onLayoutListener) }
    }
}

inline fun View.findRoot(): View? {
    // The search starts from the parent, so a view with no View parent returns null.
    var parentView = parent as? View ?: return null
    var root: View? = null
    while (parentView!= null) {
        if(parentView.parent is View) {
        parentView = parentView.parent as View
        } else {
            // The root is the first ancestor whose own parent is not a View.
            root = parentView
            break
        }
    }
    return root
}

inline fun View.setForegroundAlpha(alpha: Int) {
    // Foreground only exists from API 23. An alpha outside 0..255 is ignored, not clamped.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && alpha in 0..255) {
        foreground?.alpha = alpha
    }
}

inline val View.screenPosition: Pair<Int, Int>
    get() {
        val laction = intArrayOf(0, 0)
        getLocationOnScreen(laction)
        return Pair(laction.get(0), laction.get(1))
    }

inline val View.activity: Activity?
    get() {
        var context: Context? = context
        // Unwraps wrapper contexts until it finds an Activity. Returns null if the chain ends on a
        // context that is not an Activity.
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = (context as ContextWrapper).baseContext
        }
        return context as? Activity
    }

inline fun ViewGroup.filterChildViews(isRecursive: Boolean = true, predicate: (View) -> Boolean): Collection<View> {
    return (if (isRecursive) childViewsRecursive else childViews).filter  { predicate(it) }
}

val ViewGroup.childViews:  Collection<View>
    get() {
        return (0 until childCount).map { getChildAt(it) }
    }

val ViewGroup.childViewsRecursive:  Collection<View>
    get() {
        // Uses a set, so each descendant appears once. The receiver itself is not included.
        val childViews = mutableSetOf<View>()
        this.childViews.forEach { childView ->
            childViews.add(childView)
            if(childView is ViewGroup) {
                childViews.addAll(childView.childViewsRecursive)
            }
        }
        return childViews
    }

inline fun <V: View> View.findFirstParent(predicate: (View) -> Boolean): V? {
    var parentView: ViewParent? = parent
    // The walk stops at the first ancestor that is not a View. The cast to V is unchecked.
    while(parentView is View) {
        if(predicate(parentView)) {
            @Suppress("UNCHECKED_CAST")
            return parentView as V
        }
        parentView = (parentView as View).parent
    }
    return null
}
