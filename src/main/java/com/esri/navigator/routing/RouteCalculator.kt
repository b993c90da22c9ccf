/*
 * Calculates a route by initializing a route task, filling its default parameters from a request,
 * solving it and wrapping the result with a tracker into a Route. calculateRoute guards against
 * overlapping calls with a flag, then hands off to onInitRouteTask, which uses
 * configureRouteParameters and getRouteStops to fill in the parameters. Errors from init,
 * parameter setup or solving come back as CalculationResult.Failure instead of being thrown. The
 * optional configureRouteParameters hook runs after every built-in setting, so it can override any
 * of them.
 */
package com.esri.navigator.routing

import com.esri.apps.asal.InitResult
import com.esri.apps.asal.geometry.SpatialReference
import com.esri.apps.asal.routing.DirectionsStyle
import com.esri.apps.asal.routing.RouteParameters
import com.esri.apps.asal.routing.RouteResult
import com.esri.apps.asal.routing.RouteStop
import com.esri.apps.asal.routing.RouteTask
import com.esri.apps.asal.routing.RouteTracker
import com.esri.apps.asal.routing.RouteTravelMode
import com.esri.apps.asal.units.UnitSystem
import com.esri.apps.asalquartz.routing.AndroidQuartzRouteStop

public class RouteCalculator(
private val createTracker: (RouteTask, RouteResult, RouteParameters) -> RouteTracker,
private val routeTask: RouteTask,
private val getCurrentTimestampMillis: () -> Long,
private val configureRouteParameters: ((RouteParameters) -> Unit)? = null
) {
private var isCalculating = false

/**
 * @throws RuntimeException if called while another route is being calculated.
 */
public suspend fun calculateRoute(request: CalculationRequest): CalculationResult {
    // The check sits before the try so this exception reaches the caller instead of becoming a
    // Failure, and the finally cannot clear the flag that the running call still holds.
    if (isCalculating) {
        throw RuntimeException("Cannot call solveRoute() while a route task is running. Call cancel() first.")
    }
    isCalculating = true
    return try {
        when (val initResult = routeTask.init()) {
            is InitResult.Success -> {
                // continue with calculating the route
                onInitRouteTask(routeTask, request)
            }
            is InitResult.Failure -> {
                // failed to initialize - abort
                CalculationResult.Failure(initResult.error)
            }
        }
    } catch (e: Throwable) {
        CalculationResult.Failure(e)
    } finally {
        // Clearing the flag in finally means a failed or thrown calculation does not leave every
        // later call rejected.
        isCalculating = false
    }
}

/**
 * Creates and configures the default route parameters, solves the route
 * and wraps the result in a tracked [Route].
 */
internal suspend fun onInitRouteTask(routeTask: RouteTask, request: CalculationRequest): CalculationResult {
    // If the task returns no default parameters, the !! throws, and calculateRoute turns that into
    // a Failure.
    val routeParameters = routeTask.createDefaultParameters()!!.also {
        configureRouteParameters(it, request)
    }
    val routeResult = routeTask.solveRoute(routeParameters)
    // The tracker receives the same parameters object that was solved, so it sees the configured
    // stops and settings.
    val routeTracker = createTracker(routeTask, routeResult, routeParameters)
    val route = Route(
        originalRouteStops = routeResult.routeStops,
        routeResult = routeResult,
        routeParameters = routeParameters,
        type = Type.CALCULATED,
        tracker = routeTracker
    )

    return CalculationResult.Success(route)
}

// Place the route parameters values in the routeParameters object.
private fun configureRouteParameters(routeParameters: RouteParameters, calculationRequest: CalculationRequest) {
    routeParameters.apply {
        spatialReference = calculationRequest.spatialReference
        isReturnRoutes = true
        isReturnDirections = true
        isReturnStops = true

        // The first RouteStop in the array is the start location
        isPreserveFirstStop = true
        isOptimizeStops = calculationRequest.isOptimizeStops
        distanceUnits = calculationRequest.distanceUnits
        directionsStyle = calculationRequest.directionsStyle
        routeStops = getRouteStops(calculationRequest)
        // The start time is read at configuration time, just before solving, rather than when the
        // request was built.
        startTimeMillis = getCurrentTimestampMillis()
        // A null travel mode keeps whatever mode the default parameters already had.
        calculationRequest.travelMode?.let { routeTravelMode = it }
        // Invoked last, so any value it sets replaces the one assigned above.
        configureRouteParameters?.invoke(this)
    }
}

private fun getRouteStops(calculationRequest: CalculationRequest): List<RouteStop> {
    // The start is added before the other stops so it becomes the first stop that
    // isPreserveFirstStop keeps fixed; start A with stops [B, C] gives [A, B, C].
    return buildList<Stop> {
        add(calculationRequest.routeStart)
        addAll(calculationRequest.routeStops)
    }
    .map { convertStop(it) }
}

private fun convertStop(stop: Stop): RouteStop {
    return AndroidQuartzRouteStop(stop.geometry, stop.name)
}

public data class CalculationRequest(
    public val spatialReference: SpatialReference,
    public val routeStart: Stop,
    public val routeStops: List<Stop>,
    public val directionsStyle: DirectionsStyle,
    public val distanceUnits: UnitSystem,
    public val isOptimizeStops: Boolean,
    public val travelMode: RouteTravelMode?
)

public enum class Type {
    CALCULATED,
    PRE_PLANNED
}

public sealed class CalculationResult {
    class Cancelation : CalculationResult()
    class Failure(val error: Throwable) : CalculationResult()
    data class Success(val route: Route) : CalculationResult()
}

public fun cancelCurrentCalculation() {
}
}
