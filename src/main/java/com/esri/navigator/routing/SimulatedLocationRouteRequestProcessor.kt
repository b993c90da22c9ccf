/*
 * Calculates a route through the given RouteInitiator and, on success, hands the route's geometry
 * to the callback that registers it for location simulation. A failed calculation changes nothing.
 * process is a suspend function, so it must run in a coroutine.
 */
package com.esri.navigator.routing

import com.esri.apps.asal.geometry.Polyline

class SimulatedLocationRouteRequestProcessor
(
        private val registerCurrentGeometryForRouteSimulation: (Polyline?) -> Unit,
        private val routeInitiator: RouteInitiator
) {

    suspend fun process() {
        val calculationResult = routeInitiator.initiateRoute()

        if (calculationResult is RouteCalculator.CalculationResult.Success) {
            onRouteCalculated(calculationResult.route)
        } else if (calculationResult is RouteCalculator.CalculationResult.Failure) {
            // Failures are ignored.
        }
    }

    private fun onRouteCalculated(route: Route) {
        registerCurrentGeometryForRouteSimulation(route.routeResult.routeGeometry)
    }
}
