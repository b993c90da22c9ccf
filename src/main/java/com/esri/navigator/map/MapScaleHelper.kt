/*
 * Requests a map viewpoint centred on a location from the stream, at a default scale of 20000
 * unless another is given. The subscription is made in init through subscribeOnce, and each
 * handled update converts the location geometry with toQuartzType before building the Viewpoint.
 */
package com.esri.navigator.map

import com.esri.apps.asal.location.Location
import com.esri.apps.asalquartz.toQuartzType
import com.esri.apps.event.subscribeOnce
import com.esri.apps.stream.Stream
import com.esri.arcgisruntime.mapping.Viewpoint

class MapScaleHelper(
    locationStream: Stream<Location>,
    private val requestViewpoint: (Viewpoint) -> Unit,
    private val defaultInitialScale: Double = 20000.0
) {

    init {
        locationStream.streamUpdatedEvent.subscribeOnce { _, location ->
            requestViewpoint(Viewpoint(location.geometry.toQuartzType(), defaultInitialScale))
        }
    }
}
