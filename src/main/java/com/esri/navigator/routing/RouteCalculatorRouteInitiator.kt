/*
 * Runs one route calculation at a time from a fixed payload. Each call cancels the calculator's
 * current work and any tracked jobs, then launches a new job whose outcome resumes a suspended
 * continuation. Jobs sit in a shared locked set, so a later call can cancel an earlier one.
 */
package com.esri.navigator.routing

import com.esri.apps.asal.geometry.SpatialReference
import com.esri.apps.asal.routing.DirectionsStyle
import com.esri.apps.asal.routing.RouteTravelMode
import com.esri.navigator.units.UnitsRepository
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class RouteCalculatorRouteInitiator(
    private val getRouteCalculator: suspend () -> RouteCalculator,
    internal val routePayload: RoutePayload.Parameterized,
    private val unitsRepository: UnitsRepository
) : RouteInitiator {

    /**
     * Launched calculation jobs; every access locks on this set.
     */
    private val pendingJobs = mutableSetOf<Job>()

    override suspend fun initiateRoute(): RouteCalculator.CalculationResult {
        val routeCalculator = getRouteCalculator()
        routeCalculator.cancelCurrentCalculation()
        cancelAndClearPendingJobs()
        return coroutineScope {
            suspendCoroutine<RouteCalculator.CalculationResult> { continuation ->
                launch(start = CoroutineStart.ATOMIC) {
                    val start = routePayload.routeStartPoint
                    if (!isActive) return@launch continuation.resume(RouteCalculator.CalculationResult.Cancelation())

                    val routeCalculationRequest = createRouteCalculationRequest(
                        routePayload.spatialReference,
                        start,
                        routePayload.routeStopPoints,
                        routePayload.optimize,
                        routePayload.travelMode
                    )
                    // Exceptions thrown by calculateRoute, cancellation included, become a Failure
                    // result rather than propagating.
                    val result = runCatching { routeCalculator.calculateRoute(routeCalculationRequest) }
                    // Empties the whole set, not only this job.
                    clearPendingJobs()
                    continuation.resume(result.getOrElse { RouteCalculator.CalculationResult.Failure(it) })
                }.also { addToPendingJobs(it) }
            }
        }
    }

    private fun cancelAndClearPendingJobs() {
        synchronized(pendingJobs) {
            pendingJobs.forEach { it.cancel() }
            pendingJobs.clear()
        }
    }

    internal fun addToPendingJobs(job: Job) {
        synchronized(pendingJobs) {
            pendingJobs.add(job)
        }
    }

    internal fun clearPendingJobs() {
        synchronized(pendingJobs) {
            pendingJobs.clear()
        }
    }

    /**
     * Fixes the directions style to NAVIGATION and reads the unit system from the repository each
     * time a request is built.
     */
    internal fun createRouteCalculationRequest(spatialReference: SpatialReference, start: Stop, stops: List<Stop>,
        optimize: Boolean, travelMode: RouteTravelMode?) =
        RouteCalculator.CalculationRequest(spatialReference, start, stops, DirectionsStyle.NAVIGATION,
            unitsRepository.unitSystem, optimize, travelMode)
}
