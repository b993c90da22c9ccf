package com.esri.apps.asal.routing

import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.geometry.Polygon
import com.esri.apps.asal.geometry.Polyline

/**
 * Contains **[RouteTask.solveRoute]** result, the list of RouteStops,
 * attributes, maneuvers, and the route geometry.
 */
interface RouteResult {

    /**
     * The end time of the route in milliseconds since 1st January 1970 GMT.
     */
    val endTimestampMillis: Long

    /** The list of route maneuvers.  */
    val routeManeuvers: List<RouteManeuver>

    /** The geometry of the route.  */
    val routeGeometry: Polyline

    /**
     * The point barriers that were set during solve, if any.
     */
    val barrierPoints: List<Point>

    /**
     * The list of barrier polygons that were set during solve, if any.
     */
    val barrierPolygons: List<Polygon>

    /**
     * The list of barrier polylines that were set during solve, if any.
     */
    val barrierPolylines: List<Polyline>

    /**
     * Get the list of route stops.
     *
     * The name of the stop, if provided, is used as the display name.
     */
    val routeStops: List<RouteStop>

    /**
     * The total time of the route in minutes.
     */
    val totalTimeMinutes: Double

    /**
     * The total distance of the route in meters.
     */
    val totalDistanceMeters: Double
}
