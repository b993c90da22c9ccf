/*
 * Bridges ListenableFuture to callback lambdas and to coroutines. Both wait for the done listener
 * and then read the outcome with get().
 */
package com.esri.apps.legacyconcurrency

import com.esri.arcgisruntime.concurrent.ListenableFuture
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

fun <V> ListenableFuture<V>.addCallback(success: ((V) -> Unit)?, failure: ((Throwable) -> Unit)? = null) {
    this.addDoneListener {
        val result = try {
            this.get()
        } catch(t: Throwable) {
            // If get() throws, only the failure lambda runs and success is skipped.
            failure?.invoke(t)
            return@addDoneListener
        }
        success?.invoke(result)
    }
}

suspend fun <T : Any> ListenableFuture<T>.await(): T {
    val future = this
    return suspendCancellableCoroutine {
        val onDone = Runnable {
            // A continuation that is already completed, for example after cancellation, is not
            // resumed again.
            if(it.isCompleted) return@Runnable
            val result = try {
                this.get()
            } catch(t: Throwable) {
                it.resumeWithException(t)
                return@Runnable
            }
            it.resume(result)
        }
        future.addDoneListener(onDone)
        // When the coroutine is cancelled, the listener is detached and the future is cancelled
        // without interrupting a running task.
        it.invokeOnCancellation {
            future.removeDoneListener(onDone)
            future.cancel(false)
        }
    }
}
