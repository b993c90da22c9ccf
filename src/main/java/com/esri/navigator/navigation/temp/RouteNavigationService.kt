/*
 * Declares route navigation: start and stop following a route, a shared running flag, and an event
 * carrying route tracker updates.
 */
package com.esri.navigator.navigation.temp

import com.esri.apps.asal.routing.RouteTrackerEvent
import com.esri.apps.event.Event
import com.esri.navigator.routing.Route
import java.util.concurrent.atomic.AtomicBoolean

interface RouteNavigationService {
    val isServiceRunning: AtomicBoolean

    fun startNavigation(route: Route)

    fun stopNavigation()

    val routeNavigationEvent: Event<RouteTrackerEvent>
}
