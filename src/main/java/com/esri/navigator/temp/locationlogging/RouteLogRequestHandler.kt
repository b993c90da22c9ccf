/*
 * Handles a request to open a saved route log.
 */
package com.esri.navigator.temp.locationlogging

interface RouteLogRequestHandler {

    fun requestRouteLog(routeLogFileHandle: LogFileHandle)
}
