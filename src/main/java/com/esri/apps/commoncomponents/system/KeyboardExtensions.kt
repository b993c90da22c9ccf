/*
 * Wraps callback-based keyboard dismissal as a suspend call that resumes once the hidden callback
 * fires.
 */
@file:JvmName("KeyboardKt")

package com.esri.apps.commoncomponents.system

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun Keyboard.dismissSuspend() {
    suspendCoroutine { continuation ->
        dismissKeyboard {
            continuation.resume(Unit)
        }
    }
}
