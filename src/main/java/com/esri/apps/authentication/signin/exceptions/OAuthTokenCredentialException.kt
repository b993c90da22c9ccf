/*
 * Exception with no fields of its own; each constructor passes its message, cause and flags
 * straight to the matching Exception constructor.
 */
package com.esri.apps.authentication.signin.exceptions

class OAuthTokenCredentialException : Exception {
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
    constructor(message: String?, cause: Throwable?, enableSuppression: Boolean, writableStackTrace: Boolean) : super(message, cause, enableSuppression, writableStackTrace)
}
