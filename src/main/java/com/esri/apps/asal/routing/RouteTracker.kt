package com.esri.apps.asal.routing

import com.esri.apps.asal.location.Location
import com.esri.apps.event.Event

/**
 * Responsible for creating [RouteTrackerEvent]'s internally.
 */
interface RouteTracker {

    /**
     * Receives every tracking event, from StartRouteTracking through reroute results to
     * EndRouteTracking.
     */
    val onNewRouteTrackerEvent: Event<RouteTrackerEvent>

    /**
     * Begins tracking; a StartRouteTracking event is emitted.
     */
    fun startTracking()

    /**
     * Stops tracking; an EndRouteTracking event is emitted.
     */
    fun endTracking()

    /**
     * The number of unvisited stops.
     */
    val remainingDestinationsCount: Int

    /** The currently tracked route result.  */
    val currentRouteResult: RouteResult

    /**
     * Total number of destinations on the tracked route, visited or not.
     */
    val totalDestinationCount: Int

    /**
     * Moves tracking on to the next stop without reaching the current one.
     */
    fun switchToNextDestination()

    /** Move the tracker along the route. */
    fun trackLocation(location: Location)

    /**
     * Get the last known route tracking result. See trackLocation(Location).
     */
    val currentTrackingResult: RouteTrackingResult?

    /**
     * Generate logs to [outputPath].
     */
    fun enableLogging(outputPath: String)

    /**
     * Stops writing the logs started by enableLogging.
     */
    fun disableLogging()

    /**
     * Chooses which stops a reroute targets after leaving the route.
     */
    enum class ReroutingStrategy {
        /**
         * Route to the next waypoint on the currently tracked route result,
         * ignoring any non-waypoint maneuvers in between. If the deviation
         * was close enough to the original route that it follows a road to
         * a waypoint which has an uncertain approach side, then you may need
         * to provide a route curb approach (see [RouteCurbApproach]) to be used
         * for this waypoint.
         */
        TO_NEXT_WAYPOINT,

        /**
         * This strategy calculates the shortest route to the next stop.
         */
        TO_NEXT_STOP,

        /**
         * This strategy calculates the shortest route to the nearest destination
         * that is part of the remaining stops. This calculation ignores the initial
         * order of the remaining stops.
         *
         * With [RouteParameters.isOptimizeStops] set to `true` and
         * the [RouteParameters.isPreserveFirstStop] set to `false` the first
         * stop of the remaining stops will be that shortest path to one of
         * them. The calculated route will be the combined result of that route,
         * plus a route that connects the remaining stops, without forcing a
         * vehicle to return to the first stop.
         *
         * This rerouting strategy could be a good fit for vehicles with expected
         * customer deliveries to visit a list of destinations in no specific order.
         */
        RESEQUENCE_STOPS
    }
}
