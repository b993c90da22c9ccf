package com.esri.navigator.map

import com.esri.apps.event.subscribeOnce
import com.esri.navigator.routing.Route

/**
 * Starts the route when the user taps a call-to-action button.
 *
 * @property coordinator The route will start on this coordinator.
 * @property route The route this object will invoke.
 */
internal class RouteCallToAction(private val coordinator: MapCoordinator, private val route: Route) {

    /**
     * Waits for the next location update once and starts the route from that location.
     */
    fun start() {
        // The subscription fires only once, so the route starts from the first location update and
        // later updates do not restart it.
        coordinator.dependencies.location.locationStream.streamUpdatedEvent.subscribeOnce { _, location ->
            coordinator.startRoute(route, location)
        }
    }
}
