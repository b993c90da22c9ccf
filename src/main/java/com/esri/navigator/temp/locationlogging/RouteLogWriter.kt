/*
 * Declares writing a route log under a file name without extension, returning its file handle; it
 * may throw I/O or JSON errors.
 */
package com.esri.navigator.temp.locationlogging

import java.io.IOException

import org.json.JSONException

interface RouteLogWriter {
  @Throws(IOException::class, JSONException::class)
  fun write(routeLog: RouteLog, filenameWithoutExtension: String): LogFileHandle
}
