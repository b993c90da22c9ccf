package com.esri.apps.authentication.errors

import com.esri.apps.commoncomponents.throwable.rootCause
import java.io.IOException

class SslCertificateDeclinedErrorHandler(errorMessageCallback: () -> Unit) :
        ConfigurableErrorHandler({ isLicenseError(it) }, { errorMessageCallback() }) {

    companion object {
        // Matches an IOException (at the root cause when there is one) reporting a declined SSL certificate
        private fun isLicenseError(error: Throwable): Boolean {
            val rootCause = error.rootCause ?: error
            // Case-insensitive substring match; a null message never matches.
            return (rootCause is IOException) && rootCause.message?.contains("SSL certificate declined", true) == true
        }
    }
}
