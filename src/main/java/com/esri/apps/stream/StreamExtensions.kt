/*
 * Suspends until the stream's next update or until timeout milliseconds pass. It returns the
 * value, or null on timeout.
 */
package com.esri.apps.stream

import com.esri.apps.event.subscribeOnce
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

suspend fun <T> Stream<T>.getNextWithTimeout(timeout: Long): T? {

    val deferredResult = CompletableDeferred<T>()

    // Subscribes before waiting, so an update raised during withTimeout is still caught.
    this.streamUpdatedEvent.subscribeOnce { _, value ->
        deferredResult.complete(value)
    }

    return try {

        withTimeout(timeout) {
            deferredResult.await()
        }

    } catch (e: TimeoutCancellationException) {
        null
    }

}
