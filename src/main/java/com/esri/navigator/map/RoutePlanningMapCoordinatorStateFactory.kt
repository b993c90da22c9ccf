/*
 * Builds a route-planning state from the coordinator's resource provider and touch handlers. The
 * route payload is passed as a lambda, so each read sees the coordinator's current value.
 */
package com.esri.navigator.map

import com.esri.navigator.map.mapcoordinatorstate.RoutePlanningMapCoordinatorState

internal class RoutePlanningMapCoordinatorStateFactory(private val coordinator: MapCoordinator) :
    () -> RoutePlanningMapCoordinatorState {

    override fun invoke() =
        with(coordinator) {
            RoutePlanningMapCoordinatorState(
                dependencies.resourceProvider,
                identifyTouchHandler,
                dropPinTouchHandler,
                { currentRoutePayload }
            )
        }
}
