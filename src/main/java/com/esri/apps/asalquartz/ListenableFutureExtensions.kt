/*
 * Bridges a ListenableFuture to coroutines by suspending until its done listener fires. The
 * coroutine then resumes with get()'s value or the exception get() throws.
 */
package com.esri.apps.asalquartz

import com.esri.arcgisruntime.concurrent.ListenableFuture

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> ListenableFuture<T>.await(): T =
  suspendCancellableCoroutine { cont ->
    val onDone: () -> Unit = onDone@{
      // This guard prevents resuming a continuation that is already completed or cancelled.
      if (!cont.isCompleted) {
        val result = try {
          get()
        } catch (e: Throwable) {
          cont.resumeWithException(e)
          return@onDone
        }
        cont.resume(result)
      }
    }
    addDoneListener(onDone)
    cont.invokeOnCancellation {
      removeDoneListener(onDone)
      // Passing false cancels the future without interrupting work that is already running.
      cancel(false)
    }
  }
