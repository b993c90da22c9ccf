package com.esri.navigator.dependencies.map

import com.esri.navigator.routing.RouteManeuverGraphicRenderer

/**
 * Internal use only.
 *
 * Provides a [RouteManeuverGraphicRenderer] instance for route flow.
 *
 * @property outer          route flow dependencies supplying the overlay, map scale and the parent dependencies.
 */
internal class RouteManeuverGraphicRendererProvider(
    private val outer: RouteFlowCoordinatorDependenciesImpl) : () -> RouteManeuverGraphicRenderer {
    /**
     * Builds a new renderer on each call; the map scale stays a function so the current scale is
     * read when drawing.
     */
    override fun invoke() = with(outer) {
        // Uses the non-navigation symbol properties, so maneuvers drawn here look different from
        // those shown during navigation.
        impl.createRouteFlowRouteManeuverGraphicRenderer(maneuverOverlay,
                getMapScale,
                impl.navigatorDependencies.routeDependencies.routeSymbolPropertiesNonNavigation)
    }
}
