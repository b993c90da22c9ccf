/*
 * Builds stops: GeometryStop holds a fixed point and a name, while CurrentLocationRouteStop keeps
 * the name and the location supplier.
 */
package com.esri.navigator.dependencies.factories

import com.esri.apps.asal.geometry.Point
import com.esri.navigator.routing.CurrentLocationRouteStop
import com.esri.navigator.routing.GeometryStop
import com.esri.navigator.routing.Stop

class RouteStopFactoryImpl : RouteStopFactory {

  override fun create(geometry: Point, name: String): Stop = GeometryStop(geometry, name)

  /**
   * The supplier is passed on without being called here.
   */
  override fun createCurrentLocationStop(name: String, getLocation: () -> Point): Stop =
      CurrentLocationRouteStop(name, getLocation)
}
