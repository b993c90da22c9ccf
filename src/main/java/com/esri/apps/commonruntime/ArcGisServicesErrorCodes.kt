package com.esri.apps.commonruntime

/***
 * Known error codes returned by ArcGIS REST API
 */
private object ArcGisServicesErrorCodes {
    /**
     * Same values as the literals 401, 499 and 498 in the sign-in checks.
     */
    const val UNAUTHORIZED = 401
    const val TOKEN_REQUIRED = 499
    const val INVALID_TOKEN = 498
}
