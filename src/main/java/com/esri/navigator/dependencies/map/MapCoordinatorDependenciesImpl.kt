/*
 * Builds and hands out the collaborators of the map screen: its view model and content manager,
 * identify and drop-pin touch handlers, route initiators, chains of search services and viewpoint
 * processors. Most objects are created lazily and cached, and plain values are forwarded from
 * navigatorDependencies. One panel-state event instance is shared by the view model, the GPS FAB
 * configurer and the content manager. The ArcGISMap is set only through onMapLoaded. The map
 * search configuration, the search interactors and services, and the result presenter all read
 * that map, so they must not be used before the map has loaded. The reverse geocoder is cached
 * once a locator task exists.
 */
package com.esri.navigator.dependencies.map

import com.esri.apps.androidasalquartzcomponents.location.convertAsalLocationToRuntimeLocation
import com.esri.apps.androidcomponents.system.DeviceConfigurationChangedEvent
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidmapelementui.MapElementSelectionStateManager
import com.esri.apps.androidmapelementui.ReverseGeocodeAndMeasurementMapElementSubtitleProvider
import com.esri.apps.androidmapelementui.ReverseGeocodeMapElementSubtitleProvider
import com.esri.apps.androidsearchmap.AndroidSearchMapServiceInteractor
import com.esri.apps.androidsearchmap.service.AndroidArcGisMapSearchConfiguration
import com.esri.apps.androidsearchmap.service.AndroidCoordinateSearchMapService
import com.esri.apps.androidsearchmap.service.AndroidFeatureSearchMapService
import com.esri.apps.androidsearchmap.service.AndroidPlaceSearchMapService
import com.esri.apps.androidsearchmap.service.AndroidSuggestionSearchMapService
import com.esri.apps.asal.InteractiveMap
import com.esri.apps.asal.InteractiveMapContent
import com.esri.apps.asal.MapIdentifier
import com.esri.apps.asal.geocode.ReverseGeocoder
import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.geometry.SpatialReference
import com.esri.apps.asal.location.Location
import com.esri.apps.asal.map.MapElement
import com.esri.apps.asal.map.MapLayer
import com.esri.apps.asal.routing.RouteParameters
import com.esri.apps.asal.routing.RouteResult
import com.esri.apps.asal.routing.RouteTask
import com.esri.apps.asal.routing.RouteTracker
import com.esri.apps.asalcomponents.map.identify.IdentifyConfigurer
import com.esri.apps.asalcomponents.map.identify.IdentifyResult
import com.esri.apps.asalcomponents.map.viewpoint.CompositeViewpointRequestProcessor
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointRequestProcessor
import com.esri.apps.asalcomponents.map.viewpoint.decisions.AlwaysTrueDecision
import com.esri.apps.asalcomponents.map.viewpoint.decisions.InCurrentExtentDecision
import com.esri.apps.asalcomponents.map.viewpoint.decisions.NearCurrentExtentDecision
import com.esri.apps.asalcomponents.map.viewpoint.decisions.ScaleChangeRequiredDecision
import com.esri.apps.asalcomponents.map.viewpoint.operations.FullPanOperation
import com.esri.apps.asalcomponents.map.viewpoint.operations.JumpPanOperation
import com.esri.apps.asalcomponents.map.viewpoint.operations.MinimalPanOperation
import com.esri.apps.asalcomponents.map.viewpoint.operations.NoOpOperation
import com.esri.apps.asalcomponents.map.viewpoint.operations.ScaleChangeOperation
import com.esri.apps.asalquartz.geocode.AndroidQuartzReverseGeocoder
import com.esri.apps.asalquartz.geometry.AndroidQuartzPoint
import com.esri.apps.asalquartz.geometry.AndroidQuartzSpatialReference
import com.esri.apps.asalquartz.map.AndroidQuartzMapElementFeature
import com.esri.apps.asalquartz.map.AndroidQuartzMapElementGraphic
import com.esri.apps.asalquartz.map.AndroidQuartzMapGraphics
import com.esri.apps.asalquartz.map.AndroidQuartzMapLayer
import com.esri.apps.asalquartz.routing.AndroidQuartzRouteTracker
import com.esri.apps.commoncomponents.system.Keyboard
import com.esri.apps.commonruntime.map.IdentifyOperation
import com.esri.apps.commonruntime.map.fullExtent
import com.esri.apps.content.ContentHandle
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.messaging.MessageFactory
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.SearchMenuItemViewModel
import com.esri.apps.mvvmcomponents.SearchViewModel
import com.esri.apps.mvvmcomponents.fab.FabParams
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper
import com.esri.apps.searchmap.SearchMapServiceInteractor
import com.esri.apps.searchmap.service.ParallelCompositeSearchMapService
import com.esri.apps.searchmap.service.SequentialCompositeSearchMapService
import com.esri.apps.searchmap.service.api.ExtentLimitedSearchMapServiceWrapper
import com.esri.apps.searchmap.service.api.SearchMapService
import com.esri.apps.searchmap.service.config.MapSearchConfiguration
import com.esri.arcgisruntime.data.Feature
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.location.LocationDataSource
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.portal.Portal
import com.esri.navigator.R
import com.esri.navigator.analytics.MapInteractionAnalytics
import com.esri.navigator.analytics.MappingAnalytics
import com.esri.navigator.analytics.RouteInitiationAnalytics
import com.esri.navigator.dependencies.LocationDependencies
import com.esri.navigator.dependencies.LocationSimulationDependencies
import com.esri.navigator.dependencies.NavigatorDependencies
import com.esri.navigator.dependencies.RouteDependencies
import com.esri.navigator.dependencies.RouteLogDependencies
import com.esri.navigator.map.GpsFabPositionConfigurer
import com.esri.navigator.map.MapCoordinatorContentManager
import com.esri.navigator.map.MapInfoRepository
import com.esri.navigator.map.MapScreenViewModel
import com.esri.navigator.map.PanelStateChangeEventPayload
import com.esri.navigator.map.droppin.AnimatorLoader
import com.esri.navigator.map.droppin.DropPinTouchHandler
import com.esri.navigator.map.identify.IdentifyTouchHandler
import com.esri.navigator.map.search.AndroidMapViewSearchMapResultPresenter
import com.esri.navigator.map.search.MapViewSearchMapResultPresenter
import com.esri.navigator.map.search.SearchMenuItemViewModelStateSearchMapServiceInteractor
import com.esri.navigator.map.search.SearchResultsBottomPanelStateManager
import com.esri.navigator.preplannedroutes.RouteLayerRepository
import com.esri.navigator.routing.FeatureCollectionRouteInitiator
import com.esri.navigator.routing.RouteInitiator
import com.esri.navigator.routing.RoutePayload
import com.esri.navigator.routing.SimulatedLocationRouteRequestProcessor
import com.esri.navigator.temp.ContentHolder
import com.esri.navigator.temp.DistanceUpdater
import com.esri.navigator.temp.MapItem

