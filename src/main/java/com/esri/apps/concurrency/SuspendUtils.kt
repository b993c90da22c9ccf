/*
 * Turns callback-style functions, which take a single-result callback, into suspending calls that
 * resume with the delivered value.
 */
package com.esri.apps.concurrency

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

fun <T> (((callback: (T) -> Unit) -> Unit)).toSuspend(): suspend () -> T = {
    suspendCoroutine { continuation ->
        this.invoke { continuation.resume(it) }
    }
}

suspend fun <T> (((callback: (T) -> Unit) -> Unit)).await(): T = toSuspend().invoke()
