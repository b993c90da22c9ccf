/*
 * Builds a pre-planned route from a feature collection. It gets the route task, creates parameters
 * from the collection through the runtime task, converts and configures them, and then creates a
 * route result from the same collection. A tracker is made from the task, result and parameters,
 * and all of these are wrapped in a Route. Errors thrown during these steps come back as a Failure
 * rather than propagating, and a missing route task fails at once without a timeout.
 */
package com.esri.navigator.routing

import com.esri.apps.asal.routing.DirectionsStyle
import com.esri.apps.asal.routing.RouteCurbApproach
import com.esri.apps.asal.routing.RouteParameters
import com.esri.apps.asal.routing.RouteResult
import com.esri.apps.asal.routing.RouteTask
import com.esri.apps.asal.routing.RouteTracker
import com.esri.apps.asalquartz.await
import com.esri.apps.asalquartz.toAsalType
import com.esri.apps.asalquartz.toQuartzType
import com.esri.arcgisruntime.data.FeatureCollection
import com.esri.arcgisruntime.tasks.networkanalysis.RouteTask as RuntimeRouteTask
import com.esri.navigator.routing.RouteCalculator.CalculationResult
import com.esri.navigator.routing.RouteCalculator.Type
import com.esri.navigator.units.UnitsRepository
import kotlinx.coroutines.withTimeout

class FeatureCollectionRouteInitiator(
        private val createTracker: (RouteTask, RouteResult, RouteParameters) -> RouteTracker,
        private val featureCollection: FeatureCollection,
        private val unitsRepository: UnitsRepository,
        private val getRouteTask: () -> RouteTask?
) : RouteInitiator {

    override suspend fun initiateRoute(): RouteCalculator.CalculationResult {

        val routeTask = getRouteTask()

        return if (routeTask != null) {

            // Limits the runtime calls below to 5000 ms in total.
            withTimeout(5000L) {
                try {
                    val runtimeRouteParameters = routeTask.toQuartzType().createParametersAsync(featureCollection).await()

                    val routeParameters = runtimeRouteParameters.toAsalType(routeTask)
                    // This runs before createTracker, so the tracker receives parameters that are
                    // already adjusted.
                    configureRouteParameters(routeParameters)

                    // The result comes from a static runtime call on the collection, not from
                    // solving with routeTask.
                    val runtimeRouteResult = RuntimeRouteTask.createRouteResultAsync(featureCollection).await()

                    val routeResult = runtimeRouteResult.toAsalType()

                    val routeTracker = createTracker(routeTask, routeResult, routeParameters)

                    // The route's stops are taken from the result and the route is marked
                    // PRE_PLANNED.
                    val route = Route(routeResult.routeStops, routeResult, routeParameters, Type.PRE_PLANNED, routeTracker)

                    CalculationResult.Success(route)
                } catch (e: Throwable) {
                    CalculationResult.Failure(e)
                }
            }
        } else CalculationResult.Failure(RuntimeException("No route task"))
    }

    /**
     * Asks for stops and directions in navigation style with the repository's distance units. It
     * reroutes to the next waypoint rather than the next stop.
     */
    private fun configureRouteParameters(routeParameters: RouteParameters) {

        routeParameters.apply {

            isReturnStops = true
            isReturnDirections = true
            rerouteParameters = object : RouteParameters.Reroute {
                override var reroutingStrategy: RouteTracker.ReroutingStrategy = RouteTracker.ReroutingStrategy.TO_NEXT_WAYPOINT
                override var isVisitFirstStopOnStart: Boolean = false
                override var routeCurbApproach: RouteCurbApproach = RouteCurbApproach.RIGHT_SIDE
            }
            distanceUnits = unitsRepository.unitSystem
            directionsStyle = DirectionsStyle.NAVIGATION
        }
    }
}
