package com.esri.apps.asal.routing

import com.esri.apps.asal.geometry.SpatialReference
import com.esri.apps.asal.units.UnitSystem

/**
 * Defines parameters used to solve a route for a [RouteTask].
 */
interface RouteParameters {

    // TODO: override copyFrom()?

    /**
     * The [RouteStop]s of the [RouteParameters]. Two or more are required.
     * The first is the origin.
     */
    var routeStops: List<RouteStop>

    /**
     * The style of [RouteManeuver] descriptions: standard desktop directions, or
     * navigation directions (tuned for turn-based navigation user interfaces).
     */
    var directionsStyle: DirectionsStyle

    /**
     * Unit system for distances given in directions text.
     */
    var distanceUnits: UnitSystem

    /**
     * Determines whether to find the best sequence of stops.
     *
     * If `true`, the service rearranges the route from the first input
     * [routeStops], which can now be visited in any order. This is also known as finding
     * the "Traveling Salesman" route.
     */
    var isOptimizeStops: Boolean

    /**
     * Determines whether the first [RouteStop] must stay as the first stop while reordering.
     * The result is available in RouteResult.getRouteStops which is a reordered List of the RouteParameters routeStops.
     *
     * If `true`, the first stop in the re-sequenced route is the first input stop, making this a round trip delivery problem. If `false`, the first stop in the re-sequenced route might not be the first stop in the input.
     */
    var isPreserveFirstStop: Boolean

    /**
     * Determines whether to return RouteResult#routeGeometry
     * from [RouteTask.solveRoute]. Provides a record of the path taken,
     * route geometry, and attributes. Must return if doing a trip tracker.
     */
    var isReturnRoutes: Boolean

    /**
     * Determines whether to return the stops used by the solve operation in
     * RouteResult#routeStops
     *
     * Unchecking this option reduces the size of the return value if you have
     * a large number of stops.
     */
    var isReturnStops: Boolean

    /**
     * Determines whether to return a sequential listing of route guidance
     * maneuvers from RouteResult#routeManeuvers.
     *
     * Must be `true` if using during navigation.
     */
    var isReturnDirections: Boolean

    /**
     * See [RouteTask.travelModes].
     */
    var routeTravelMode: RouteTravelMode

    /**
     * The start time of the route in milliseconds.
     */
    var startTimeMillis: Long

    /**
     * Defines the [SpatialReference] of this route.
     *
     * The geometry of the results of [RouteTask.solveRoute] will be provided
     * in the spatial reference defined here.
     */
    var spatialReference: SpatialReference

    /**
     * Parameters relevant to RouteTracker API. Determines how a route will behave when the source tracks off the route.
     */
    var rerouteParameters: Reroute?

    /**
     * Parameters relevant to RouteTracker API. Determines how a route will behave when the source tracks off the route.
     */
    interface Reroute {

        /**
         * Controls the behavior of the route calculation during reroute. Recomputed routed
         * will be calculated to the immediate next remaining stop, the last remaining stop,
         * or the entire set of stops will be resequenced to minimize the travel time.
         */
        var reroutingStrategy: RouteTracker.ReroutingStrategy

        /**
         * Besides [RouteTracker.ReroutingStrategy], there is another important rerouting
         * condition. [RouteCurbApproach] is the last used approach side of the
         * destination points.
         *
         * If a street intersects an unplanned position, and the remaining destination
         * geometry is a polyline that passes the position twice, there is ambiguity
         * in which of the two segments make the best navigation. A good choice is to
         * use the one that the user of the navigation device came from. To overcome this
         * ambiguity it is more important to use the last curb approach to the original
         * route, because the same curb approach is now used for the unplanned route.
         *
         * The curb approach of the first stop can be used if it is not reordered
         * in the start route but continued only after reaching it during navigation.
         */
        var routeCurbApproach: RouteCurbApproach

        /**
         * Determines whether the first [RouteStop] is visited at the start of a reroute.
         */
        var isVisitFirstStopOnStart: Boolean
    }
}
