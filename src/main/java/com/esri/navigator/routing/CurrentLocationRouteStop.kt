/*
 * A stop whose point is fetched again from the location function on every read.
 */
package com.esri.navigator.routing

import com.esri.apps.asal.geometry.Point

class CurrentLocationRouteStop(
        override val name: String,
        val getCurrentLocation: () -> Point
) : Stop {
    override val geometry: Point
        get() = getCurrentLocation()
}
