/*
 * Builds a location stream for a configuration; the cache both implements and delegates to it.
 */
package com.esri.apps.location.streams

import com.esri.apps.asal.location.Location
import com.esri.apps.stream.Stream

interface LocationStreamFactory {
    fun createLocationStream(locationStreamConfiguration: LocationStreamConfiguration): Stream<Location>
}
