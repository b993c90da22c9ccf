/*
 * A function object that takes the route and stops overlays and delegates to the route
 * dependencies to build a route graphics renderer, for use wherever a two-overlay factory is
 * expected.
 */
package com.esri.navigator.dependencies

import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.navigator.routing.RouteGraphicsRenderer

internal class RouteGraphicsRendererCreator(
    private val receiver: RouteDependenciesImpl
) : ((GraphicsOverlay, GraphicsOverlay) -> RouteGraphicsRenderer) {
    override fun invoke(routeGraphicsOverlay: GraphicsOverlay, stopsGraphicsOverlay: GraphicsOverlay) =
        receiver.createRouteFlowRouteGraphicsRenderer(routeGraphicsOverlay, stopsGraphicsOverlay)
}
