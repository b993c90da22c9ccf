/*
 * Runs a suspend block in the receiver scope and returns a future that later completes with the
 * block's result or with whatever it throws.
 */
package com.esri.apps.commonruntime.concurrency

import com.esri.apps.legacyconcurrency.ListenableFutureTask
import com.esri.apps.legacyconcurrency.initListenableFuture
import com.esri.arcgisruntime.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Converts a coroutine to a [ListenableFuture].
 */
fun <T> CoroutineScope.listenableFuture(block: suspend () -> T): ListenableFuture<T> {

    val (callable, future) = initListenableFuture<T>()

    launch {
        try {
            val result = block()
            callable.set(result)
            future.run()
        }
        catch (e: Throwable) {
            // Catches any Throwable, including coroutine cancellation, so the future still
            // completes, exceptionally.
            future.setException(e)
        }
    }

    // Returned at once, before the launched block has finished.
    return future
}
