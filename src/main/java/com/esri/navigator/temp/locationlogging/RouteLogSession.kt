/*
 * Declares route logging session hooks: begin takes a route payload, end takes a log file handle,
 * cancel takes nothing.
 */
package com.esri.navigator.temp.locationlogging

import com.esri.navigator.routing.RoutePayload

interface RouteLogSession {

    fun begin(routePayload: RoutePayload)

    fun end(locationLogFileHandle: LogFileHandle)

    fun cancel()
}
