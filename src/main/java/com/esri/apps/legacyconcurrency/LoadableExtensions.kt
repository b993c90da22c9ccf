/*
 * Bridges ArcGIS Loadable objects to callback and coroutine styles. loadAsync wraps the receiver
 * in a LoadableFuture, attaches a Guava FutureCallback and then starts loading. awaitLoad returns
 * at once if the receiver is already LOADED. Otherwise it suspends until a load-status listener
 * sees LOADED or FAILED_TO_LOAD.
 */
package com.esri.apps.legacyconcurrency

import com.esri.arcgisruntime.loadable.LoadStatus
import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener
import com.esri.arcgisruntime.loadable.Loadable
import com.google.common.util.concurrent.FutureCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Wraps any [Loadable] [T] in a [LoadableFuture], registers the callbacks and starts loading it.
 */
fun <T : Loadable> T.loadAsync(
    success: (T) -> Unit,
    failed: (loadableFuture: LoadableFuture<T>, error: Throwable?) -> Unit
) = LoadableFuture(this)
    .apply {
        // The callback is added here, before the second apply block starts the load.
        addCallback(object : FutureCallback<T> {
            override fun onSuccess(loadable: T?) {
                // Passes the receiver, not the callback's nullable argument, so success always
                // gets a non-null T.
                success(this@loadAsync)
            }

            override fun onFailure(error: Throwable?) {
                // Hands the future itself to the failure handler together with the error.
                failed(this@apply, error)
            }
        })
    }
    .apply {
        loadAsync()
    }

/**
 * Suspends until this [Loadable] is loaded, starting or retrying the load as needed.
 * Resumes with the load error if loading fails.
 */
suspend fun <T : Loadable> T.awaitLoad(): T = if (loadStatus == LoadStatus.LOADED) this
else suspendCoroutine { c ->
    addLoadStatusChangedListener(object : LoadStatusChangedListener {
        // On either terminal status the listener removes itself before resuming, so this listener
        // resumes the continuation at most once.
        override fun loadStatusChanged(loadStatusChangedEvent: LoadStatusChangedEvent) {
            when (loadStatus) {
                LoadStatus.LOADED -> {
                    removeLoadStatusChangedListener(this)
                    c.resume(this@awaitLoad)
                }
                LoadStatus.FAILED_TO_LOAD -> {
                    removeLoadStatusChangedListener(this)
                    c.resumeWithException(loadError)
                }
                else -> Unit
            }
        }
    })

    // The listener is already registered at this point. A failed object is re-attempted with
    // retryLoadAsync, and any other status uses loadAsync.
    when (loadStatus) {
        LoadStatus.FAILED_TO_LOAD -> retryLoadAsync()
        else -> loadAsync()
    }
}
