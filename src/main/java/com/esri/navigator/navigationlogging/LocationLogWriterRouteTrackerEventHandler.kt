/*
 * Records device locations into a location log only while a route is being tracked. A start event
 * subscribes a writer handler to the location stream, an end event unsubscribes it, and other
 * events are ignored.
 */
package com.esri.navigator.navigationlogging

import com.esri.apps.asal.location.Location
import com.esri.apps.asal.routing.RouteTrackerEvent
import com.esri.apps.stream.Stream
import com.esri.apps.stream.subscribe
import com.esri.apps.stream.unsubscribe
import com.esri.navigator.temp.locationlogging.LocationLogWriter

class LocationLogWriterRouteTrackerEventHandler(
        private val locationStream: Stream<Location>,
        private val locationLogWriter: LocationLogWriter) : Function2<Any, RouteTrackerEvent, Unit> {

  /**
   * Kept in one field so unsubscribe receives the same instance that subscribe added.
   */
  private val locationEventHandler: Function2<Any, Location, Unit> = { _, location -> locationLogWriter.addLocation(location) }

  override fun invoke(sender: Any, routeTrackerEvent: RouteTrackerEvent) {
    if (routeTrackerEvent is RouteTrackerEvent.StartRouteTracking) {
      locationStream.subscribe(locationEventHandler)
    } else if (routeTrackerEvent is RouteTrackerEvent.EndRouteTracking) {
      locationStream.unsubscribe(locationEventHandler)
    }
  }
}
