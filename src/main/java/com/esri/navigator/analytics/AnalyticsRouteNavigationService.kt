/*
 * Wraps another RouteNavigationService, reporting route usage to analytics when navigation starts
 * and otherwise forwarding every call unchanged to the wrapped service.
 */
package com.esri.navigator.analytics

import com.esri.apps.asal.routing.RouteTrackerEvent
import com.esri.apps.event.Event
import com.esri.navigator.navigation.temp.RouteNavigationService
import com.esri.navigator.routing.Route
import com.esri.navigator.routing.RouteCalculator
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A `RouteNavigationService` decorator to publish analytics tracking event about
 * the routes during navigation.
 */
class AnalyticsRouteNavigationService(
    private val innerService: RouteNavigationService,
    private val routeUsageAnalytics: RouteUsageAnalytics
) : RouteNavigationService {

    override fun startNavigation(route: Route) {
        // Only routes of type CALCULATED are reported; other route types start navigation without
        // an analytics event.
        if (route.type == RouteCalculator.Type.CALCULATED) {
            routeUsageAnalytics.onNavigateRoute(route.routeParameters)
        }
        // Reporting runs before delegation, so the event is recorded even if the inner start
        // throws.
        innerService.startNavigation(route)
    }

    override val routeNavigationEvent: Event<RouteTrackerEvent> get() {
        return innerService.routeNavigationEvent
    }

    override val isServiceRunning: AtomicBoolean get() {
        return innerService.isServiceRunning
    }

    override fun stopNavigation() {
        innerService.stopNavigation()
    }

}
