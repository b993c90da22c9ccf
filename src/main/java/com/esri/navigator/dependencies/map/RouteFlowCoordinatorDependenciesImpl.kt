/*
 * Supplies the route flow coordinator with its dependencies, mostly by forwarding to the shared
 * child-coordinator dependencies held in impl. The resource provider and message factory are read
 * from impl's navigator dependencies once, at construction. Both graphics renderers are built on
 * first access by providers that are handed this instance. Each child-coordinator factory adds the
 * flow-specific pieces: the show-content and editability callbacks, the route and its payload, or
 * a new tertiary-content wrapper around the map coordinator's content manager.
 */
package com.esri.navigator.dependencies.map

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.routing.RouteTravelMode
import com.esri.apps.content.ContentHandle
import com.esri.apps.event.Event
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.mvvm.ViewModel
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.navigator.routing.Route
import com.esri.navigator.routing.RouteCalculator
import com.esri.navigator.routing.RouteFlowCoordinator
import com.esri.navigator.routing.RouteGraphicsRenderer
import com.esri.navigator.routing.RouteManeuverGraphicRenderer
import com.esri.navigator.routing.RoutePayload
import com.esri.navigator.routing.RouteSummaryCoordinator
import com.esri.navigator.routing.details.RouteDetailsCoordinator
import com.esri.navigator.routing.edit.EditRouteCoordinator
import com.esri.navigator.routing.travel.TravelModesCoordinator

internal class RouteFlowCoordinatorDependenciesImpl(
    internal val impl: ChildCoordinatorDependenciesImpl,
    private val showContent: (ViewModel, Int) -> ContentHandle,
    private val isRouteEditable: (RoutePayload) -> Boolean,
    internal val routeOverlay: GraphicsOverlay,
    internal val stopsOverlay: GraphicsOverlay,
    internal val maneuverOverlay: GraphicsOverlay,
    internal val getMapScale: () -> Double,
    override val routeCalculatedEvent: Event<Pair<RoutePayload, RouteCalculator.CalculationResult>>
) : RouteFlowCoordinator.Dependencies {

    override val resourceProvider: ResourceProvider = impl.navigatorDependencies.resourceProvider

    override val messageFactory: MessageFactory = impl.navigatorDependencies.messageFactory

    /**
     * The provider is called at most once, on first read rather than during construction, and the
     * renderer is then reused for the life of this object.
     */
    override val routeGraphicsRenderer: RouteGraphicsRenderer by lazy(RouteGraphicsRendererProvider(this))

    override val routeManeuverGraphicRenderer: RouteManeuverGraphicRenderer by lazy(RouteManeuverGraphicRendererProvider(this))

    override fun getRouteSummaryCoordinatorDependencies(
        routePayload: RoutePayload,
        route: Route,
        showRouteDetails: () -> Unit,
        showTravelModes: () -> Unit,
        showEditRoute: () -> Unit,
        reoptimizeRoute: () -> Unit
    ): RouteSummaryCoordinator.Dependencies =
        impl.createRouteSummaryCoordinatorDependencies(
            route = route,
            showContent = showContent,
            isRouteEditable = isRouteEditable(routePayload),
            isRouteOptimized = (routePayload as? RoutePayload.Parameterized)?.optimize ?: false,
            onShowRouteDetails = showRouteDetails,
            onShowTravelModes = showTravelModes,
            onShowEditRoute = showEditRoute,
            onReoptimizeRoute = reoptimizeRoute
        )

    /**
     * A new EditRouteTertiaryContent is created on each call, but it always wraps the same shared
     * content manager.
     */
    override fun getEditRouteCoordinatorDependencies(
        routePayload: RoutePayload.Parameterized,
        route: Route
    ): EditRouteCoordinator.Dependencies =
        impl.getEditRouteCoordinatorDependencies(
            routePayload,
            route,
            EditRouteTertiaryContent(impl.mapCoordinatorDependencies.mapCoordinatorContentManager)
        )

    /**
     * The current travel mode may be null and is passed on unchanged, together with a fresh
     * TravelModeTertiaryContent wrapper.
     */
    override fun getTravelModeCoordinatorDependencies(
        currentTravelMode: RouteTravelMode?,
        updateTravelMode: (RouteTravelMode) -> Unit
    ): TravelModesCoordinator.Dependencies =
        impl.getTravelModeCoordinatorDependencies(
            currentTravelMode,
            updateTravelMode,
            TravelModeTertiaryContent(impl.mapCoordinatorDependencies.mapCoordinatorContentManager)
        )

    /**
     * Each call creates a new RouteDetailsTertiaryContent wrapper around the shared content
     * manager.
     */
    override fun getRouteDetailsCoordinatorDependencies(
        route: Route
    ): RouteDetailsCoordinator.Dependencies =
        impl.getRouteDetailsCoordinatorDependencies(
            route,
            RouteDetailsTertiaryContent(impl.mapCoordinatorDependencies.mapCoordinatorContentManager)
        )
}
