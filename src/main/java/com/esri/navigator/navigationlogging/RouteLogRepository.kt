package com.esri.navigator.navigationlogging

import com.esri.navigator.temp.locationlogging.LogFileHandle
import com.esri.navigator.temp.locationlogging.RouteLog

/**
 * Contract for listing route log file handles, loading a route log by handle, and clearing one or
 * all logs.
 */
interface RouteLogRepository {

  fun clearAll()

  fun clearRouteLog(routeLogFileHandle: LogFileHandle)

  val routeLogFileHandles: List<LogFileHandle>

  fun getRouteLog(routeLogFileHandle: LogFileHandle): RouteLog
}
