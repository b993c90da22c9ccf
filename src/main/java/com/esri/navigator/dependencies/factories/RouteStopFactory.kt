/*
 * Declares how route stops are made, either from a fixed point or from the current location.
 */
package com.esri.navigator.dependencies.factories

import com.esri.apps.asal.geometry.Point
import com.esri.navigator.routing.Stop

/**
 * A current-location stop takes a point supplier rather than a point.
 */
interface RouteStopFactory {
  fun create(geometry: Point, name: String): Stop
  fun createCurrentLocationStop(name: String, getLocation: () -> Point): Stop
}
