/*
 * Runs a block on an executor and exposes its outcome as a ListenableFuture that completes with
 * the block's result or its thrown error.
 */
package com.esri.apps.legacyconcurrency

import com.esri.arcgisruntime.concurrent.ListenableFuture
import java.util.concurrent.Executor

fun <T> Executor.submitListenable(block: () -> T): ListenableFuture<T> {
    val (callable, future) = initListenableFuture<T>()
    execute(object: Runnable {
        override fun run() {
            try {
                callable.set(block())
                future.run()
            } catch(t: Throwable) {
                // Any throwable, from the block or from completing the task, fails the future, so
                // the error is not lost on the executor's thread.
                future.setException(t)
            }
        }
    })
    return future
}
