/*
 * A function object that replaces the reroute settings on the route parameters it receives.
 * Rerouting goes to the next stop, the first stop is not visited on start, and stops are
 * approached from the right curb.
 */
package com.esri.navigator.routing

import com.esri.apps.asal.routing.RouteCurbApproach
import com.esri.apps.asal.routing.RouteParameters
import com.esri.apps.asal.routing.RouteTracker

class CalculatedRouteParametersConfigurer : (RouteParameters) -> Unit {

    override fun invoke(routeParameters: RouteParameters) {

        routeParameters.apply {

            rerouteParameters = object : RouteParameters.Reroute {
                // Unlike the TO_NEXT_WAYPOINT strategy used for pre-planned routes in
                // FeatureCollectionRouteInitiator.
                override var reroutingStrategy: RouteTracker.ReroutingStrategy = RouteTracker.ReroutingStrategy.TO_NEXT_STOP
                override var isVisitFirstStopOnStart: Boolean = false
                override var routeCurbApproach: RouteCurbApproach = RouteCurbApproach.RIGHT_SIDE
            }
        }
    }
}
