/*
 * Redraws the route line when a reroute finishes and ignores every other route tracker event.
 */
package com.esri.navigator.navigation

import com.esri.apps.asal.routing.RouteTrackerEvent
import com.esri.apps.asal.routing.RouteTrackerEvent.RerouteFinished
import com.esri.apps.event.interop.EventHandler
import com.esri.navigator.routing.RouteGraphicsRenderer

class RerouteGraphicsRendererRouteTrackerEventHandler(
    private val routeGraphicsRenderer: RouteGraphicsRenderer
) : EventHandler<RouteTrackerEvent>() {

    override fun onRaised(sender: Any, routeTrackerEvent: RouteTrackerEvent) {
        when (routeTrackerEvent) {
            is RerouteFinished -> onRerouteFinished(routeTrackerEvent)
            else -> {}
        }
    }

    private fun onRerouteFinished(routeTrackerEvent: RerouteFinished) {
        // Clearing first keeps the previous route's graphics from staying on screen next to the
        // newly rendered line.
        routeGraphicsRenderer.clearRouteGraphics()
        routeGraphicsRenderer.renderRouteLineGraphic(routeTrackerEvent.routeResult)
    }
}
