package com.esri.apps.androidcomponents.system

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.inputmethod.InputMethodManager

fun InputMethodManager.hide(activity: Activity, onHiddenRunnable: (() -> Unit)?=null): Boolean {
    if (!this.isActive) {
        // nothing to do
        onHiddenRunnable?.invoke()
        return false
    }

    val currentFocus = activity.currentFocus
    if (currentFocus != null) {
        val windowToken = currentFocus.windowToken

        // The receiver runs the callback only if the system reports back; a false return falls
        // through to the direct call below.
        val rr = createResultReceiver(onHiddenRunnable)
        val didHide = this.hideSoftInputFromWindow(windowToken, 0, rr)
        if (!didHide && (onHiddenRunnable != null)) {
            // hideSoftInputFromWindow will return FALSE when the keyboard is already hidden, so this isn't necessarily an
            // error. still invoke the handler so the caller knows.
            onHiddenRunnable()
        }
        return didHide
    }

    // With no focused view there is no window token, so nothing is hidden and the caller is told
    // at once.
    onHiddenRunnable?.invoke()
    return false
}

private fun createResultReceiver(onHiddenRunnable: (() -> Unit)?): ResultReceiver {
    val handler = Handler(Looper.getMainLooper())
    return object: ResultReceiver(handler) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            if (onHiddenRunnable != null) {
                // give the keyboard some delay
                handler.postDelayed({ onHiddenRunnable() }, 250)
            }
        }
    }
}
