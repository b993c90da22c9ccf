package com.esri.apps.concurrency

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * A construct which will only produce value(s) of the latest production, cancelling all previous invocations.
 *
 * This is similar to using a `conflated` flow where `collectLatest { }` is used. Rather than consuming every
 * value put in the flow, the collector cancels previous collections when a new value is published in the channel.
 *
 * Use `invoke()`, a suspend operator method, to produce the value, replacing any previous
 * production which is still ongoing, cancelling it in the process.
 */
class CancelPreviousInvocationProducer<out T>(val block: suspend () -> T) {

    /**
     * Holds only the most recent launch; a new invocation cancels it before starting its own.
     */
    private var previousJob: Job? = null

    /**
     * Cancels the currently running block, if any, and runs the provided
     * block returning its value.
     */
    suspend operator fun invoke(): T = coroutineScope {
        val producedValue = CompletableDeferred<T>()
        // Cancelling the older job makes its caller's await throw CancellationException instead of
        // returning a stale value.
        previousJob?.cancel()
        previousJob = launch {
            try {
                producedValue.complete(block.invoke())
            } catch (e: Throwable) {
                // Failures, including cancellation, go to this caller's await instead of to the
                // scope directly.
                producedValue.completeExceptionally(e)
            }
        }

        return@coroutineScope producedValue.await()
    }
}
