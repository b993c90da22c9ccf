package com.esri.apps.concurrency

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * A construct which will only allow the latest consumption to run, cancelling all previous invocations.
 *
 * This is similar to using a `conflated` flow where `collectLatest { }` is used. Rather than consuming every
 * value put in the flow, the collector cancels previous collections when a new value is published in the channel.
 *
 * Use `invoke()`, a suspend operator method, to consume the value, replacing any previous
 * consumption which is still ongoing, cancelling it in the process.
 */
class CancelPreviousInvocationConsumer<T>(val block: suspend (T) -> Unit) {

    /**
     * Holds only the most recent launch; a new invocation cancels it before starting its own.
     */
    private var previousJob: Job? = null

    /**
     * Cancels the currently running block, if any, and runs the provided block with the given value.
     */
    suspend operator fun invoke(value: T) = coroutineScope {
        val producedValue = CompletableDeferred<Unit>()
        // Cancelling the older job makes its caller's await throw CancellationException, so only
        // the latest caller returns normally.
        previousJob?.cancel()
        previousJob = launch {
            try {
                block.invoke(value)
                producedValue.complete(Unit)
            } catch (e: Throwable) {
                // Failures, including cancellation, go to this caller's await instead of to the
                // scope directly.
                producedValue.completeExceptionally(e)
            }
        }
        producedValue.await()
    }
}
