package com.esri.apps.commonruntime

/**
 * ArcGIS Runtime error codes
 */
private object ArcGisRuntimeErrorCodes {
    /**
     * Same value as the literal 9 in isTimeoutError.
     */
    const val TIMEOUT = 9
}
