/*
 * Composite handler that dispatches errors to the handlers held in a mutable list. canHandleError
 * is true if any member accepts the error. invoke passes the error to the first accepting member
 * in insertion order, so the order of registration sets priority, and it logs a warning when no
 * member accepts.
 */
package com.esri.apps.authentication.errors

import android.util.Log

class AuthenticationErrorHandlerImpl : AuthenticationErrorHandler {

    companion object {
        private const val TAG = "AuthErrorHandlerImpl"
    }

    val authenticationErrorHandlers: MutableCollection<AuthenticationErrorHandler> = ArrayList()

    override fun canHandleError(error: Throwable) = authenticationErrorHandlers.any { it.canHandleError(error) }

    override fun invoke(t: Throwable) {
        val handler = authenticationErrorHandlers.firstOrNull { it.canHandleError(t) }
        if (handler == null) {
            Log.w(TAG, "Unhandled error", t)
        } else {
            handler.invoke(t)
            Log.d(TAG, "Handled error", t)
        }
    }
}
