/*
 * Switches the source of a mapped location stream when route tracking starts or stops. On
 * StartRouteTracking it feeds from the navigation stream, and on EndRouteTracking it feeds from
 * the non-navigation stream. All other events leave the source unchanged.
 */
package com.esri.navigator.temp.locationlogging

import com.esri.apps.asal.location.Location
import com.esri.apps.asal.routing.RouteTrackerEvent
import com.esri.apps.stream.MappedStream
import com.esri.apps.stream.Stream

internal class LocationStreamSwitcherRouteTrackerEventHandler constructor(private val navigationLocationStream: Stream<Location>,
                                                                          private val nonNavigationLocationStream: Stream<Location>,
                                                                          private val mappedLocationStream: MappedStream<Location, Location>) : Function2<Any, RouteTrackerEvent, Unit> {

    /**
     * It is used as a Function2 event handler, and the sender is ignored.
     */
    override operator fun invoke(sender: Any, routeTrackerEvent: RouteTrackerEvent) {
        if (routeTrackerEvent is RouteTrackerEvent.StartRouteTracking) {
            onStartRouteTracking()
        }
        else if (routeTrackerEvent is RouteTrackerEvent.EndRouteTracking) {
            onEndRouteTracking()
        }
    }

    private fun onStartRouteTracking() {
        mappedLocationStream.sourceStream = navigationLocationStream
    }

    private fun onEndRouteTracking() {
        mappedLocationStream.sourceStream = nonNavigationLocationStream
    }
}
