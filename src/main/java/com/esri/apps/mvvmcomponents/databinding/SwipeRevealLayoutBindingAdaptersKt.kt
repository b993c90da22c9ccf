/*
 * Binding adapters that drive a SwipeRevealLayout from layout values: drag lock, closing, hiding
 * the foreground while swiping, and recycle readiness.
 */
@file:JvmName("SwipeRevealLayoutBindingAdaptersKt")

package com.esri.apps.mvvmcomponents.databinding

import android.databinding.BindingAdapter

import com.esri.apps.views.SwipeRevealLayout

@BindingAdapter("lockSwipe")
fun SwipeRevealLayout.bindSwipeLock(isLocked: Boolean) {
    isDragLocked = isLocked
    // Locking also closes the layout, while unlocking only clears the flag; a false swipeClose
    // likewise changes nothing.
    if (isLocked) {
        close(true)
    }
}

@BindingAdapter("swipeClose")
fun SwipeRevealLayout.bindSwipeClose(close: Boolean) = run {
    if (close) {
        close(true)
    }
}

@BindingAdapter("isForegroundHiddenWhileSwiping")
fun SwipeRevealLayout.bindIsForegroundHiddenWhileSwiping(isHidden: Boolean) = run {
    setForegroundHiddenWhileSwiping(isHidden)
}

@BindingAdapter("isReadyToRecycle")
fun SwipeRevealLayout.bindIsReadyToRecycle(isReady: Boolean) = run {
    readyToRecyle = isReady
}
