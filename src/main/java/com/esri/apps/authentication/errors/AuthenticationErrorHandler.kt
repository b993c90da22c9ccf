/*
 * Error handler with a matching predicate that can also be passed wherever a (Throwable) -> Unit
 * lambda is expected.
 */
package com.esri.apps.authentication.errors

interface AuthenticationErrorHandler : (Throwable) -> Unit {
    fun canHandleError(error: Throwable): Boolean

    override fun invoke(error: Throwable)
}
