package com.esri.apps.authentication.errors

import com.esri.apps.commoncomponents.throwable.extractCauseByType

class SpecificErrorTypeErrorHandler<T:Throwable>(private val type: Class<T>, callback: (Throwable) -> Unit) :
        ConfigurableErrorHandler({ checker(type, it) }, callback) {

    companion object {
        private fun <T : Throwable> checker(type: Class<T>, t: Throwable): Boolean {
            return extractCauseByType(t, type) != null
        }
    }
}
