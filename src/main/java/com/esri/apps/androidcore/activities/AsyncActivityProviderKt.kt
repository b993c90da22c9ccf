/*
 * Extensions that finish the current activity and run a callback once a different activity is
 * provided, plus a suspending get built on await.
 */
package com.esri.apps.androidcore.activities

import android.app.Activity
import android.os.Handler
import android.os.Looper

import com.esri.apps.concurrency.await

fun AsyncActivityProvider.finishAndDoWhenReady(callback: () -> Unit) {
    get {
        doWhenActivityChanges(it, callback)
        it.finish()
    }
}

fun AsyncActivityProvider.doWhenActivityChanges(activity: Activity, callback: () -> Unit) {
    get {
        if (it == activity) {
            // The same activity is still current, so poll again after 15 ms on this thread's
            // looper, or on the main looper when the thread has none.
            Handler(Looper.myLooper() ?: Looper.getMainLooper()).postDelayed({
                doWhenActivityChanges(activity, callback)
            }, 15)
        } else {
            callback()
        }
    }
}

suspend fun AsyncActivityProvider.get(): Activity = (this::get as ((Activity) -> Unit) -> Unit).await()
