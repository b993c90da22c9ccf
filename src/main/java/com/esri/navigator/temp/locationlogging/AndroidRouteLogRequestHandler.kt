/*
 * Handles a request to open a saved route log by reading it, pointing the logged location stream
 * at its location log, and raising the route log as an application message. The stream is
 * repointed before the event is raised.
 */
package com.esri.navigator.temp.locationlogging

import com.esri.apps.event.StickyEvent
import com.esri.navigator.navigationlogging.LoggedLocationStream

class AndroidRouteLogRequestHandler constructor(private val applicationMessageReceived: StickyEvent<Any>,
                                                private val routeLogReader: RouteLogReader,
                                                private val loggedLocationStream: LoggedLocationStream)
    : RouteLogRequestHandler {

    override fun requestRouteLog(routeLogFileHandle: LogFileHandle) {
        val routeLog = routeLogReader.read(routeLogFileHandle)
        loggedLocationStream.locationLogFileHandle = routeLog.locationLogFileHandle
        applicationMessageReceived.raise(this, routeLog)
    }
}