/**
 * The wrapped navigatorDependencies is internal rather than private, so other code in the same
 * module can reach it through this object.
 */
class MapCoordinatorDependenciesImpl(
    internal val navigatorDependencies: NavigatorDependencies,
    override val mapItem: MapItem
) : MapCoordinatorDependencies {
    //region private properties
    private lateinit var arcGisMap: ArcGISMap
    /**
     * A single event instance is shared. The view model only gets its read-only view, while the
     * GPS FAB configurer and the content manager receive the raisable instance itself.
     */
    private val _panelStateChangeEvent = RaisableEventImpl<PanelStateChangeEventPayload>()
    /**
     * isTablet is passed as a lambda, so the flag is read on every call instead of being fixed
     * when the view model is built. The route layer repository is cast to the concrete
     * RouteLayerRepository type here.
     */
    private val _mapScreenViewModel: MapScreenViewModel by lazy {
        MapScreenViewModel.newInstance(
            resourceProvider = navigatorDependencies.resourceProvider,
            keyboard = navigatorDependencies.keyboard,
            routeLayerRepository = navigatorDependencies.routeLayerRepository as RouteLayerRepository,
            searchPanelTabRepository = navigatorDependencies.searchPanelTabRepository,
            panelStateChangeEvent = _panelStateChangeEvent.readOnlyEvent,
            deviceConfigurationChangedEvent = navigatorDependencies.deviceConfigurationChangedEvent,
            onClickToolbarNavigationIcon = { navigatorDependencies.screenContentHolder.close() },
            isTablet = { navigatorDependencies.isTablet }
        )
    }
    /**
     * Lazy, so it is built on first use, after this object is fully initialised.
     */
    private val gpsFabPositionConfigurer: GpsFabPositionConfigurer by lazy {
        GpsFabPositionConfigurer(
            resourceProvider = navigatorDependencies.resourceProvider,
            deviceConfigurationChangedEvent = navigatorDependencies.deviceConfigurationChangedEvent,
            panelStateChangeEvent = _panelStateChangeEvent,
            isTablet = { navigatorDependencies.isTablet }
        )
    }
    /**
     * Backing cache for reverseGeocoder. It stays null until a locator task is first available.
     */
    private var _reverseGeocoder: ReverseGeocoder? = null
    //endregion

    //region public properties
    val mapCoordinatorContentManager: MapCoordinatorContentManager by lazy {
        // Not really lazy in practice: showSecondaryContent is initialised eagerly below and reads
        // this property, so the content manager is built during construction. Building it also
        // builds _mapScreenViewModel. This property has to stay declared above
        // showSecondaryContent so that its delegate exists when that initialiser runs.
        MapCoordinatorContentManager(
            activityProvider = navigatorDependencies.activityProvider,
            resourceProvider = navigatorDependencies.resourceProvider,
            mapScreenViewModel = _mapScreenViewModel,
            panelStateChangeEvent = _panelStateChangeEvent,
            deviceConfigurationChangedEvent = navigatorDependencies.deviceConfigurationChangedEvent,
            setCurrentRootViewToActivity = navigatorDependencies::setCurrentRootViewToActivityView,
            setCurrentRootView = navigatorDependencies::setCurrentRootView,
            isTablet = { navigatorDependencies.isTablet }
        )
    }
    /**
     * Uses the forwarding resourceProvider getter, so it gets the same provider as
     * navigatorDependencies.
     */
    override val distanceUpdater: DistanceUpdater by lazy {
        DistanceUpdater(navigatorDependencies.distanceFormatter, resourceProvider)
    }
    /**
     * Created on first access and then reused for the lifetime of this object.
     */
    override val mapElementSelectionStateManager: MapElementSelectionStateManager by lazy {
        MapElementSelectionStateManagerFactory()
    }
    /**
     * Evaluated at construction time, which forces mapCoordinatorContentManager to be built before
     * any other member of this object is used.
     */
    override val showSecondaryContent: (ViewModel, Int?) -> ContentHandle =
        ShowSecondaryContent(mapCoordinatorContentManager)
    /**
     * Each read builds a new bound reference, but all of them target the single lazily created
     * content manager, the same instance as showSecondaryContent.
     */
    override val goBack: () -> Boolean
        get() = mapCoordinatorContentManager::goBack
    /**
     * Built on first access from the shared navigatorDependencies.
     */
    override val navigation: MapCoordinatorDependencies.NavigationDependencies by lazy {
        NavigationDependenciesImpl(navigatorDependencies)
    }
    /**
     * Built on first access. The analytics interfaces are delegated to
     * navigatorDependencies.analytics by the nested class at the end of this class.
     */
    override val analytics: MapCoordinatorDependencies.AnalyticsDependencies by lazy {
        AnalyticsDepencenciesImpl(navigatorDependencies)
    }
    /**
     * Receives this object as well, so child coordinators can reach the same cached members.
     */
    override val childCoordinators: MapCoordinatorDependencies.ChildCoordinatorDependencies by lazy {
        ChildCoordinatorDependenciesImpl(navigatorDependencies, this)
    }
    /**
     * This is the only place where arcGisMap is assigned. Reading the map before this callback
     * runs throws UninitializedPropertyAccessException. A later call replaces the map, but lazy
     * values that were already built keep the map they captured.
     */
    override val onMapLoaded: (ArcGISMap) -> Unit = { map: ArcGISMap -> arcGisMap = map }
    /**
     * The configuration captures whatever arcGisMap holds on first access, so that first access
     * must come after onMapLoaded.
     */
    val mapSearchConfiguration: MapSearchConfiguration by lazy {
        AndroidArcGisMapSearchConfiguration(
            arcGisMap,
            resourceProvider.getString(R.string.search_map_default_hint)
        )
    }
    /**
     * The factory is constructed with this object and invoked at once. Only its result is cached.
     */
    val reverseGeocodeMapElementSubtitleProvider: ReverseGeocodeMapElementSubtitleProvider by lazy {
        ReverseGeocodeSubtitleProviderFactory(
            this
        )()
    }
    val reverseGeocodeAndMeasurementMapElementSubtitleProvider:
            ReverseGeocodeAndMeasurementMapElementSubtitleProvider by lazy {
        // Same pattern as the reverse-geocode provider above: a factory is built from this object,
        // invoked once, and the result is kept.
        ReverseGeocodeAndMeasurementSubtitleProviderFactory(this)()
    }
    //endregion

    //region override public properties
    override val screenContentHolder: ContentHolder
        get() = navigatorDependencies.screenContentHolder

    /**
     * Like the other getters in this region, this one reads navigatorDependencies on every access
     * and holds no copy of its own.
     */
    override val resourceProvider: ResourceProvider
        get() = navigatorDependencies.resourceProvider

    override val messageFactory: MessageFactory
        get() = navigatorDependencies.messageFactory

    override val keyboard: Keyboard
        get() = navigatorDependencies.keyboard

    override val deviceConfigurationChangedEvent: DeviceConfigurationChangedEvent
        get() = navigatorDependencies.deviceConfigurationChangedEvent

    /**
     * Exposes the lazily built view model, which already exists after construction because the
     * content manager needs it.
     */
    override val mapScreenViewModel: MapScreenViewModel
        get() = _mapScreenViewModel

    override val routeLayerRepository: RouteLayerRepository
        get() = navigatorDependencies.routeLayerRepository

    /**
     * Calls the getter function on each read and returns whatever event it yields at that moment.
     */
    override val applicationMessageReceived: Event<Any>
        get() = navigatorDependencies.getApplicationMessageReceived()

    override val mapInfoRepository: MapInfoRepository
        get() = navigatorDependencies.mapInfoRepository

    override val currentTimestampMillis: Long
        get() = navigatorDependencies.currentTimestampMillis

    override val location: LocationDependencies
        get() = navigatorDependencies.locationDependencies

    override val route: RouteDependencies
        get() = navigatorDependencies.routeDependencies

    override val routeLog: RouteLogDependencies
        get() = navigatorDependencies.routeLogDependencies

    override val locationSimulation: LocationSimulationDependencies
        get() = navigatorDependencies.locationSimulationDependencies

    /**
     * Returns a lambda that reads the connection flag at the moment it is invoked, not when the
     * property is read.
     */
    override val isNetworkConnectionActive: () -> Boolean
        get() = { navigatorDependencies.isNetworkConnectionActive }

    /**
     * getGetPortal() returns the portal supplier itself. Invoking that supplier may yield null.
     */
    override val getPortal: () -> Portal?
        get() = navigatorDependencies.getGetPortal()

    /**
     * Reaches through the route dependencies to the map request state manager's handler on every
     * read.
     */
    override val onMapResumeEventHandler: (Any, String) -> Unit
        get() = navigatorDependencies.routeDependencies.mapRequestStateManager.mapResumeEventHandler
    //endregion

    //region custom getters
    val reverseGeocoder: ReverseGeocoder?
        get() {
            // Returns the cached geocoder when there is one. Otherwise it wraps
            // mapItem.locatorTask and caches the result. When the locator task is null, it returns
            // null and caches nothing, so a later read tries again.
            return _reverseGeocoder ?: mapItem.locatorTask?.let {
                AndroidQuartzReverseGeocoder(it).also {
                    _reverseGeocoder = it
                }
            }
        }
    //endregion

    //region public functions
    override fun registerGpsFabViewModelParams(gpsFabViewModelParams: FabParams) {
        // If the wrapper has no FAB view model yet, the safe call skips the assignment silently.
        // The configurer below still registers the parameters.
        mapScreenViewModel.fabViewModelWrapper.fabViewModel?.fabParams = gpsFabViewModelParams

        // Registers the parameters with the configurer, which also receives the panel-state and
        // configuration-change events.
        gpsFabPositionConfigurer.registerFabParams(gpsFabViewModelParams)
    }

    override fun createIdentifyTouchHandler(
        interactiveMapContent: InteractiveMapContent,
        mapIdentifier: MapIdentifier,
        maxResultCount: Int
    ): IdentifyTouchHandler {
        // Both result mappers accept null touch results: features yield an empty map, graphics
        // yield null.
        // The factory builds a fresh IdentifyOperation per request, while the content and identifier
        // are captured once when the handler is created.
        val identifyConfigurer = IdentifyConfigurer(
            { IdentifyOperation(interactiveMapContent, mapIdentifier) },
            maxResultCount,
            { results: IdentifyOperation.TouchResults? ->
                val featuresByLayer = LinkedHashMap<MapLayer, List<AndroidQuartzMapElementFeature>>()
                // The LinkedHashMap keeps insertion order: each layer, then its sublayers. For
                // example, one layer with 2 features and one sublayer with 3 features gives two
                // entries in that order, holding 2 and 3 elements.
                results?.layerElements?.forEach { layerElements ->
                    val mapLayer =
                        AndroidQuartzMapLayer(layerElements.layer, navigatorDependencies.applicationContext)
                    // Every identified element is cast to Feature. An element of any other type
                    // throws ClassCastException.
                    featuresByLayer[mapLayer] = layerElements.elements.map {
                        AndroidQuartzMapElementFeature(navigatorDependencies.applicationContext, it as Feature, mapLayer)
                    }
                    // Each sublayer is wrapped with its parent mapLayer and gets its own entry,
                    // placed directly after its parent.
                    for (sublayerElements in layerElements.sublayerElements) {
                        val sublayer = AndroidQuartzMapLayer(
                            sublayerElements.sublayerContent,
                            navigatorDependencies.applicationContext,
                            mapLayer
                        )
                        // A map key that equals an earlier key replaces that entry's list.
                        featuresByLayer[sublayer] = sublayerElements.elements.map {
                            AndroidQuartzMapElementFeature(
                                navigatorDependencies.applicationContext,
                                it as Feature,
                                sublayer
                            )
                        }
                    }
                }
                // The result is the possibly empty map. A null results value skips the loop
                // entirely.
                featuresByLayer
            },
            {
                // Produces one entry per graphics overlay, keyed by its wrapper. If two overlays
                // yield equal keys, associateBy keeps the later list. A null touch result falls
                // through to emptyMap().
                it?.overlayGraphics?.associateBy(
                    {
                        AndroidQuartzMapGraphics(navigatorDependencies.applicationContext, it.graphicsOverlay)
                    },
                    {
                        // The title attribute is used only when it is a String. Any other value,
                        // or no value, gives a null title.
                        it.graphics.map {
                            AndroidQuartzMapElementGraphic(
                                navigatorDependencies.applicationContext,
                                it,
                                it.attributes["title"] as? String
                            )
                        }
                    }
                ) ?: emptyMap()
            }
        )
        // Bridges screen taps to the configurer. Each raised coordinate pair starts a new identify
        // request, whose outcome arrives on the success and error events that are handed out
        // below.
        val screenCoordinatesEvent = RaisableEventImpl<IdentifyResult.ScreenCoordinates>().apply {
            // The first argument (the sender) is not needed for identify
            subscribe { _, screenCoordinates ->
                identifyConfigurer.requestIdentify(screenCoordinates)
            }
        }
        // The handler receives the configurer's result events together with the tap event created
        // above.
        return IdentifyTouchHandler(
            identifyConfigurer.identifySuccessEvent,
            identifyConfigurer.identifyErrorEvent,
            screenCoordinatesEvent
        )
    }

    /**
     * The animator loader gets a context supplier instead of a context, so the context is fetched
     * when it is needed.
     */
    override fun createDropPinTouchHandler(
        interactiveMap: InteractiveMap,
        graphicsOverlay: GraphicsOverlay,
        onPinDropped: (MapElement.Graphic) -> Unit
    ): DropPinTouchHandler =
        DropPinTouchHandler(
            navigatorDependencies.applicationContext,
            resourceProvider,
            interactiveMap,
            graphicsOverlay,
            onPinDropped,
            AnimatorLoader({ navigatorDependencies.applicationContext })
        )

    /**
     * Parameterized payloads are delegated to the route dependencies. Feature-collection payloads
     * are built locally with this object's route tracker factory.
     */
    override fun createRouteInitiator(routePayload: RoutePayload): RouteInitiator =
        when (routePayload) {
            is RoutePayload.Parameterized -> route.createParameterizedRouteInitiator(routePayload)
            is RoutePayload.FeatureCollection -> createRouteResultRouteInitiator(routePayload)
        }

    /**
     * Pairs the simulation's geometry registration callback with a feature-collection route
     * initiator configured the same way as createRouteResultRouteInitiator. The route task is read
     * through a lambda when it is needed, not when this method is called.
     */
    override fun createSimulatedLocationRouteRequestProcessor(
        routePayload: RoutePayload.FeatureCollection
    ): SimulatedLocationRouteRequestProcessor =
        SimulatedLocationRouteRequestProcessor(
            createSimulatedLocationRouteRequestProcessor(),
            FeatureCollectionRouteInitiator(
                ::getRouteTrackerGenerator,
                routePayload.featureCollection,
                navigatorDependencies.unitsRepository,
                { route.routeTask }
            )
        )

    /**
     * The order matters. The interactor is built first, which reads arcGisMap, so the map must
     * already be loaded. The panel state manager then polls that interactor, and it is stored on
     * the content manager as a side effect.
     */
    override fun initSearchComponents(
        searchViewModel: SearchViewModel,
        searchMenuItemViewModel: SearchMenuItemViewModel,
        getSearchLocation: () -> Point
    ): MapCoordinatorDependencies.SearchComponents {
        // This interactor is also returned to the caller, so the caller and the panel state
        // manager share the same instance.
        val searchMapServiceInteractor = getSearchMapServiceInteractor(searchMenuItemViewModel, getSearchLocation)

        return MapCoordinatorDependencies.SearchComponents(
            searchMapServiceInteractor,
            getSearchResultsBottomPanelStateManager(
                searchViewModel,
                initSearchComponents(searchMapServiceInteractor)
            ).also {
                mapCoordinatorContentManager.searchResultsBottomPanelStateManager = it
            }
        )
    }

    /**
     * The no-argument overload of the same name supplies the content manager's default bottom
     * sheet parameters factory.
     */
    private fun getSearchResultsBottomPanelStateManager(
        searchViewModel: SearchViewModel,
        getCurrentSearchAction: () -> SearchMapServiceInteractor.Action?
    ) =
        SearchResultsBottomPanelStateManager(
            getSearchResultsBottomPanelStateManager(),
            searchViewModel,
            getCurrentSearchAction,
            navigatorDependencies::currentTimestampMillis,
            {
                // The spacer id is chosen each time the lambda runs, so a change in the isTablet
                // value is picked up on the next call.
                if (navigatorDependencies.isTablet) {
                    R.id.side_panel_top_spacer
                } else {
                    R.id.bottom_panel_top_spacer
                }
            }
        )

    /**
     * The list pairs each decision with an operation in a fixed order, ending with the always-true
     * jump pan. The minimal pan receives a factory that builds AndroidQuartzPoint values from
     * coordinates.
     */
    override fun createSinglePointViewpointRequestProcessor(viewpointOwner: ViewpointOwner): ViewpointRequestProcessor =
        CompositeViewpointRequestProcessor(
            viewpointOwner,
            listOf(
                ScaleChangeRequiredDecision() to ScaleChangeOperation(),
                InCurrentExtentDecision() to NoOpOperation(),
                NearCurrentExtentDecision() to MinimalPanOperation(createSinglePointViewpointRequestProcessor()),
                AlwaysTrueDecision() to JumpPanOperation()
            )
        )

    /**
     * Unlike the single-point variant, this one has no near-extent step. It builds the in-extent
     * decision with false, and its final operation is an unanimated full pan.
     */
    override fun createExtentViewpointRequestProcessor(viewpointOwner: ViewpointOwner): ViewpointRequestProcessor =
        CompositeViewpointRequestProcessor(
            viewpointOwner,
            listOf(
                ScaleChangeRequiredDecision() to ScaleChangeOperation(),
                InCurrentExtentDecision(false) to NoOpOperation(),
                AlwaysTrueDecision() to FullPanOperation(isTransitionAnimated = false)
            )
        )
    //endregion

    //region private functions
    private fun getSearchMapServiceInteractor(
        searchMenuItemViewModel: SearchMenuItemViewModel,
        getSearchLocation: () -> Point
    ): SearchMapServiceInteractor = createNavigatorSearchMapServiceInteractor(searchMenuItemViewModel, getSearchLocation).run {
        // Inside run, this is the navigator interactor. The content manager wraps it, and that
        // wrapper is what is returned.
        mapCoordinatorContentManager.createSearchMapServiceInteractor(this)
    }

    /**
     * The spatial reference is read from arcGisMap once, at creation. getSearchLocation is passed
     * on as a function, so the location is fetched at query time.
     */
    private fun createNavigatorSearchMapServiceInteractor(
        searchMenuItemViewModel: SearchMenuItemViewModel,
        getSearchLocation: () -> Point
    ): SearchMapServiceInteractor = SearchMenuItemViewModelStateSearchMapServiceInteractor(
        searchMenuItemViewModel,
        AndroidSearchMapServiceInteractor(
            createDynamicQuerySearchMapService(),
            createSubmittedQuerySearchMapService(),
            arcGisMap.spatialReference,
            getSearchLocation,
            navigatorDependencies.recentMapSearchesRepository
        )
    )

    /**
     * Coordinate parsing comes first in the sequence, then suggestions. The locator task is
     * supplied by a lambda, so a null task is seen at query time rather than at construction.
     */
    private fun createDynamicQuerySearchMapService(): SearchMapService = SequentialCompositeSearchMapService(
        listOfNotNull(
            createCoordinateSearchMapService(arcGisMap),
            AndroidSuggestionSearchMapService({ mapItem.locatorTask })
        )
    )

    /**
     * Coordinate parsing runs first, then place and feature search run as a parallel composite.
     * The places-enabled check reads mapSearchConfiguration, so its first evaluation builds that
     * lazy configuration.
     */
    override fun createSubmittedQuerySearchMapService(): SearchMapService = SequentialCompositeSearchMapService(
        listOf(
            createCoordinateSearchMapService(arcGisMap),
            ParallelCompositeSearchMapService(
                listOfNotNull(
                    AndroidPlaceSearchMapService(
                        resourceProvider.getString(R.string.comma_separator),
                        { mapItem.locatorTask },
                        isPlacesSearchEnabled = { mapSearchConfiguration.isPlacesSearchEnabled },
                    ),
                    AndroidFeatureSearchMapService(navigatorDependencies.applicationContext, mapSearchConfiguration)
                )
            )
        )
    )

    /**
     * Wraps the coordinate service so it is limited to the map's full extent. When the extent is
     * null, the unwrapped service is returned.
     */
    private fun createCoordinateSearchMapService(map: ArcGISMap): SearchMapService {
        return AndroidCoordinateSearchMapService(resourceProvider).let {
            val extent = map.fullExtent?.extent
            // Inside run, this is the extent and it is the coordinate service from let.
            extent?.run {
                ExtentLimitedSearchMapServiceWrapper(
                    it,
                    this
                )
            } ?: it
        }
    }

    /**
     * The same pin drawable is passed for both drawable arguments. The operational layers come
     * from the loaded map.
     */
    override fun getMapViewSearchMapResultPresenter(
        interactiveMap: InteractiveMap,
        graphicsOverlay: GraphicsOverlay
    ): MapViewSearchMapResultPresenter =
        AndroidMapViewSearchMapResultPresenter(
            interactiveMap,
            arcGisMap.operationalLayers,
            graphicsOverlay,
            resourceProvider,
            R.drawable.pin_red,
            R.drawable.pin_red
        )

    /**
     * Referenced as ::getRouteTrackerGenerator, which the expected function type resolves to this
     * three-argument overload. The last argument comes from the no-argument overload, which
     * returns the location converter.
     */
    private fun getRouteTrackerGenerator(
        routeTask: RouteTask,
        routeResult: RouteResult,
        routeParameters: RouteParameters
    ): RouteTracker =
        AndroidQuartzRouteTracker(
            navigatorDependencies.applicationContext,
            routeTask,
            routeResult,
            routeParameters,
            getRouteTrackerGenerator()
        )

    /**
     * The route task is fetched through a lambda each time the initiator needs it.
     */
    private fun createRouteResultRouteInitiator(routePayload: RoutePayload.FeatureCollection): RouteInitiator =
        FeatureCollectionRouteInitiator(
            ::getRouteTrackerGenerator,
            routePayload.featureCollection,
            navigatorDependencies.unitsRepository,
            { route.routeTask }
        )

    /**
     * A bound reference to the content manager's default params builder, which takes an optional
     * bottom sheet callback.
     */
    private fun getSearchResultsBottomPanelStateManager(): (BottomSheetViewModelWrapper.Callback?) -> BottomSheetViewModelWrapper.Params =
        mapCoordinatorContentManager::createDefaultBottomSheetParams

    /**
     * Returns a lambda, so each call reads the interactor's currentAction at that moment instead
     * of a snapshot taken here.
     */
    private fun initSearchComponents(
        searchMapServiceInteractor: SearchMapServiceInteractor
    ): () -> SearchMapServiceInteractor.Action? {
        val panelStateManager: () -> SearchMapServiceInteractor.Action? = { searchMapServiceInteractor.currentAction }
        return panelStateManager
    }

    /**
     * The reference is bound to the location simulation dependencies as they are when this method
     * runs.
     */
    private fun createSimulatedLocationRouteRequestProcessor(): (Geometry?) -> Unit =
        navigatorDependencies.locationSimulationDependencies::registerCurrentGeometryForRouteSimulation

    /**
     * The spatial reference is cast to AndroidQuartzSpatialReference. Any other implementation
     * throws ClassCastException.
     */
    private fun createSinglePointViewpointRequestProcessor(): (Double, Double, SpatialReference) -> AndroidQuartzPoint =
        { x, y, spatialReference ->
            AndroidQuartzPoint(x, y, spatialReference = (spatialReference as AndroidQuartzSpatialReference))
        }

    /**
     * Converts abstraction-layer locations into runtime LocationDataSource locations for the route
     * tracker.
     */
    private fun getRouteTrackerGenerator(): (Location) -> LocationDataSource.Location = ::convertAsalLocationToRuntimeLocation
    //endregion

    private class AnalyticsDepencenciesImpl(navigatorDependencies: NavigatorDependencies) :
        MapInteractionAnalytics by navigatorDependencies.analytics,
        RouteInitiationAnalytics by navigatorDependencies.analytics,
        MappingAnalytics by navigatorDependencies.analytics,
        MapCoordinatorDependencies.AnalyticsDependencies
}
