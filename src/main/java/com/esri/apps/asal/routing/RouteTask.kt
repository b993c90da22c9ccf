package com.esri.apps.asal.routing

import com.esri.apps.asal.InitResult

/**
 * Solves routes from [RouteParameters], which are populated from the
 * [TransportationNetwork] when you create the [RouteTask].
 */
interface RouteTask {

    /**
     * Travel modes the network offers; one can be put in RouteParameters.routeTravelMode.
     */
    val travelModes: List<RouteTravelMode>

    /**
     * Null when the network defines no default mode.
     */
    val defaultTravelMode: RouteTravelMode?

    suspend fun init(): InitResult<RouteTask>

    /** Create a route with a list of stops. */
    suspend fun solveRoute(routeParameters: RouteParameters): RouteResult

    /**
     * Null when default parameters cannot be produced; call init first and check its result.
     */
    suspend fun createDefaultParameters(): RouteParameters?
}
