/*
 * Keeps the stops, route and request payload for one simulation and picks a single geometry to
 * simulate. That is the only stop's point when exactly one stop exists; otherwise it is the
 * route's geometry.
 */
package com.esri.navigator.profile

import com.esri.apps.asal.geometry.Geometry
import com.esri.navigator.routing.Route
import com.esri.navigator.routing.RoutePayload
import com.esri.navigator.routing.Stop

class SimulationData {

    var routeStops: MutableList<Stop> = arrayListOf()
    var currentRoute: Route? = null
    var currentRoutePayload: RoutePayload.Parameterized? = null

    val isSinglePoint: Boolean
        get() = routeStops.size == 1

    /**
     * Null when no route is set and the stop count is not one.
     */
    val geometry: Geometry?
        get() = if (isSinglePoint) routeStops[0].geometry
        else currentRoute?.routeResult?.routeGeometry

    fun clear() {

        routeStops.clear()
        currentRoutePayload = null
        currentRoute = null
    }
}
