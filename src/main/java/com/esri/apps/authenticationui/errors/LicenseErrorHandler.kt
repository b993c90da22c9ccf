/*
 * Wires a license check into ConfigurableErrorHandler, so that errors recognised as license
 * failures trigger the supplied message callback.
 */
package com.esri.apps.authenticationui.errors

import com.esri.apps.authentication.errors.ConfigurableErrorHandler
import com.esri.apps.authentication.errors.LicenseValidationException
import com.esri.apps.commoncomponents.throwable.rootCause
import com.esri.arcgisruntime.io.JsonEmbeddedException

class LicenseErrorHandler(errorMessageCallback: () -> Unit) :
        ConfigurableErrorHandler(checker = { isLicenseError(it) },
                callback = { errorMessageCallback() }) {

    companion object {
        private fun isLicenseError(error: Throwable): Boolean {
            // Falls back to the error itself when no root cause is found, so a direct exception is
            // still checked.
            val err = error.rootCause ?: error
            return (err is JsonEmbeddedException && err.message?.contains("permission") == true) ||
                    err is LicenseValidationException
        }
    }

}
