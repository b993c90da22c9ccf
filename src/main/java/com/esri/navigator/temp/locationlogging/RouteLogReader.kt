/*
 * Loads a route log from a file handle.
 */
package com.esri.navigator.temp.locationlogging

interface RouteLogReader {

    fun read(logFileHandle: LogFileHandle): RouteLog
}
