/*
 * Declares everything a map-screen coordinator needs from outside itself: plain values, shared
 * services, callbacks and factory methods, grouped into nested interfaces for analytics,
 * navigation and child-coordinator setup. Values that may change between reads, such as the portal
 * or network state, are exposed as function-typed properties so they are evaluated at call time.
 * Factories take map-bound objects such as InteractiveMap and GraphicsOverlay from the coordinator
 * and return touch handlers, presenters and viewpoint processors. ChildCoordinatorDependencies
 * turns callbacks, overlays and events supplied by the coordinator into Dependencies objects for
 * route, navigation, search and map-element coordinators.
 */
package com.esri.navigator.dependencies.map

import com.esri.apps.androidcomponents.system.DeviceConfigurationChangedEvent
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidmapelementui.MapElementDetailCoordinator
import com.esri.apps.androidmapelementui.MapElementListCoordinator
import com.esri.apps.androidmapelementui.MapElementSelectionStateManager
import com.esri.apps.asal.InteractiveMap
import com.esri.apps.asal.InteractiveMapContent
import com.esri.apps.asal.MapIdentifier
import com.esri.apps.asal.map.MapElement
import com.esri.apps.asal.map.MapGraphics
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointRequestProcessor
import com.esri.apps.commoncomponents.system.Keyboard
import com.esri.apps.content.ContentHandle
import com.esri.apps.event.Event
import com.esri.apps.mapping.MapViewModel
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.SearchMenuItemViewModel
import com.esri.apps.mvvmcomponents.SearchViewModel
import com.esri.apps.mvvmcomponents.fab.FabParams
import com.esri.apps.searchmap.SearchMapServiceInteractor
import com.esri.apps.searchmap.service.api.SearchMapService
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.mapping.view.LocationDisplay
import com.esri.arcgisruntime.portal.Portal
import com.esri.navigator.analytics.MapInteractionAnalytics
import com.esri.navigator.analytics.MappingAnalytics
import com.esri.navigator.analytics.RouteInitiationAnalytics
import com.esri.navigator.deeplink.MapRequest
import com.esri.navigator.dependencies.LocationDependencies
import com.esri.navigator.dependencies.LocationSimulationDependencies
import com.esri.navigator.dependencies.RouteDependencies
import com.esri.navigator.dependencies.RouteLogDependencies
import com.esri.navigator.map.MapInfoRepository
import com.esri.navigator.map.MapScreenViewModel
import com.esri.navigator.map.droppin.DropPinTouchHandler
import com.esri.navigator.map.identify.IdentifyTouchHandler
import com.esri.navigator.map.search.MapViewSearchMapResultPresenter
import com.esri.navigator.map.search.SearchMapFlowCoordinator
import com.esri.navigator.map.search.SearchResultsPanelStateManager
import com.esri.navigator.navigation.NavigationFlowCoordinator
import com.esri.navigator.preplannedroutes.RouteLayerRepository
import com.esri.navigator.routing.Route
import com.esri.navigator.routing.RouteCalculator
import com.esri.navigator.routing.RouteFlowCoordinator
import com.esri.navigator.routing.RouteInitiator
import com.esri.navigator.routing.RoutePayload
import com.esri.navigator.routing.SimulatedLocationRouteRequestProcessor
import com.esri.navigator.temp.ContentHolder
import com.esri.navigator.temp.DistanceUpdater
import com.esri.navigator.temp.MapItem
import com.esri.navigator.temp.SimpleContentHolder

/**
 * Only the contract is declared here, so every behavioural detail, such as whether a property
 * returns the same instance on each read, is up to the implementing class.
 */
interface MapCoordinatorDependencies {

    val currentTimestampMillis: Long
    val deviceConfigurationChangedEvent: DeviceConfigurationChangedEvent

    val location: LocationDependencies
    val route: RouteDependencies
    val routeLog: RouteLogDependencies
    val navigation: NavigationDependencies

    val analytics: AnalyticsDependencies
    val locationSimulation: LocationSimulationDependencies

