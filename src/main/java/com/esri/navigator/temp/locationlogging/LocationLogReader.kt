/*
 * Reads a location log back into a list of locations.
 */
package com.esri.navigator.temp.locationlogging

import com.esri.apps.asal.location.Location

interface LocationLogReader {

    fun read(logFileHandle: LogFileHandle): List<Location>
}
