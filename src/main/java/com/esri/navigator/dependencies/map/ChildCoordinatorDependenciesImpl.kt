/*
 * Supplies the dependency bundles that the map screen's child coordinators take. Shared services
 * such as the resource provider, formatters, location streams and route task come from
 * navigatorDependencies, and map state comes from mapCoordinatorDependencies. Some bundles are
 * anonymous objects built inline from the caller's arguments. Others are separate implementation
 * classes that receive this instance so they can call its internal create and get helpers.
 * Costlier shared pieces are lazy properties, built once on first read and then reused, so the
 * methods can be called in any order.
 */
package com.esri.navigator.dependencies.map

import android.graphics.drawable.Drawable

import com.esri.apps.androidattachments.service.FeatureAttachmentService
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidmapelementui.MapElementCoordinatorDependenciesFactory
import com.esri.apps.androidmapelementui.MapElementDetailCoordinator
import com.esri.apps.androidmapelementui.MapElementListCoordinator
import com.esri.apps.androidpopups.AndroidFeaturePopupViewModelFactory
import com.esri.apps.asal.map.MapElement
import com.esri.apps.asal.map.MapGraphics
import com.esri.apps.asal.routing.RouteTask
import com.esri.apps.asal.routing.RouteTrackerEvent
import com.esri.apps.asal.routing.RouteTravelMode
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.commonruntime.map.fullExtent
import com.esri.apps.content.ContentHandle
import com.esri.apps.event.Event
import com.esri.apps.mapping.MapViewModel
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.searchmap.SearchMapServiceInteractor
import com.esri.apps.searchmap.data.SearchMapResultsRepository
import com.esri.apps.time.DurationFormatter
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.mapping.view.LocationDisplay
import com.esri.navigator.deeplink.MapRequest
import com.esri.navigator.dependencies.NavigatorDependencies
import com.esri.navigator.formatting.distance.DistanceFormatter
import com.esri.navigator.map.DistanceToGeometryProvider
import com.esri.navigator.map.search.LocationInfoChangedEvent
import com.esri.navigator.map.search.MapViewSearchMapResultPresenter
import com.esri.navigator.map.search.SearchMapFlowCoordinator
import com.esri.navigator.map.search.SearchMapResultInfoValueProvider
import com.esri.navigator.map.search.SearchMapResultsCoordinator
import com.esri.navigator.navigation.NavigationFlowCoordinator
import com.esri.navigator.navigation.RouteSymbolPropertiesFactoryNavigation
import com.esri.navigator.preplannedroutes.FilteredRouteLayerAvailabilityRepositoryWrapper
import com.esri.navigator.preplannedroutes.RouteLayerAvailabilityRepository
import com.esri.navigator.preplannedroutes.RouteLayerRepository
import com.esri.navigator.preplannedroutes.RouteLayersCoordinator
import com.esri.navigator.preplannedroutes.RouteLayersViewModel
import com.esri.navigator.routing.NumberedRouteStopBitmapDrawableCreator
import com.esri.navigator.routing.Route
import com.esri.navigator.routing.RouteCalculator
import com.esri.navigator.routing.RouteFlowCoordinator
import com.esri.navigator.routing.RouteGraphicsRenderer
import com.esri.navigator.routing.RouteManeuverGraphicRenderer
import com.esri.navigator.routing.RouteManeuverTypeToDrawableResourceConverter
import com.esri.navigator.routing.RoutePayload
import com.esri.navigator.routing.RouteStopDrawableCreator
import com.esri.navigator.routing.RouteStopManeuverDrawableCreator
import com.esri.navigator.routing.RouteSummaryCoordinator
import com.esri.navigator.routing.RouteSymbolProperties
import com.esri.navigator.routing.details.RouteDetailsCoordinator
import com.esri.navigator.routing.edit.EditRouteCoordinator
import com.esri.navigator.routing.travel.TravelModesCoordinator
import com.esri.navigator.settings.SettingsKeys
import com.esri.navigator.temp.AndroidCallbackInitiatorImpl
import com.esri.navigator.temp.CallbackInitiator
import com.esri.navigator.temp.SimpleContentHolder
import com.esri.navigator.temp.locationlogging.LocationStreamSwitcherRouteTrackerEventHandler