    val keyboard: Keyboard
    /**
     * The portal is nullable, so callers must handle a null result each time they invoke this
     * function.
     */
    val getPortal: () -> Portal?
    val messageFactory: MessageFactory
    val goBack: () -> Boolean
    /**
     * This is a function rather than a Boolean, so each call reports the connection state at that
     * moment instead of a value captured when the dependencies were built.
     */
    val isNetworkConnectionActive: () -> Boolean

    val mapItem: MapItem
    val mapElementSelectionStateManager: MapElementSelectionStateManager
    val mapScreenViewModel: MapScreenViewModel
    val screenContentHolder: ContentHolder
    val resourceProvider: ResourceProvider

    val distanceUpdater: DistanceUpdater

    val routeLayerRepository: RouteLayerRepository
    
    val mapInfoRepository: MapInfoRepository

    val applicationMessageReceived: Event<Any>

    /**
     * Groups the factories that produce Dependencies objects for the coordinators this one
     * creates.
     */
    val childCoordinators: ChildCoordinatorDependencies

    val onMapLoaded: (ArcGISMap) -> Unit
    /**
     * The content request id is nullable here. The route and navigation factories below take a
     * non-null Int instead, so this callback cannot be passed to them unchanged.
     */
    val showSecondaryContent: (ViewModel, Int?) -> ContentHandle
    val onMapResumeEventHandler: (Any, String) -> Unit

    fun registerGpsFabViewModelParams(gpsFabViewModelParams: FabParams)

    /**
     * A presenter is built for the specific InteractiveMap and GraphicsOverlay passed in, so each
     * map/overlay pair gets its own presenter.
     */
    fun getMapViewSearchMapResultPresenter(
        interactiveMap: InteractiveMap,
        graphicsOverlay: GraphicsOverlay
    ): MapViewSearchMapResultPresenter

    /**
     * Bundles the two search objects returned by initSearchComponents, so both are built from the
     * same search view models in a single call.
     */
    data class SearchComponents(
        val searchMapServiceInteractor: SearchMapServiceInteractor,
        val searchResultsPanelStateManager: SearchResultsPanelStateManager
    )

    /**
     * The search location is passed as a function rather than a Point, so an implementation can
     * read it whenever it needs it, not only at initialisation.
     */
    fun initSearchComponents(
        searchViewModel: SearchViewModel,
        searchMenuItemViewModel: SearchMenuItemViewModel,
        getSearchLocation: () -> Point
    ): SearchComponents

    fun createSubmittedQuerySearchMapService(): SearchMapService

    /**
     * The callback receives the graphic created for the dropped pin, so the coordinator can act on
     * that exact element.
     */
    fun createDropPinTouchHandler(
        interactiveMap: InteractiveMap,
        graphicsOverlay: GraphicsOverlay,
        onPinDropped: (MapElement.Graphic) -> Unit
    ): DropPinTouchHandler

    fun createIdentifyTouchHandler(
        interactiveMapContent: InteractiveMapContent,
        mapIdentifier: MapIdentifier,
        maxResultCount: Int
    ): IdentifyTouchHandler

    /**
     * The parameter type limits this factory to FeatureCollection payloads; other RoutePayload
     * subtypes are rejected at compile time.
     */
    fun createSimulatedLocationRouteRequestProcessor(
        routePayload: RoutePayload.FeatureCollection
    ): SimulatedLocationRouteRequestProcessor

    fun createSinglePointViewpointRequestProcessor(viewpointOwner: ViewpointOwner): ViewpointRequestProcessor

    fun createExtentViewpointRequestProcessor(viewpointOwner: ViewpointOwner): ViewpointRequestProcessor

    /**
     * Unlike the processor factory above, this accepts any RoutePayload subtype.
     */
    fun createRouteInitiator(routePayload: RoutePayload): RouteInitiator

    /**
     * Combines three analytics interfaces into one type, so a single object can be passed wherever
     * any of them is needed.
     */
    interface AnalyticsDependencies :
        MapInteractionAnalytics,
        MappingAnalytics,
        RouteInitiationAnalytics

    interface ChildCoordinatorDependencies {

