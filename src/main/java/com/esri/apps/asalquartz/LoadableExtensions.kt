/*
 * Suspends until the loadable reaches LOADED, then returns, or reaches FAILED_TO_LOAD, then throws
 * its loadError. Other statuses reported to the listener are ignored and keep the coroutine
 * waiting.
 */
package com.esri.apps.asalquartz

import com.esri.arcgisruntime.loadable.LoadStatus
import com.esri.arcgisruntime.loadable.Loadable

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T : Loadable> T.awaitLoad() {
  suspendCancellableCoroutine<Unit> { cont ->
    val loadingListener = Runnable {
      if (cont.isCompleted) {
        return@Runnable
      }

      when (loadStatus) {
        LoadStatus.LOADED -> cont.resume(Unit)
        LoadStatus.FAILED_TO_LOAD -> cont.resumeWithException(loadError)
        else -> {
        }
      }
    }

    // The listener is registered before the load starts, so its completion cannot be missed.
    addDoneLoadingListener(loadingListener)
    cont.invokeOnCancellation {
      // Cancelling the coroutine only detaches the listener; the load itself is not stopped.
      removeDoneLoadingListener(loadingListener)
    }

    // A previously failed loadable is retried, because loadAsync alone would not reload it.
    when (loadStatus) {
      LoadStatus.FAILED_TO_LOAD -> retryLoadAsync()
      else -> loadAsync()
    }
  }
}
