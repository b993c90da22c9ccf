/*
 * Creates ListenableFutureTask instances paired with their callables, including futures that have
 * already failed or succeeded.
 */
package com.esri.apps.legacyconcurrency

import com.esri.arcgisruntime.concurrent.ListenableFuture

/**
 * The caller stores a value on the callable or sets an exception on the task.
 */
internal fun <T> initListenableFuture(): Pair<ListenableFutureTask.Callable<T>, ListenableFutureTask<T>> {
    val callable = ListenableFutureTask.Callable<T>()
    val future = ListenableFutureTask<T>(callable)
    return callable to future;
}

fun <T> createFailedListenableFuture(t: Throwable): ListenableFuture<T> {
    val (_, future) = initListenableFuture<T>()
    future.setException(t)
    return future;
}

fun <T> createCompletedListenableFuture(value: T?): ListenableFuture<T> {
    val (callable, future) = initListenableFuture<T>()
    // The value is stored before run() so the future completes with it; null is accepted.
    callable.set(value)
    future.run()
    return future
}
