/*
 * Contract for starting a route and returning its calculation result.
 */
package com.esri.navigator.routing

interface RouteInitiator {
    suspend fun initiateRoute(): RouteCalculator.CalculationResult
}