/**
 * Provides map dependencies of child coordinators.
 *
 * @constructor creates a [ChildCoordinatorDependenciesImpl] using the supplied [navigatorDependencies].
 * @property navigatorDependencies Dependencies needed to create child coordinator dependencies.
 *
 * @see [MapCoordinatorDependencies]
 * @see [MapViewModel]
 */
class ChildCoordinatorDependenciesImpl(
        internal val navigatorDependencies: NavigatorDependencies,
        internal val mapCoordinatorDependencies: MapCoordinatorDependenciesImpl
) : MapCoordinatorDependencies.ChildCoordinatorDependencies {

    /**
     * Built once, on the first call to either navigation-flow renderer factory below, so the
     * route, stop and maneuver renderers of navigation all draw with the same symbol set. The
     * route-flow maneuver renderer does not use this value; it takes its symbol properties from
     * its caller.
     */
    private val routeSymbolPropertiesNavigation: RouteSymbolProperties by lazy {
        // Numbered stop badges are drawn with the application context, so the creator holds no
        // activity and can outlive one.
        val routeStopNavigatorDrawableCreator = NumberedRouteStopBitmapDrawableCreator(navigatorDependencies.applicationContext)

        // The factory combines resource-based symbol settings with the stop badge creator, and
        // create() turns them into the single RouteSymbolProperties that this lazy block caches.
        RouteSymbolPropertiesFactoryNavigation(navigatorDependencies.resourceProvider, routeStopNavigatorDrawableCreator)
                .create()
    }

    /**
     * Created on first access with the application context and then reused by every caller that
     * reads this property.
     */
    internal val attachmentsService: FeatureAttachmentService by lazy { FeatureAttachmentService(navigatorDependencies.applicationContext) }

    /**
     * The initializer object receives this instance, so it can read the other members here when
     * the factory is first needed; after that the same factory is returned.
     */
    internal val featurePopupViewModelFactory: AndroidFeaturePopupViewModelFactory by lazy(FeaturePopupViewModelFactoryCreator(this))

    /** Event that transmits map element info change events. */
    internal val mapElementInfoChangedEvent: Event<(Any) -> String> by lazy {
        // Uses the same location stream as searchResultInfoChangedEvent, but formats values
        // through DistanceToGeometryProvider. Map element bundles and search bundles can therefore
        // format info differently while sharing one source of positions.
        LocationInfoChangedEvent(navigatorDependencies.locationDependencies.locationStream, DistanceToGeometryProvider(navigatorDependencies.distanceFormatter))
    }

    /**
     * Built through a provider that is given this instance; the three map element override methods
     * at the bottom share it. The search flow bundle receives its own lazy holder made from a new
     * provider, so it does not reuse this instance.
     */
    private val mapElementCoordinatorDependenciesFactory: MapElementCoordinatorDependenciesFactory by lazy(MapElementFactoryProvider(this))

    /** Event that transmits search result info change events. */
    internal val searchResultInfoChangedEvent by lazy {
        // Pairs the shared location stream with SearchMapResultInfoValueProvider instead of the
        // map element provider; both providers format with the same distance formatter.
        LocationInfoChangedEvent(navigatorDependencies.locationDependencies.locationStream, SearchMapResultInfoValueProvider(navigatorDependencies.distanceFormatter))
    }

    /** @return [RouteFlowCoordinator.Dependencies] */
    override fun getRouteFlowCoordinatorDependencies(
            showContent: (ViewModel, contentRequestId: Int) -> ContentHandle,
            routeOverlay: GraphicsOverlay,
            stopsOverlay: GraphicsOverlay,
            maneuverOverlay: GraphicsOverlay,
            getMapScale: () -> Double,
            routeCalculatedEvent: Event<Pair<RoutePayload, RouteCalculator.CalculationResult>>,
            isRouteEditable: (RoutePayload) -> Boolean
    ): RouteFlowCoordinator.Dependencies =
            RouteFlowCoordinatorDependenciesImpl(this, showContent, isRouteEditable, routeOverlay, stopsOverlay, maneuverOverlay, getMapScale, routeCalculatedEvent)

    /** @return [RouteManeuverGraphicRenderer] */
    internal fun createRouteFlowRouteManeuverGraphicRenderer(
            maneuverOverlay: GraphicsOverlay,
            getMapScale: () -> Double,
            routeSymbolProperties: RouteSymbolProperties
    ): RouteManeuverGraphicRenderer = RouteManeuverGraphicRenderer(maneuverOverlay, routeSymbolProperties, getMapScale)

    /** @return [RouteSummaryCoordinator.Dependencies] */
    internal fun createRouteSummaryCoordinatorDependencies(
            route: Route,
            showContent: (ViewModel, contentRequestId: Int) -> ContentHandle,
            isRouteEditable: Boolean,
            isRouteOptimized: Boolean,
            onShowRouteDetails: () -> Unit,
            onShowTravelModes: () -> Unit,
            onShowEditRoute: () -> Unit,
            onReoptimizeRoute: () -> Unit
    ) =
            object : RouteSummaryCoordinator.Dependencies {

                // Read once when the summary bundle is created, whereas the two formatters below
                // are read from navigatorDependencies on every access.
                override val resourceProvider: ResourceProvider = navigatorDependencies.resourceProvider

                // A getter, so each read returns whatever formatter navigatorDependencies holds at
                // that moment.
                override val distanceFormatter: DistanceFormatter
                    get() = navigatorDependencies.distanceFormatter

                // A getter like distanceFormatter, so it is not captured when the bundle is
                // created.
                override val durationFormatter: DurationFormatter
                    get() = navigatorDependencies.durationFormatter

                // The route passed in is stored as is; a later route needs a new bundle from
                // createRouteSummaryCoordinatorDependencies.
                override val route: Route = route

                // Lets the summary coordinator show its view model through the caller's content
                // host with a request id.
                override val showContent: (ViewModel, contentRequestId: Int) -> ContentHandle = showContent

                // The editable and optimized flags are a snapshot taken at creation and do not
                // follow later changes in the caller.
                override val isRouteEditable: Boolean = isRouteEditable

                // Fixed at creation like isRouteEditable.
                override val isRouteOptimized: Boolean = isRouteOptimized

                // Each of these four actions only forwards to the matching lambda that the caller
                // supplied, adding no logic of its own.
                override fun showRouteDetails() = onShowRouteDetails()

                // Forwards to onShowTravelModes.
                override fun showTravelModes() = onShowTravelModes()

                // Forwards to onShowEditRoute.
                override fun showEditRoute() = onShowEditRoute()

                // Forwards to onReoptimizeRoute.
                override fun reoptimizeRoute() = onReoptimizeRoute()
            }

    /** @return [EditRouteCoordinator.Dependencies] */
    internal fun getEditRouteCoordinatorDependencies(
            parameters: RoutePayload.Parameterized,
            route: Route,
            showContent: (ViewModel, contentRequestId: Int) -> ContentHandle
    ): EditRouteCoordinator.Dependencies =

            object : EditRouteCoordinator.Dependencies {

                // The creator is used as a function from stop number and visited flag to a
                // Drawable. One creator is made per edit bundle, with the application context.
                private val getRouteStopBadge: (Int, Boolean) -> Drawable = RouteStopDrawableCreator(navigatorDependencies.applicationContext)

                // The getter always returns the parameters given to
                // getEditRouteCoordinatorDependencies, so every read sees the same payload
                // instance.
                override val currentPayload: RoutePayload.Parameterized get() = parameters

                // Returns the route captured at creation, not a route looked up anew.
                override val currentRoute: Route get() = route

                // Read once when the edit bundle is built.
                override val resourceProvider: ResourceProvider = navigatorDependencies.resourceProvider

                // Delegates to the private function property of the same name; the property type
                // lets Kotlin tell the two apart.
                override fun getRouteStopBadge(routeStopNumber: Int, visited: Boolean): Drawable =
                        getRouteStopBadge.invoke(routeStopNumber, visited)

                // Content shown by the edit coordinator goes through the caller's host.
                override val showContent: (ViewModel, contentRequestId: Int) -> ContentHandle = showContent
            }

    /** @return [TravelModesCoordinator.Dependencies] */
    internal fun getTravelModeCoordinatorDependencies(
            currentTravelMode: RouteTravelMode?,
            updateTravelMode: (RouteTravelMode) -> Unit,
            showContent: (ViewModel, contentRequestId: Int) -> ContentHandle
    ): TravelModesCoordinator.Dependencies =

            object : TravelModesCoordinator.Dependencies {

                // Nullable; when no mode is selected yet, null passes through unchanged.
                override val currentTravelMode: RouteTravelMode? = currentTravelMode

                // A getter, so each read fetches the current route task from routeDependencies,
                // and the result may be null.
                override val travelModeProvider: RouteTask? get() = navigatorDependencies.routeDependencies.routeTask

                // The coordinator reports a chosen mode through this caller-supplied lambda; this
                // bundle does not keep the choice.
                override val updateTravelMode: (RouteTravelMode) -> Unit = updateTravelMode

                // Captured once when the travel mode bundle is created.
                override val resourceProvider: ResourceProvider = navigatorDependencies.resourceProvider

                // Passed through from the caller.
                override val showContent: (ViewModel, contentRequestId: Int) -> ContentHandle = showContent
            }

    /** @return [RouteDetailsCoordinator.Dependencies] */
    internal fun getRouteDetailsCoordinatorDependencies(
            route: Route,
            showContent: (ViewModel, contentRequestId: Int) -> ContentHandle
    ): RouteDetailsCoordinator.Dependencies =

            object : RouteDetailsCoordinator.Dependencies {

                // This creator takes three inputs (stop number, multi-stop flag, visited flag),
                // unlike the two-input creator used for editing. One is made per details bundle.
                private val getRouteStopBadge: (Int, Boolean, Boolean) -> Drawable =
                        RouteStopManeuverDrawableCreator(navigatorDependencies.applicationContext)

                // Always returns the route handed to getRouteDetailsCoordinatorDependencies.
                override val currentRoute: Route get() = route

                // Captured once from navigatorDependencies and used by the details coordinator to
                // map maneuver types to drawable resources.
                override val routeManeuverTypeToDrawableResourceConverter: RouteManeuverTypeToDrawableResourceConverter =
                        navigatorDependencies.routeManeuverTypeToDrawableResourceConverter

                // Captured at creation.
                override val resourceProvider: ResourceProvider = navigatorDependencies.resourceProvider

                // Captured at creation; the summary bundle instead reads its formatter through a
                // getter.
                override val distanceFormatter: DistanceFormatter = navigatorDependencies.distanceFormatter

                // Forwards all three arguments, in order, to the private creator property.
                override fun getRouteStopBadge(routeStopNumber: Int, isMultiStop: Boolean, visited: Boolean): Drawable =
                        getRouteStopBadge.invoke(routeStopNumber, isMultiStop, visited)

                // Passed through from the caller.
                override val showContent: (ViewModel, contentRequestId: Int) -> ContentHandle = showContent
            }

    /** @return [NavigationFlowCoordinator.Dependencies] */
    override fun getNavigationFlowCoordinatorDependencies(
            route: Route,
            showNavigationControls: (ViewModel, contentRequestId: Int) -> ContentHandle,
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
    ): NavigationFlowCoordinator.Dependencies =

            NavigationFlowDependenciesImpl(this, routeOverlay, maneuverOverlay, stopsOverlay, showNavigationControls, feedbackContentHolder,
                    mapViewModel, getMapScale, locationDisplay, route, navigationInterruptEvent, routeRequest, mapScaleChangedEvent)

    /** @return [CallbackInitiator] */
    internal fun createCallbackInitiator(
            routeRequest: MapRequest?
    ): CallbackInitiator? =

            routeRequest?.let { request ->

                request.callbackUrl?.let { callbackUrl ->

                    val callbackUrlNotBlank = if (callbackUrl.isBlank()) null else callbackUrl

                    // Yields null for a null request, a null URL, or a blank URL such as "   ". A
                    // CallbackInitiator is built only when the URL has visible text.
                    callbackUrlNotBlank?.let {
                        // The callback prompt is passed through as the request holds it, while the
                        // checked URL is the non-blank value from above.
                        AndroidCallbackInitiatorImpl(navigatorDependencies.activityProvider, navigatorDependencies.messageFactory, navigatorDependencies.resourceProvider,
                                it, request.callbackPrompt)
                    }
                }
            }

    /** @return event handler */
    internal fun getLocationStreamSwitcherEventHandler(): (Any, RouteTrackerEvent) -> Unit =
            if (navigatorDependencies.isActiveRouteLogMessage())
                /**
                 * With active route logging, a new handler is built from the logged stream, the
                 * default stream and the shared location stream. Otherwise the simulated polyline
                 * switcher's existing handler is returned. Either way the result has the (Any,
                 * RouteTrackerEvent) -> Unit shape.
                 */
                LocationStreamSwitcherRouteTrackerEventHandler(navigatorDependencies.routeLogDependencies.loggedLocationStream, navigatorDependencies.locationDependencies.defaultLocationStream,
                        navigatorDependencies.locationDependencies.locationStream)
            else
            // Without route logging
                navigatorDependencies.locationSimulationDependencies.simulatedPolylineLocationStreamSwitcher.routeTrackerEventHandler

    /** @return [RouteGraphicsRenderer] */
    internal fun createNavigationFlowRouteGraphicsRenderer(routeOverlay: GraphicsOverlay, stopOverlay: GraphicsOverlay): RouteGraphicsRenderer =
            RouteGraphicsRenderer(routeOverlay, stopOverlay, routeSymbolPropertiesNavigation)

    /** @return [RouteManeuverGraphicRenderer] */
    internal fun createNavigationFlowRouteManeuverGraphicRenderer(graphicsOverlay: GraphicsOverlay, getMapScale: () -> Double): RouteManeuverGraphicRenderer =
            RouteManeuverGraphicRenderer(graphicsOverlay, routeSymbolPropertiesNavigation, getMapScale)

    /** @return [SearchMapFlowCoordinator.Dependencies] */
    override fun getSearchFlowCoordinatorDependencies(
            showContent: (ViewModel, contentRequestId: Int?) -> ContentHandle,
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
    ): SearchMapFlowCoordinator.Dependencies =

            SearchFlowCoordinatorDependenciesImpl(
                    this, mapViewSearchMapResultPresenter, searchMapServiceInteractor, requestClearSelectedResults, onChangeFilterQuery, lazy(MapElementFactoryProvider(this)), getCallToActionText,
                    onCreateRelatedMapElementDetailCoordinator, showContent, viewpointOwner, getCurrentRouteCalculationResult, toggleBottomToolbarVisibility, isPlanningRouteEvent
            )

    /** @return [SearchMapResultsCoordinator.Dependencies] */
    internal fun createSearchMapResultsCoordinatorDependencies(
            showContent: (ViewModel) -> Unit,
            clearMapContent: () -> Unit,
            searchMapResultsRepository: SearchMapResultsRepository,
            searchMapServiceInteractor: SearchMapServiceInteractor
    ): SearchMapResultsCoordinator.Dependencies =

            SearchMapResultsCoordinatorDependencies(
                    this, searchMapResultsRepository, searchMapServiceInteractor, clearMapContent, showContent
            )

    /** @return [RouteLayersCoordinator.Dependencies] */
    internal fun createRouteLayersCoordinatorDependencies(showContent: (ViewModel) -> Unit, onChangeFilterQuery: Event<String>): RouteLayersCoordinator.Dependencies =

            object : RouteLayersCoordinator.Dependencies {

                // Route layer view models are shown through this caller-supplied lambda, which has
                // no content request id.
                override val showContent: (ViewModel) -> Unit = showContent

                // Each call makes a new view model and a new filtered availability repository, and
                // both listen to the same onChangeFilterQuery event. The repository's extent
                // lambda reads the map's full extent only when it is invoked, and gives null if
                // there is no map or no extent.
                override fun createRouteLayersViewModel(): RouteLayersViewModel =
                        RouteLayersViewModel(resourceProvider, onChangeFilterQuery, createFilteredRouteLayerAvailabilityRepository(onChangeFilterQuery))

                // A getter reading navigatorDependencies on each access;
                // createRouteLayersViewModel above uses it through this property.
                override val resourceProvider: ResourceProvider
                    get() = navigatorDependencies.resourceProvider

                // Read through on every access.
                override val messageFactory: MessageFactory
                    get() = navigatorDependencies.messageFactory

                // Read through on every access. It is the same repository that
                // createFilteredRouteLayerAvailabilityRepository wraps.
                override val routeLayerRepository: RouteLayerRepository
                    get() = navigatorDependencies.routeLayerRepository
            }

    /** @return [FilteredRouteLayerAvailabilityRepositoryWrapper] */
    private fun createFilteredRouteLayerAvailabilityRepository(onChangeFilterQuery: Event<String>): RouteLayerAvailabilityRepository =
            FilteredRouteLayerAvailabilityRepositoryWrapper(
                    navigatorDependencies.routeLayerRepository, onChangeFilterQuery,
                    { mapCoordinatorDependencies.mapItem.arcGisMap?.fullExtent?.extent }
            )

    /** @return [MapElementListCoordinator.Dependencies] */
    override fun getMapElementListCoordinatorDependencies(
            showContent: (ViewModel, contentRequestId: Int?) -> ContentHandle,
            mapLayerResults: List<MapElement.Feature>?,
            mapGraphicResults: Map<MapGraphics, List<MapElement.Graphic>>?
    ): MapElementListCoordinator.Dependencies =

            mapElementCoordinatorDependenciesFactory.createMapElementListCoordinatorDependencies(showContent, mapLayerResults, mapGraphicResults)

    /** @return [MapElementDetailCoordinator.Dependencies] for a [MapElement.Feature] */
    override fun getMapElementFeatureDetailCoordinatorDependencies(
            showContent: (ViewModel, contentRequestId: Int?) -> ContentHandle,
            mapElement: MapElement.Feature,
            getCallToActionText: () -> String,
            contentRequestId: Int,
            onCreateRelatedMapElementDetailCoordinator: (MapElementDetailCoordinator) -> Unit,
            onMapElementViewModelDeactivated: (() -> Unit)?
    ): MapElementDetailCoordinator.Dependencies =

            mapElementCoordinatorDependenciesFactory.createMapElementDetailCoordinatorDependencies(
                    showContent, mapElement, getCallToActionText, contentRequestId, onCreateRelatedMapElementDetailCoordinator,
                    onMapElementViewModelDeactivated
            )

    /** @return [MapElementDetailCoordinator.Dependencies] for a [MapElement.Graphic] */
    override fun getMapElementGraphicDetailCoordinatorDependencies(
            showContent: (ViewModel, contentRequestId: Int?) -> ContentHandle,
            mapElement: MapElement.Graphic,
            getCallToActionText: () -> String,
            contentRequestId: Int,
            overriddenTitle: String?,
            onMapElementViewModelDeactivated: (() -> Unit)?
    ): MapElementDetailCoordinator.Dependencies =

            mapElementCoordinatorDependenciesFactory.createMapElementDetailCoordinatorDependencies(
                    showContent, mapElement, getCallToActionText, contentRequestId, overriddenTitle, onMapElementViewModelDeactivated
            )
}
