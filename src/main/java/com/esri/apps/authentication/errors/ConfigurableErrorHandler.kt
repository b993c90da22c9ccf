/*
 * Handler built from two lambdas: checker decides which errors are accepted, and callback runs on
 * invoke. Invoking it with an error the checker rejects throws RuntimeException and skips the
 * callback.
 */
package com.esri.apps.authentication.errors

open class ConfigurableErrorHandler(
        private val checker: (Throwable) -> Boolean,
        private val callback: (Throwable) -> Unit
) : AuthenticationErrorHandler {

    override fun canHandleError(error: Throwable) = checker(error)

    override operator fun invoke(error: Throwable) {
        if (!canHandleError(error)) {
            throw RuntimeException("Called ConfigurableErrorHandler.invoke() but this configuration cannot handle this error")
        }
        callback(error)
    }
}
