package com.esri.navigator.dependencies.map

import com.esri.navigator.routing.RouteGraphicsRenderer

/**
 * Internal use only.
 *
 * Provides a [RouteGraphicsRenderer] instance for route flow.
 *
 * @property outer          route flow dependencies supplying the overlays and the parent dependencies.
 */
internal class RouteGraphicsRendererProvider(private val outer: RouteFlowCoordinatorDependenciesImpl) : () -> RouteGraphicsRenderer {
    /**
     * Builds a new renderer on each call from the current overlays of the route flow.
     */
    override fun invoke() = with(outer) {
        // Uses the route-flow renderer factory, not the navigation-flow one used during
        // navigation.
        impl.navigatorDependencies.routeDependencies.createRouteFlowRouteGraphicsRenderer(routeOverlay,
                stopsOverlay)
    }
}
