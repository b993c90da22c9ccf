package com.esri.navigator.temp.locationlogging

import com.esri.navigator.formatting.time.TimeFormatter
import com.esri.navigator.routing.RoutePayload

/**
 * Collects what a route log needs during route navigation and writes it when navigation ends.
 * begin stores the payload and start time, and end combines them with the current map id and the
 * given location log. end leaves that state set, so another begin only succeeds after cancel.
 */
internal class AndroidRouteLogSession constructor(private val routeLogWriter: RouteLogWriter,
                                                  private val timeFormatter: TimeFormatter,
                                                  private val getCurrentMapId: () -> String?) : RouteLogSession {
    private var currentRoutePayload: RoutePayload? = null
    private var sessionStartTimeMillis: Long? = null

    override fun begin(routePayload: RoutePayload) {
        val errorMessage = "Already dev_options a route"
        // A second begin without cancel throws.
        if (currentRoutePayload != null) throw IllegalStateException(errorMessage)

        this.currentRoutePayload = routePayload
        sessionStartTimeMillis = System.currentTimeMillis()
    }

    override fun cancel() {
        clearCachedValues()
    }

    override fun end(locationLogFileHandle: LogFileHandle) {
        val errorMessage = "Call begin() before ending dev_options)"

        val routePayload = currentRoutePayload ?: throw IllegalStateException(errorMessage)

        val sessionStartTimeMillis = sessionStartTimeMillis ?: throw IllegalStateException(errorMessage)
        // The start time, formatted, becomes the file name, and a null from the formatter is
        // reported with the same message.
        val suggestedLogName = timeFormatter.format(sessionStartTimeMillis) ?: throw IllegalStateException(errorMessage)

        val mapId = currentMapId()
        val log = AndroidRouteLog(mapId, routePayload, locationLogFileHandle)

        // The name has no extension, because the writer adds it.
        routeLogWriter.write(log, suggestedLogName)
    }

    @Throws(IllegalStateException::class)
    private fun currentMapId(): String {
        // The map id is read at end, not at begin, so it reflects whichever map is open when
        // navigation finishes.
        return getCurrentMapId.invoke()
                ?: throw IllegalStateException("Cannot write route log without a map being open")
    }

    private fun clearCachedValues() {
        currentRoutePayload = null
        sessionStartTimeMillis = null
    }
}
