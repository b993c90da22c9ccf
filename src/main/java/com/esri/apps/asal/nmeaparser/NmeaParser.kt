/*
 * Takes raw NMEA bytes and publishes parsed Locations through locationParsedEvent.
 */
package com.esri.apps.asal.nmeaparser

import com.esri.apps.asal.location.Location
import com.esri.apps.event.Event

interface NmeaParser {
    val locationParsedEvent: Event<Location>
    fun parse(data: ByteArray)
}
