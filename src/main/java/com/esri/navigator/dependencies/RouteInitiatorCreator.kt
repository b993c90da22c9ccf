/*
 * A function object that turns a parameterized route payload into a route initiator by delegating
 * to the route dependencies' factory method.
 */
package com.esri.navigator.dependencies

import com.esri.navigator.routing.RouteInitiator
import com.esri.navigator.routing.RoutePayload

internal class RouteInitiatorCreator(
    private val receiver: RouteDependenciesImpl
) : ((RoutePayload.Parameterized) -> RouteInitiator) {
    override fun invoke(parameterizedRoutePayload: RoutePayload.Parameterized) =
        receiver.createParameterizedRouteInitiator(parameterizedRoutePayload)
}
