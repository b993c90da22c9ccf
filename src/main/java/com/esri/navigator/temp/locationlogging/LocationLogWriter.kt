/*
 * Writes locations to a log between begin and end.
 */
package com.esri.navigator.temp.locationlogging

import com.esri.apps.asal.location.Location

interface LocationLogWriter {

    fun begin(): LogFileHandle

    fun addLocation(location: Location)

    fun end(): LogFileHandle
}