        /**
         * The route-calculated event carries each payload paired with its calculation result, so
         * listeners know which request a result belongs to.
         */
        fun getRouteFlowCoordinatorDependencies(
            showContent: (ViewModel, Int) -> ContentHandle,
            routeOverlay: GraphicsOverlay,
            stopsOverlay: GraphicsOverlay,
            maneuverOverlay: GraphicsOverlay,
            getMapScale: () -> Double,
            routeCalculatedEvent: Event<Pair<RoutePayload, RouteCalculator.CalculationResult>>,
            isRouteEditable: (RoutePayload) -> Boolean
        ): RouteFlowCoordinator.Dependencies

        /**
         * The route request is nullable, so navigation dependencies can also be built when there
         * is no MapRequest.
         */
        fun getNavigationFlowCoordinatorDependencies(
            route: Route,
            showNavigationControls: (ViewModel, Int) -> ContentHandle,
            feedbackContentHolder: SimpleContentHolder,
            mapViewModel: MapViewModel,
            routeOverlay: GraphicsOverlay,
            stopsOverlay: GraphicsOverlay,
            maneuverOverlay: GraphicsOverlay,
            getMapScale: () -> Double,
            locationDisplay: LocationDisplay,
            navigationInterruptEvent: Event<Any>,
            routeRequest: MapRequest?,
            mapScaleChangedEvent: Event<Unit>
        ): NavigationFlowCoordinator.Dependencies

        /**
         * Several inputs are events or getters rather than values, so the search coordinator sees
         * later changes, such as route-planning state or the current route.
         */
        fun getSearchFlowCoordinatorDependencies(
            showContent: (ViewModel, Int?) -> ContentHandle,
            onChangeFilterQuery: Event<String>,
            searchMapServiceInteractor: SearchMapServiceInteractor,
            mapViewSearchMapResultPresenter: MapViewSearchMapResultPresenter,
            viewpointOwner: ViewpointOwner,
            requestClearSelectedResults: Event<Unit>,
            getCallToActionText: () -> String,
            getCurrentRouteCalculationResult: () -> Route?,
            toggleBottomToolbarVisibility: (Boolean) -> Unit,
            onCreateRelatedMapElementDetailCoordinator: (MapElementDetailCoordinator) -> Unit,
            isPlanningRouteEvent: Event<Boolean>
        ): SearchMapFlowCoordinator.Dependencies

        /**
         * The default null for the deactivation callback is declared on the interface. In Kotlin,
         * overriding implementations inherit this default and cannot declare their own.
         */
        fun getMapElementFeatureDetailCoordinatorDependencies(
            showContent: (ViewModel, Int?) -> ContentHandle,
            mapElement: MapElement.Feature,
            getCallToActionText: () -> String,
            contentRequestId: Int,
            onCreateRelatedMapElementDetailCoordinator: (MapElementDetailCoordinator) -> Unit,
            onMapElementViewModelDeactivated: (() -> Unit)? = null
        ): MapElementDetailCoordinator.Dependencies

        /**
         * The title override and deactivation callback both default to null, so callers can omit
         * them. The same Kotlin default-argument rule applies to implementations.
         */
        fun getMapElementGraphicDetailCoordinatorDependencies(
            showContent: (ViewModel, Int?) -> ContentHandle,
            mapElement: MapElement.Graphic,
            getCallToActionText: () -> String,
            contentRequestId: Int,
            overriddenTitle: String? = null,
            onMapElementViewModelDeactivated: (() -> Unit)? = null
        ): MapElementDetailCoordinator.Dependencies

        /**
         * Both result collections are nullable, so a list coordinator can be requested with only
         * layer features, only graphics, or neither.
         */
        fun getMapElementListCoordinatorDependencies(
            showContent: (ViewModel, Int?) -> ContentHandle,
            mapLayerResults: List<MapElement.Feature>?,
            mapGraphicResults: Map<MapGraphics, List<MapElement.Graphic>>?
        ): MapElementListCoordinator.Dependencies
    }

    /**
     * Groups the navigation-specific hooks the coordinator needs.
     */
    interface NavigationDependencies {
        val navigationStartStopEventHandler: (Any, Boolean) -> Unit
        /**
         * Because this is a suspend function, it can only be called from a coroutine or another
         * suspend function, and the caller waits until a Boolean result is produced.
         */
        suspend fun requestNavigationSafetyDisclaimerAcceptance(): Boolean
    }
}
