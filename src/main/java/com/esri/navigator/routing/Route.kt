package com.esri.navigator.routing

import com.esri.apps.asal.routing.RouteParameters
import com.esri.apps.asal.routing.RouteResult
import com.esri.apps.asal.routing.RouteStop
import com.esri.apps.asal.routing.RouteTracker

/**
 * A route that this app created and is now using.
 *
 * @param originalRouteStops the original route stops that were set for this route when this app
 * created it.
 *
 * @param routeResult the route result that the `RouteTask` created.
 *
 * @param routeParameters the parameters that were set on the `RouteTask` when this app queried the
 * `RouteTask` to create this route.
 *
 * @param type the type of route - which transport type was used when this route was created.
 */
class Route(val originalRouteStops: List<RouteStop>,
            val routeResult: RouteResult,
            val routeParameters: RouteParameters,
            val type: RouteCalculator.Type,
            val tracker: RouteTracker) {
    var isAudioEnabled: Boolean = true
    var hasStartedNavigation: Boolean = false
    /**
     * More than two stops means at least one intermediate stop between the start and the final
     * destination.
     */
    val isMultiStop: Boolean = originalRouteStops.size > 2

    /**
     * This is -1 until the tracker has produced a tracking result.
     */
    val currentManeuverIndex: Int
        get() = tracker.currentTrackingResult?.currentManeuverIndex ?: -1

    /**
     * This reads the tracker's current result, which can differ from routeResult, the result this
     * route was created with.
     */
    val navigationRoute: RouteResult
        get() = tracker.currentRouteResult

    /**
     * @param remainingDestinations how many destinations remain to be navigated to. If all stops should
     * be marked as visited, pass 0.
     */
    fun markStopsVisited(remainingDestinations: Int) {
        // dropLast keeps every stop except the last remainingDestinations, so with 4 stops and 1
        // remaining, the first 3 are marked visited. Passing 0 marks all stops, and a count at or
        // above the list size marks none.
        for (stop in originalRouteStops.dropLast(remainingDestinations)) {
            stop.isVisited = true
        }
    }
}
