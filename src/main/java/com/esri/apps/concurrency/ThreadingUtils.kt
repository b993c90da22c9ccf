/*
 * Runs a block once after a delay in a GlobalScope coroutine; the returned Job lets callers cancel
 * it beforehand.
 */
package com.esri.apps.concurrency

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

fun runWithDelay(
    delayInMilliseconds: Long,
    context: CoroutineContext = Dispatchers.Default,
    block: () -> Unit
): Job {
    return GlobalScope.launch(context) {
        delay(delayInMilliseconds)
        // Catches a cancellation that lands after delay has already returned.
        if (!isActive) {
            return@launch
        }
        block()
    }
}
