/*
 * Handler that accepts an error when extractCauseByType returns non-null for the given Throwable
 * class, and forwards accepted errors to the callback.
 */
package com.esri.apps.authentication.errors

import com.esri.apps.commoncomponents.throwable.extractCauseByType

open class SpecificErrorTypeErrorHandler<T:Throwable>(private val type: Class<T>, errorCallback: (Throwable) -> Unit) :
        ConfigurableErrorHandler({ checker(type, it) }, errorCallback) {

    companion object {
        /**
         * Lives in the companion because the lambda passed to the superclass constructor cannot
         * refer to members of the instance that is still being built.
         */
        private fun <T : Throwable> checker(type: Class<T>, t: Throwable): Boolean {
            return t.extractCauseByType(type) != null
        }
    }
}
