/*
 * Drives the map screen: it presents the screen view model, loads the map in a background
 * coroutine, and builds a route task from the map's first transportation network before showing
 * the map. Once the map is drawn it adds the route, maneuver, stop, pin and search overlays.
 * Deep-link requests, route logs, dropped pins, search selections and route edits all lead to
 * onNewRoutePayload, which calculates a route and moves the coordinator into route planning.
 * Starting a route goes through a location check, a safety disclaimer and a
 * NavigationFlowCoordinator. Lazily built MapCoordinatorState objects set the toolbar title, touch
 * handlers, magnifier, fab visibility and location display, and setCurrentMapCoordinatorState
 * swaps them. mapViewModel is lateinit and is assigned in onRouteTaskLoaded, so map-touching
 * methods need the map loaded first, and deep-link route requests suspend until 500 ms after the
 * first draw.
 */
package com.esri.navigator.map

import android.databinding.Observable
import android.support.annotation.StringRes
import com.esri.apps.androidasalquartzcomponents.location.convertAsalLocationToRuntimeLocation
import com.esri.apps.androidmapelementui.MapElementDetailCoordinator
import com.esri.apps.asal.InteractiveMap
import com.esri.apps.asal.InteractiveMapContent
import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.geometry.GeometryUtils
import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.location.Location
import com.esri.apps.asal.map.LocationDisplay
import com.esri.apps.asal.map.MapElement
import com.esri.apps.asal.routing.RouteTravelMode
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointConfig
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.asalcomponents.map.viewpoint.geometry.getBufferByPercentageOfSmallestSide
import com.esri.apps.asalquartz.await
import com.esri.apps.asalquartz.awaitLoad
import com.esri.apps.asalquartz.geometry.AndroidQuartzSpatialReference
import com.esri.apps.asalquartz.toAsalType
import com.esri.apps.asalquartz.toQuartzType
import com.esri.apps.commonruntime.map.fullExtent
import com.esri.apps.content.BackHandler
import com.esri.apps.content.ContentHandle
import com.esri.apps.core.collections.emptyToNull
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.core.strings.blankToNull
import com.esri.apps.core.strings.emptyToNull
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.StickyEvent
import com.esri.apps.event.subscribeOnce
import com.esri.apps.mapping.MapViewModel
import com.esri.apps.mapping.MapViewTouchListener
import com.esri.apps.messaging.MessageAction
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.SearchMenuItemViewModel
import com.esri.apps.mvvmcomponents.SearchViewModel
import com.esri.apps.mvvmcomponents.ToolbarViewModel
import com.esri.apps.mvvmcomponents.fab.FabParams
import com.esri.apps.mvvmcomponents.wrappers.ToolbarViewModelWrapper
import com.esri.apps.searchmap.SearchMapServiceInteractor
import com.esri.apps.searchmap.SearchMapServiceInteractor.Action
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.apps.stream.subscribe
import com.esri.apps.stream.unsubscribe
import com.esri.arcgisruntime.data.TransportationNetworkDataset
import com.esri.arcgisruntime.loadable.LoadStatus
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.portal.Portal
import com.esri.arcgisruntime.portal.PortalItem
import com.esri.navigator.R
import com.esri.navigator.deeplink.MapRequest
import com.esri.navigator.dependencies.map.MapCoordinatorDependencies
import com.esri.navigator.map.droppin.DropPinTouchHandler
import com.esri.navigator.map.identify.AndroidIdentifyResultViewpointChanger
import com.esri.navigator.map.identify.IdentifyResultViewpointChanger
import com.esri.navigator.map.identify.IdentifyTouchHandler
import com.esri.navigator.map.identify.MapCoordinatorIdentifyHelper
import com.esri.navigator.map.mapcoordinatorstate.InitialMapCoordinatorState
import com.esri.navigator.map.mapcoordinatorstate.MapCoordinatorState
import com.esri.navigator.map.mapcoordinatorstate.RouteClearedMapCoordinatorState
import com.esri.navigator.map.mapcoordinatorstate.RoutePlanningMapCoordinatorState
import com.esri.navigator.map.search.MapViewSearchMapResultPresenter
import com.esri.navigator.map.search.SearchMapFlowCoordinator
import com.esri.navigator.map.search.SearchMapFlowViewModel
import com.esri.navigator.map.search.SearchPanelTabRepository
import com.esri.navigator.map.search.SearchResultsBottomPanelStateManager.CollapseReason
import com.esri.navigator.navigation.NavigationFlowCoordinator
import com.esri.navigator.preplannedroutes.RouteLayer
import com.esri.navigator.routing.Route
import com.esri.navigator.routing.RouteCalculator
import com.esri.navigator.routing.RouteContentSynchronizer
import com.esri.navigator.routing.RouteFlowCoordinator
import com.esri.navigator.routing.RoutePayload
import com.esri.navigator.routing.Stop
import com.esri.navigator.temp.DualContentViewModel
import com.esri.navigator.temp.SimpleContentHolder
import com.esri.navigator.temp.ViewModelContentHolderPresenter
import com.esri.navigator.temp.locationlogging.RouteLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Handles the business logic for the "Map" screen.
 */
// Coordinates the map screen: route task creation, map loading and drawing, and viewpoint zooming.
internal class MapCoordinator(

        internal val dependencies: MapCoordinatorDependencies
)
    : BackHandler, Coordinator {

    /**
     * Interactor action that was current when search results were hidden. When the results show
     * again it is replayed, so a typed query is re-run as a change and a submitted or recent query
     * is re-submitted; it is then cleared.
     */
    private var cachedSearchInteractorAction: SearchMapServiceInteractor.Action? = null

    /**
     * Non-blank query text saved when the results content or the results panel hides. Its presence
     * is what triggers restoring the query when results reappear, and what enables the chip branch
     * in goBack.
     */
    private var cachedSearchViewQueryText: String? = null

    /**
     * Set true in start and then mirrored from the screen content's visibility event; onNewMessage
     * ignores map requests and route logs while it is false.
     */
    private var isVisible = false

    private val _onVisibilityChange = RaisableEventImpl<Boolean>()

    /**
     * Read-only view of the visibility event, so outside subscribers can listen but cannot raise
     * it.
     */
    val onVisibilityChange: Event<Boolean> = _onVisibilityChange.readOnlyEvent

    /**
     * Each getter below reads through dependencies.mapScreenViewModel on every access, so they
     * reflect whatever that screen view model holds at the time.
     */
    internal val mapScreenViewModel: MapScreenViewModel
        get() = dependencies.mapScreenViewModel

    private val mapWithTopContentViewModel: DualContentViewModel
        get() = mapScreenViewModel.mapWithTopContentViewModel

    private val toolbarViewModel: ToolbarViewModel
        get() = mapScreenViewModel.toolbarViewModel

    private val toolbarViewModelWrapper: ToolbarViewModelWrapper
        get() = mapScreenViewModel.toolbarViewModelWrapper

    private val viewpointOwner: ViewpointOwner
        get() = mapScreenViewModel.viewpointOwner

    /**
     * Assigned in onRouteTaskLoaded after the map is shown. Reading it earlier throws, which is
     * why replayRouteLog checks isInitialized and route requests wait for map initialization.
     */
    internal lateinit var mapViewModel: MapViewModel

    /**
     * Last secondary content handle shown. It stops search results from stacking on themselves and
     * tells onClickSearchToolbarItem whether the search panel is up; onHideSearchResultsPanel
     * resets it to null.
     */
    internal var previousSecondaryContentHandle: ContentHandle? = null

    /**
     * Created in activateGpsTool when the map is drawn; until then every gpsTool?. call does
     * nothing.
     */
    internal var gpsTool: NavigatorGpsTool? = null

    /**
     * Keeps the query text callback from being added twice or removed when it was never added.
     */
    private var isAddedSearchViewQueryTextChangedCallback = false

    // Variables needed to handle search vm show/hide.
    private var isSearchResultsVisible = false

    /**
     * Pending one-shot location handler registered by updateLocationDisplayState; kept so it can
     * be unsubscribed before a newer state registers its own.
     */
    private var locationDisplayChangeLocationEventHandler: ((Any, Location) -> Unit)? = null

    /**
     * Created and started on the first showRoute; later routes reuse the same instance.
     */
    private var routeFlowCoordinator: RouteFlowCoordinator? = null

    /**
     * Deep-link request behind the current route; start clears it, and it is handed to the
     * navigation flow coordinator.
     */
    private var currentRouteRequest: MapRequest? = null

    /**
     * Payload of the last successfully calculated route. Null means no route, which makes
     * onMapDrawn and a completed navigation show the search flow, and makes goBack skip re-showing
     * a route.
     */
    internal var currentRoutePayload: RoutePayload? = null

    /**
     * Last route delivered through onRouteCalculated; the search flow reads it and route
     * simulation takes its geometry.
     */
    internal var currentRouteCalculationResult: Route? = null

    private var navigationContentHandle: ContentHandle? = null

    /**
     * Set 500 ms after the first draw; onRouteRequest suspends while it is false.
     */
    private var mapViewModelInitialized = false

    /**
     * Continuation of a route request suspended in awaitMapViewModelInitialization, resumed by
     * onMapViewModelInitialized. It holds one continuation at a time.
     */
    private var mapViewModelInitializeContinuation: Continuation<Unit>? = null

    /**
     * Assigned only through setCurrentMapCoordinatorState; readers check isInitialized before
     * using it.
     */
    internal lateinit var currentMapCoordinatorState: MapCoordinatorState

    /**
     * True between onStartNavigation and onEndNavigation. The gps tool reads it through a lambda,
     * and updateGpsFabActiveState acts only while it is true.
     */
    private var isNavigating = false

    /**
     * Receives back presses that the search handling in goBack does not consume: the navigation
     * flow coordinator while navigating, the paused-navigation handler after an interrupted
     * navigation, or null, in which case dependencies.goBack handles them.
     */
    internal var currentBackHandler: BackHandler? = null

    /**
     * Set by a chip tap or a back press while results exist but are hidden. When results reappear,
     * it makes the restore step reset the flag instead of expanding the search menu item.
     */
    private var isGoingBackOrExpandingChip = false

    /**
     * The map is built on first access.
     * @see InteractiveMap
     */
    internal val mapViewInteractiveMap: InteractiveMap by lazy(MapViewInteractiveMapFactory)

    /**
     * The overlays are created on first access and added to the map view model in onMapDrawn;
     * clearRoute empties the route, maneuver and stops overlays.
     */
    internal val droppedPinGraphicsOverlay: GraphicsOverlay by lazy(DroppedPinGraphicsOverlayFactory)

    internal val routeOverlay: GraphicsOverlay by lazy(RouteOverlayFactory)

    internal val maneuverOverlay: GraphicsOverlay by lazy(ManeuverOverlayFactory)

    internal val stopsOverlay: GraphicsOverlay by lazy(StopsOverlayCreator)

    /**
     * Both the single-point and the extent processors act on the same viewpointOwner, so identify
     * results move the same map view.
     */
    internal val identifyResultViewpointChanger: IdentifyResultViewpointChanger by lazy {
        AndroidIdentifyResultViewpointChanger(
            dependencies.createSinglePointViewpointRequestProcessor(viewpointOwner),
            dependencies.createExtentViewpointRequestProcessor(viewpointOwner)
        )
    }

    private val searchResultsGraphicsOverlay: GraphicsOverlay by lazy(SearchResultsGraphicsOverlayFactory)

    /**
     * Directions handler shared by dropped pins, search results and related map element details.
     * It builds a stop from the point (second) and the name (first) and appends it to the current
     * parameterized route, or starts a new one-stop route.
     */
    internal val destinationDataEventHandler: (Any, Pair<String, Point>) -> Unit = { _, data ->
        val newStop = dependencies.route.routeStopFactory.create(data.second, data.first)
        onNewRoutePayload(createRoutePayloadWithNewRouteStop(newStop))
    }

    /**
     * The helper and the handlers below are built from this coordinator on first access, so they
     * see its overlays and state when created.
     */
    internal val mapCoordinatorIdentifyHelper: MapCoordinatorIdentifyHelper by lazy { MapCoordinatorIdentifyHelperFactory(this@MapCoordinator)() }

    internal val interactiveMapContentWithIdentifiableGraphicsOverlays: InteractiveMapContent by
        lazy { InteractiveMapContentProvider(this@MapCoordinator)() }

    internal val identifyTouchHandler: IdentifyTouchHandler by lazy { IdentifyTouchHandlerFactory(this@MapCoordinator)() }

    /**
     * The handler draws into droppedPinGraphicsOverlay on mapViewInteractiveMap and reports drops
     * to the handler built by pinDroppedHandler.
     */
    internal val dropPinTouchHandler: DropPinTouchHandler by lazy {
        dependencies.createDropPinTouchHandler(
            mapViewInteractiveMap,
            droppedPinGraphicsOverlay,
            pinDroppedHandler(this@MapCoordinator)
        )
    }

    /**
     * Each coordinator state is created lazily and once, so switching between states reuses the
     * same instances.
     *
     * Built from identifyTouchHandler and dropPinTouchHandler, so the first access to this state
     * creates both handlers.
     */
    private val initialMapCoordinatorState: MapCoordinatorState by lazy { InitialMapCoordinatorState(dependencies.resourceProvider, identifyTouchHandler, dropPinTouchHandler) }

    /**
     * Built around the initial state instance, so clearing a route reuses the initial state's
     * handlers.
     */
    private val routeClearedMapCoordinatorState: MapCoordinatorState by lazy { RouteClearedMapCoordinatorState(initialMapCoordinatorState) }

    /**
     * Built from this coordinator on first use and reused each time route planning resumes.
     */
    private val routePlanningMapCoordinatorState: MapCoordinatorState by lazy { RoutePlanningMapCoordinatorStateFactory(this@MapCoordinator)() }

    private val navigatingMapCoordinatorState: MapCoordinatorState by lazy(NavigatingMapCoordinatorStateFactory)

    /**
     * Raised by showRoute with the payload and the calculation result, for failures as well as
     * successes; the route flow coordinator gets the read-only view below.
     */
    private val _showRouteSummaryEvent = RaisableEventImpl<Pair<RoutePayload, RouteCalculator.CalculationResult>>()

    private val showRouteSummaryEvent: Event<Pair<RoutePayload, RouteCalculator.CalculationResult>> = _showRouteSummaryEvent

    // Assigned in the class's init block.
    private val routeContentSynchronizer: RouteContentSynchronizer

    /**
     * Created in init with the navigation start/stop handler from dependencies already subscribed;
     * raised true in onStartNavigation and false in onEndNavigation.
     */
    private val onNavigationStartStopEvent: RaisableEventImpl<Boolean>

    /**
     * Records whether the simulation handler is subscribed, so processSimulationRequest does not
     * subscribe it twice and onCleared knows whether to unsubscribe.
     */
    private var isSubscribedToSimulationStartStopEvent: Boolean = false

    /**
     * Raised true to start simulated locations (from start, simulation requests or route
     * simulation) and false when the screen content closes.
     */
    private val simulationStartStopEvent = RaisableEventImpl<Boolean>()

    /**
     * Raised when a new route request arrives so that an active navigation is interrupted; the
     * same event is passed to each navigation flow coordinator.
     */
    private val interruptNavigationEvent: RaisableEventImpl<Any> by lazy(InterruptNavigationEventFactory)

    /**
     * Event is raised whenever the map scale changes.
     * The scale-changed event is created here rather than taken from dependencies, so this
     * coordinator owns it.
     */
    private val mapScaleChangedEvent: RaisableEventImpl<Unit> by lazy { MapScaleChangedEventFactory(this@MapCoordinator)() }

    /**
     * Pending disclaimer prompt. onRouteRequest cancels it, so a prompt opened for an older route
     * cannot start navigation after a new request.
     */
    private var safetyDisclaimerJob: Job? = null

    /**
     * Reset to false in onRouteCalculated, so the disclaimer is asked again for each newly
     * calculated route and skipped on later starts of the same route.
     */
    private var hasShownDisclaimerForRoute = false

    /**
     * Toolbar search item whose clicks run onClickSearchToolbarItem; it shares searchViewModel,
     * which is created when this item is first built.
     */
    private val searchMenuItemViewModel: SearchMenuItemViewModel by lazy {
        SearchMenuItemViewModel(
            R.menu.search_menu_item,
            R.id.search_menu_item,
            FunctionRunnable(this@MapCoordinator::onClickSearchToolbarItem),
            searchViewModel
        )
    }

    private val searchViewModel: SearchViewModel by lazy { SearchViewModelFactory(this@MapCoordinator)() }

    /**
     * @see searchViewQueryTextChangedCallback
     */
    internal val _onChangeFilterText = RaisableEventImpl<String>()

    /**
     * Read-only view of the filter text event, handed to each search flow coordinator.
     */
    internal val onChangeFilterText: Event<String> = _onChangeFilterText

    /**
     * Forwards search query edits as filter text changes.
     * Reacts only to the two binding ids checked below; changes to any other property of the
     * search view model are ignored.
     */
    private val searchViewQueryTextChangedCallback: Observable.OnPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        // A query change first goes to filter subscribers and then to the interactor; a focus
        // change goes only to the interactor.
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Binding id of the search view's query text
            if (propertyId == 86) {
                _onChangeFilterText.raise(this, searchViewModel.queryText)
                searchMapServiceInteractor.onChangeSearchQuery(searchViewModel.queryText)
            }
            // Binding id of the search view's focus state
            if (propertyId == 104) {
                searchMapServiceInteractor.onChangeSearchFocus(searchViewModel.isFocused)
            }
        }
    }

    /**
     * Built on first access with the search and menu view models and getSearchLocation as the
     * location provider; the interactor and the results panel state manager both come from this
     * bundle.
     */
    private val searchComponents: MapCoordinatorDependencies.SearchComponents by lazy {
        dependencies.initSearchComponents(
            searchViewModel,
            searchMenuItemViewModel,
            this@MapCoordinator::getSearchLocation
        )
    }

    internal val searchMapServiceInteractor: SearchMapServiceInteractor by lazy { searchComponents.searchMapServiceInteractor }

    private val gpsFabViewModelParams: FabParams by lazy {
        // FabParams takes (Int) -> Drawable; the provider's nullable result is passed through
        // unchanged into the params' nullable drawable.
        @Suppress("UNCHECKED_CAST")
        FabParams(gpsFabDrawableProvider(dependencies.resourceProvider) as (Int) -> android.graphics.drawable.Drawable).also { params ->
            params.setDrawableResId(R.drawable.gps_on_autopan_off_white24dp)
            // The starting icon matches the auto-pan off state; updateGpsFabIcon and
            // updateGpsFabContentDescription replace icon and description on each location display
            // state change.
            params.drawableTintColor = dependencies.resourceProvider.getColor(R.color.fab_primary_foreground_color)
            params.clickListener = gpsFabClickHandler(this)
        }
    }

    /**
     * Presenter that draws search results into searchResultsGraphicsOverlay on the interactive
     * map; several paths call clearResults on it before showing a route or a pin.
     */
    internal val mapViewSearchMapResultPresenter: MapViewSearchMapResultPresenter by lazy { dependencies.getMapViewSearchMapResultPresenter(mapViewInteractiveMap, searchResultsGraphicsOverlay) }

    private val _requestClearSelectedResults = RaisableEventImpl<Unit>()

    private val requestClearSelectedResults: Event<Unit> = _requestClearSelectedResults

    // Back handling while navigation is paused.
    private val pausedNavigationBackHandler: BackHandler = PausedNavigationBackHandler(this)

    /**
     * Created in init with the map-resume handler subscribed; raised with the request's item id,
     * or an empty id, after a map request for this map is processed.
     */
    private val onCurrentMapResumeEvent: RaisableEventImpl<String>

    /**
     * Raised by each state change with whether the new state is a
     * RoutePlanningMapCoordinatorState, and handed to the search flow.
     */
    private val isPlanningRouteEvent: RaisableEvent<Boolean> = StickyEvent()

    // Current target scale of the map's viewpoint.
    private val mapScale: Double
        get() = viewpointOwner.currentViewpoint.targetScale

    init {
        // The synchronizer calls back with a route, and the map then zooms to its stops and route
        // line.
        routeContentSynchronizer = RouteContentSynchronizer { resultForZoomToExtent ->
            zoomToRouteGeometryExtent(resultForZoomToExtent)
        }

        onNavigationStartStopEvent =
            RaisableEventImpl<Boolean>().apply {
                subscribe(dependencies.navigation.navigationStartStopEventHandler)
            }

        onCurrentMapResumeEvent = RaisableEventImpl<String>().apply {
            subscribe(dependencies.onMapResumeEventHandler)
        }

        // Start loading the locator task ahead of the first search.
        dependencies.mapItem.locatorTask?.loadAsync()

        // A chip tap reopens the search flow; the flag set first makes the restore step skip
        // re-expanding the search menu item.
        mapScreenViewModel.chipClickEvent.subscribe { _, _ ->
            isGoingBackOrExpandingChip = true
            showSearchFlow()
        }
    }

    // ======== content

    internal fun showSecondaryContent(viewModel: ViewModel, contentRequestId: Int? = null): ContentHandle {

        // search results shouldn't be stacked on top of themselves
        if (contentRequestId in listOf(
                        R.id.map_search_results_and_route_layers_content)

                // are we trying to show search results while search results are already shown?
                && contentRequestId == previousSecondaryContentHandle?.contentRequestId) {

            // return already existing handle
            return previousSecondaryContentHandle!!
        }

        // show content through the dependencies
        val contentHandle: ContentHandle = dependencies.showSecondaryContent(viewModel, contentRequestId)

        // if we got a different handle than the previously shown one
        if (contentHandle != previousSecondaryContentHandle) {

            // Setup runs once per new handle. Search results get cache and callback handling,
            // route results get clear-on-dismiss, and navigation controls store the handle; other
            // ids are only tracked.
            when (@Suppress("IMPLICIT_CAST_TO_ANY") contentRequestId) {

                R.id.map_search_results_and_route_layers_content ->
                    onReceiveSearchResultsContentHandle(viewModel as SearchMapFlowViewModel, contentHandle)

                R.id.map_route_result_content ->
                    onReceiveRouteResultContentHandle(contentHandle)

                R.id.map_navigation_controls_content ->
                    onReceiveNavigationContentHandle(contentHandle)
            }

            // Recording the handle makes a later request for the same search results id return it
            // instead of showing new content.
            previousSecondaryContentHandle = contentHandle

            // A visibility listener is attached once per new handle, together with any handler
            // added by the setup step above.
            contentHandle.contentVisibilityChangeEvent.subscribe(
                    SecondaryContentVisibilityListener(contentHandle, this, contentRequestId, viewModel))
        }

        return contentHandle
    }

    /**
     * Keeps the search state across hiding and showing of the results content. On hide it saves
     * query and action, collapses the search item, hides the bottom toolbar and resets the
     * interactor. On show it restores any saved query, replays the action and shows the bottom
     * toolbar only on the route layers tab.
     */
    private fun onReceiveSearchResultsContentHandle(searchMapFlowViewModel: SearchMapFlowViewModel, contentHandle: ContentHandle) {

        // when search results are hidden
        contentHandle.contentVisibilityChangeEvent.subscribe { sender, isVisible ->

            isSearchResultsVisible = isVisible

            // The lambda's isVisible parameter shadows the class field, so this checks the results
            // content's visibility and leaves the screen flag unchanged.
            if (!isVisible) {

                // save currently entered query text (before results were hidden)
                searchViewModel.queryText?.blankToNull()?.let { cachedSearchViewQueryText = it }

                // The action is saved before resetState below, which would otherwise lose it.
                searchMapServiceInteractor.currentAction?.let { cachedSearchInteractorAction = it }

                // collapse search menu item
                searchMenuItemViewModel.isExpanded = false

                // remove toolbar
                updateBottomToolbarVisibility(false)

                // Reset after saving, so the next show starts clean and replays only what was
                // saved.
                searchMapServiceInteractor.resetState()
            }

            // when search results are shown
            else {
                // Restoring runs only when a non-blank query was saved; otherwise the results show
                // as they are.
                if (cachedSearchViewQueryText != null) {
                    // Old graphics are removed before the restored query is replayed and produces
                    // new results.
                    mapViewSearchMapResultPresenter.clearResults()

                    // restore the cached search query
                    searchViewModel.queryText = cachedSearchViewQueryText

                    // signalize query filter change
                    _onChangeFilterText.raise(this, searchViewModel.queryText)

                    // Example: if SUBMIT_RECENT_SEARCH was saved, the restored text is submitted
                    // as a plain query; other actions replay nothing.
                    cachedSearchInteractorAction?.let {
                        when (it) {
                            Action.CHANGE             -> searchMapServiceInteractor.onChangeSearchQuery(searchViewModel.queryText)
                            Action.SUBMIT_SEARCH_QUERY -> searchMapServiceInteractor.onSubmitSearchQuery(searchViewModel.queryText)
                            Action.SUBMIT_RECENT_SEARCH -> searchMapServiceInteractor.onSubmitSearchQuery(searchViewModel.queryText)
                            else -> {
                            }
                        }
                    }

                    // reset cached values
                    cachedSearchViewQueryText = null
                    // Both saved values are cleared so the same query is not replayed a second
                    // time.
                    cachedSearchInteractorAction = null

                    // when going back or expanding the chip, only reset the flag
                    if (isGoingBackOrExpandingChip) isGoingBackOrExpandingChip = false

                    // otherwise expand the search menu item without showing the keyboard
                    else searchMenuItemViewModel.expandWithoutShowingKeyboard()
                }

                // show bottom toolbar only for the route layers tab
                updateBottomToolbarVisibility(searchMapFlowViewModel.getCurrentTab() == SearchPanelTabRepository.Tab.ROUTE_LAYERS)
            }

            // Adding the callback while visible and removing it while hidden means query edits
            // reach the interactor only when results are on screen; the flag makes both steps safe
            // to repeat.
            synchronized(searchViewQueryTextChangedCallback) {

                if (isVisible) {
                    // add callback once
                    if (!isAddedSearchViewQueryTextChangedCallback) {
                        searchViewModel.addOnPropertyChangedCallback(searchViewQueryTextChangedCallback)
                        isAddedSearchViewQueryTextChangedCallback = true
                    }
                } else {
                    // remove previously added callback
                    if (isAddedSearchViewQueryTextChangedCallback) {
                        searchViewModel.removeOnPropertyChangedCallback(searchViewQueryTextChangedCallback)
                        isAddedSearchViewQueryTextChangedCallback = false
                    }
                }
            }
        }
    }

    /**
     * Marks the route result as shown for the synchronizer, and dismissing this content clears the
     * route graphics and payload.
     */
    private fun onReceiveRouteResultContentHandle(contentHandle: ContentHandle) {

        // mark route result view model as shown
        routeContentSynchronizer.isViewModelShown = true

        // clear route on dismiss
        contentHandle.contentDismissedEvent.subscribeOnce { _, _ ->
            clearRoute()
        }
    }

    /**
     * Set only when navigation controls content is shown; null before that and after navigation
     * ends.
     */
    private fun onReceiveNavigationContentHandle(contentHandle: ContentHandle) {
        navigationContentHandle = contentHandle
    }

    /**
     * Center of the visible area, converted to the runtime Point type; used as the search location
     * for search and deep-link stops.
     */
    internal fun getSearchLocation(): com.esri.arcgisruntime.geometry.Point = viewpointOwner.visibleArea.extent.center.toQuartzType()

    /**
     * Sets up the screen: takes app messages, starts simulation if the map is already simulated,
     * presents the screen view model, which also starts map loading, and ties cleanup to the
     * content closing.
     */
    override fun start() {

        // keep a reference to the handler so it can be unsubscribed when the content is closed
        val onApplicationMessageReceived: (Any, Any) -> Unit = { _, message -> onNewMessage(message) }

        // Set before presenting so messages arriving while the map loads are not ignored.
        isVisible = true

        // A fresh start holds no deep-link request until one arrives.
        currentRouteRequest = null

        // subscribe to receiving application level messages
        dependencies.applicationMessageReceived.subscribe(onApplicationMessageReceived)

        subscribeToSimulationStartStopEventHandler()

        // If simulation is already on for this map, subscribers are told right after subscribing.
        if (dependencies.locationSimulation.isSimulatingLocationForCurrentMap) {
            simulationStartStopEvent.raise(this, true)
        }

        // The present block shows the loading view and starts map loading as the view model is
        // handed over.
        val contentHandle = ViewModelContentHolderPresenter(dependencies.screenContentHolder).present {

            // show MapScreen ViewModel as content
            mapScreenViewModel.also {

                // start loading map
                it.showLoading()
                startLoadingMap()
            }
        }

        // Keeps the field in step with the content and forwards the change to outside subscribers.
        contentHandle.onContentVisibilityChange.subscribe { sender, isVisible ->
            this.isVisible = isVisible
            _onVisibilityChange.raise(sender, isVisible)
        }

        // On close: stop simulation, stop receiving app messages with the same handler instance,
        // and release the remaining subscriptions.
        contentHandle.contentClosedEvent.subscribe { _, _ ->
            simulationStartStopEvent.raise(this, false)
            dependencies.applicationMessageReceived.unsubscribe(onApplicationMessageReceived)
            onCleared()
        }
    }

    /**
     * Called when the map screen content is closed.
     */
    private fun onCleared() {

        // Drops any route the synchronizer holds, so a reopened screen does not zoom to an old
        // route.
        routeContentSynchronizer.reset()

        // Unsubscribes the simulation handler by reading it again from dependencies.
        if (isSubscribedToSimulationStartStopEvent) {
            dependencies.locationSimulation.simulatedLocationStartStopEventHandler?.let {
                simulationStartStopEvent.unsubscribe(it)
            }
            isSubscribedToSimulationStartStopEvent = false
        }

        // The flag is cleared before removing, so it matches the callback's state.
        if (isAddedSearchViewQueryTextChangedCallback) {

            isAddedSearchViewQueryTextChangedCallback = false

            searchViewModel.removeOnPropertyChangedCallback(
                    searchViewQueryTextChangedCallback
            )
        }

        // Dropping the back handler means later back presses fall through to dependencies.goBack.
        currentBackHandler = null
    }

    /**
     * A MapRequest for this map is handled in a coroutine: route parameters first, then
     * simulation, then the map-resume event. A RouteLog is replayed. Both are ignored while the
     * screen is hidden.
     */
    private fun onNewMessage(message: Any) {

        // only accept map requests while the map screen is visible
        if (isVisible && message is MapRequest) {

            if (belongsToCurrentMap(message)) {
                // Runs in GlobalScope because onRouteRequest may suspend until the map view model
                // is ready.
                GlobalScope.launch {
                    if (message.hasRouteParams) {
                        onRouteRequest(message)
                    }

                    if (message.hasSimulatedRouteItem) {
                        processSimulationRequest(message)
                    }

                    // Raised even when the request had no route or simulation parts.
                    onCurrentMapResumeEvent.raise(this, message.itemId ?: "")
                }
            }
        }

        if (isVisible && message is RouteLog) {
            // replay the logged route
            replayRouteLog(message)
        }
    }

    // ======== deep-link route requests

    /**
     * Applies the route log's payload as soon as the map view model is initialized,
     * checking again every 500 ms until then.
     */
    private fun replayRouteLog(routeLog: RouteLog) {
        // Both the lateinit property and the view model's own initialization must hold. Example: a
        // log that arrives during map loading is retried every 500 ms until the view model is
        // ready.
        if (this::mapViewModel.isInitialized && mapViewModel.isInitialized) {
            onNewRoutePayload(routeLog.routePayload)
        } else {
            // Wait until mapViewModel is initialized
            GlobalScope.launch {
                delay(500)
                replayRouteLog(routeLog)
            }
        }
    }

    private fun belongsToCurrentMap(mapRequest: MapRequest): Boolean {
        // A null or empty item id counts as a request for the current map; otherwise the id must
        // equal the last opened map id.
        val requestItemId = mapRequest.itemId?.emptyToNull()
        return if (requestItemId != null) {
            requestItemId == dependencies.mapInfoRepository.lastOpenedMapId
        } else {
            true
        }
    }

    private fun isValidRouteRequest(message: MapRequest): Boolean {
        val hasRouteItem = message.hasRouteItem
        val isCustomRouteRequest = message.isCustomRouteRequest
        // Exactly one of the two must be set. Example: a request with a route item that is also a
        // custom route gives true xor true, which is false, so it is rejected.
        return (hasRouteItem xor isCustomRouteRequest)
    }

    internal suspend fun onRouteRequest(request: MapRequest) {
        // When the map is not yet ready the request suspends; the continuation is cleared after it
        // resumes.
        if (!mapViewModelInitialized) {
            awaitMapViewModelInitialization()
            mapViewModelInitializeContinuation = null
        }
        // Cancels a pending disclaimer and interrupts navigation before the new request takes
        // over.
        safetyDisclaimerJob?.cancel()
        interruptNavigationEvent.raise(this, Unit)
        currentRouteRequest = request
        processRouteRequest(request)
    }

    internal suspend fun awaitMapViewModelInitialization() = suspendCoroutine<Unit> {
        mapViewModelInitializeContinuation = it
    }

    internal suspend fun processRouteRequest(request: MapRequest) {
        if (!isValidRouteRequest(request)) {
            showErrorMessage(
                R.string.invalid_route_request_params,
                R.string.unable_to_open_link
            )
            return
        }

        // A route item wins over stop info; when neither applies the payload is null and the
        // request does nothing.
        val routePayload: RoutePayload? = when {
            request.hasRouteItem -> getRoutePayloadFromRouteLayerRequest(request)
            request.hasStopsInfo -> getRoutePayloadFromRouteStopsRequest(request)
            else -> null
        }

        // Only a resolved payload is counted in analytics and shown; request.navigate starts
        // navigation once the calculation succeeds.
        routePayload?.let {
            dependencies.analytics.onInitiateRouteFromUrlScheme()
            onNewRoutePayload(it, request.navigate)
        }
    }

    internal suspend fun processSimulationRequest(request: MapRequest) {
        // The id is asserted non-null; onNewMessage calls this only when hasSimulatedRouteItem is
        // true.
        val routeLayer = dependencies.routeLayerRepository.getRouteLayer(request.simulatedRouteItemID!!)
        // Returns without action when the layer or its feature collection is missing.
        val routeFeatureCollection = routeLayer?.featureCollection?.let {
            RoutePayload.FeatureCollection(it, routeLayer.metadata)
        } ?: return

        dependencies.createSimulatedLocationRouteRequestProcessor(routeFeatureCollection).process()
        // Subscribes here if start found no handler earlier, before raising the start event.
        if (!isSubscribedToSimulationStartStopEvent) {
            subscribeToSimulationStartStopEventHandler()
        }
        simulationStartStopEvent.raise(this, true)
    }

    /**
     * Subscribes only when dependencies provide a handler; otherwise the flag stays false.
     */
    private fun subscribeToSimulationStartStopEventHandler() {
        val simulatedLocationStartStopEventHandler = dependencies.locationSimulation.simulatedLocationStartStopEventHandler
        simulatedLocationStartStopEventHandler?.let {
            isSubscribedToSimulationStartStopEvent = true
            simulationStartStopEvent.subscribe(simulatedLocationStartStopEventHandler)
        }
    }

    /**
     * This checks if the route layer requested is within the current map extent.
     * If it is, it will return the matching RoutePayload.FeatureCollection.
     * If no route layer was found with the requested ID, this will return null.
     * If the route layer requested is outside of the current map extent, this will return null.
     */
    internal suspend fun getRoutePayloadFromRouteLayerRequest(request: MapRequest): RoutePayload? {
        var featureCollectionPayload: RoutePayload.FeatureCollection? = null

        // On a local miss this refreshes from the portal and may show its own error message.
        val layer = getRouteLayer(request.routeItemId!!)

        if (layer != null) {
            dependencies.mapItem.arcGisMap?.let {
                val fullGeoViewExtent = it.fullExtent
                val extent = fullGeoViewExtent?.extent
                if (extent != null) {
                    // A layer outside the map's full extent shows an out-of-extent message and the
                    // method returns null.
                    if (layer.isValidLayer(extent)) {
                        layer.featureCollection?.let {
                            featureCollectionPayload = RoutePayload.FeatureCollection(
                                it,
                                layer.metadata
                            )
                        }
                    } else {
                        onClickOutOfExtentRouteLayer()
                    }
                }
            }
        }

        return featureCollectionPayload
    }

    /**
     * Looks in the local repository first and refreshes only when the layer is missing there.
     */
    suspend fun getRouteLayer(routeItemId: String) =
            dependencies.routeLayerRepository.getRouteLayer(routeItemId)
            ?: refreshAndGetRouteLayerMetaData(routeItemId)

    /**
     * Checks run in order: portal and network, item type, then availability after the refresh.
     * Each failure shows one message and returns null.
     */
    suspend fun refreshAndGetRouteLayerMetaData(routeItemId: String): RouteLayer? {
        val portal = dependencies.getPortal()
        if (portal == null || !dependencies.isNetworkConnectionActive()) {
            showErrorMessage(
                    R.string.no_internet_connection_available, R.string.unable_to_download_route)
            return null
        }

        if (isInvalidRouteItemType(portal, routeItemId)) {
            showErrorMessage(R.string.invalid_item_type, R.string.unable_to_download_route)
            return null
        }

        dependencies.routeLayerRepository.refreshLocalRouteLayerData()

        val routeLayer = dependencies.routeLayerRepository.getRouteLayer(routeItemId)
        if (routeLayer == null) {
            showErrorMessage(R.string.item_not_accessible, R.string.unable_to_calculate_route)
        }
        return routeLayer
    }

    suspend fun isInvalidRouteItemType(portal: Portal, routeItemId: String): Boolean {
        return try {
            // Only a loaded item whose type is not a feature collection counts as invalid; an item
            // that did not load is left for the refresh step.
            val portalItem = PortalItem(portal, routeItemId).apply { awaitLoad() }
            if (portalItem.loadStatus == LoadStatus.LOADED) {
                portalItem.type != PortalItem.Type.FEATURE_COLLECTION
            }
            else {
                false
            }
        }
        // An item that fails to load is not reported as having an invalid type
        catch (e: Throwable) {
            false
        }
    }

    /**
     * The OK action runs OutOfExtentRouteLayerClickListener.
     */
    private fun onClickOutOfExtentRouteLayer() {
        dependencies.messageFactory.createInteractiveMessage(
                R.id.route_layer_out_of_extent,
                dependencies.resourceProvider.getString(
                        R.string.route_layer_out_of_extent_message_body),
                dependencies.resourceProvider.getString(
                        R.string.route_layer_out_of_extent_message_title),
                listOf(
                    MessageAction(
                            actionLabel = dependencies.resourceProvider.getString(R.string.ok),
                            actionId = R.id.interactive_message_positive_action,
                            action = OutOfExtentRouteLayerClickListener)))
    }

    /**
     * Resolves start and stop points through a submitted-query search service; stops that cannot
     * be resolved are dropped. A null start becomes the current location in createRoutePayload.
     */
    suspend fun getRoutePayloadFromRouteStopsRequest(request: MapRequest): RoutePayload? {
        val routeStart = request.getStartPoint(
                searchMapService = dependencies.createSubmittedQuerySearchMapService(),
                mapSpatialReference = mapViewModel.spatialReference,
                routeStopFactory = dependencies.route.routeStopFactory,
                searchLocation = getSearchLocation())

        val routeStops = run {
            request.getStopPoints(
                    searchMapService = dependencies.createSubmittedQuerySearchMapService(),
                    mapSpatialReference = mapViewModel.spatialReference,
                    routeStopFactory = dependencies.route.routeStopFactory,
                    searchLocation = getSearchLocation())
                    .filterNotNull()
        }

        when {
            // Checks run in order: no resolved stops, then an unsupported travel mode; each shows
            // a message and returns null.
            routeStops.isEmpty() -> {
                // None of the requested stops could be resolved
                showErrorMessage(R.string.route_creation_error_message_stop_invalid,
                        R.string.unable_to_calculate_route)
                return null
            }
            request.isValidTravelMode.not() -> {
                showErrorMessage(R.string.unsupported_travel_mode, R.string.unable_to_calculate_route)
                return null
            }
            else -> {
                // Optimize and travel mode come from the request; missing values take the defaults
                // of createRoutePayload.
                return createRoutePayload(
                        routeStops, routeStart, request.optimize, request.routeTravelMode)
            }
        }
    }

    // ======== map loading

    private fun startLoadingMap() {
        // The map item is read here, and loading runs in a background coroutine through the
        // top-level startLoadingMap function.
        val mapItem = dependencies.mapItem
        GlobalScope.launch {
            com.esri.navigator.map.startLoadingMap(coordinator = this@MapCoordinator, mapItem = mapItem)
        }
    }

    /**
     * Reports the load and then needs a transportation network. The first one in the map is used;
     * a null or empty list fails the load with a message instead.
     */
    suspend fun onMapLoaded(arcGisMap: ArcGISMap) {
        dependencies.onMapLoaded(arcGisMap)
        dependencies.analytics.onOpenMap(arcGisMap)

        val transportationNetwork = arcGisMap.transportationNetworks
                ?.emptyToNull()
                ?.firstOrNull()
        if (transportationNetwork == null) {
            // The map has no transportation network to route on
            onMapFailedToLoad(
                    dependencies.resourceProvider.getString(R.string.missing_transportation_network))
        }
        else {
            createRouteTask(arcGisMap, transportationNetwork)
        }
    }

    suspend fun createRouteTask(
        arcGisMap: ArcGISMap,
        transportationNetwork: TransportationNetworkDataset
    ) {
        // Task initialization runs in a separate async coroutine. Its result, or any error thrown
        // while waiting, is handled on the main dispatcher, which the UI updates need.
        val routeTask = dependencies.route.getRouteTask(transportationNetwork)
        GlobalScope.async { initRouteTask(routeTask) }.apply {
            try {
                val initResult = await()
                GlobalScope.launch(Dispatchers.Main) {
                    handleRouteTaskInitResult(this@MapCoordinator, initResult, arcGisMap)
                }
            } catch (e: Throwable) {
                GlobalScope.launch(Dispatchers.Main) {
                    onMapFailedToLoad(e.toString())
                }
            }
        }
    }

    /**
     * Shows the map and captures mapViewModel first, because the extent listeners, the panel
     * manager and the location source set up next all read it.
     */
    internal fun onRouteTaskLoaded(arcGisMap: ArcGISMap) {
        mapScreenViewModel.showMap(
            arcGisMap,
            mapViewInteractiveMap,
            ::onMapDrawn,
            ::onTopContentPanelHeightChange
        )
        mapViewModel = mapScreenViewModel.mapViewModel
        configUserExtentChangeListener()
        initSearchResultsPanelStateManager()
        dependencies.registerGpsFabViewModelParams(gpsFabViewModelParams)
        setLocationDataSource()
    }

    internal fun onMapFailedToLoad(message: String) {
        mapScreenViewModel.showLoadFailure(message)
    }

    private fun onTopContentPanelHeightChange(height: Int) {
        // Keeps the map's top inset equal to the top content panel's height.
        mapViewModel.insetTop = height.toDouble()
    }

    // ======== map

    private fun onMapDrawn() {
        // add overlays
        mapViewModel.graphicsOverlays.apply {
            // The contains checks stop an overlay from being added twice when the map is drawn
            // again.
            if (!contains(routeOverlay)) add(routeOverlay)
            if (!contains(maneuverOverlay)) add(maneuverOverlay)
            if (!contains(stopsOverlay)) add(stopsOverlay)
            if (!contains(droppedPinGraphicsOverlay)) add(droppedPinGraphicsOverlay)
            if (!contains(searchResultsGraphicsOverlay)) add(searchResultsGraphicsOverlay)
        }

        // populate toolbar menu items
        toolbarViewModel.menuItems.addAll(
            createToolbarMenuItems()
        )

        // Creates the gps tool now that mapViewModel and its location display exist.
        activateGpsTool()

        // Each location update is passed on to the distance updater.
        dependencies.location.locationStream.subscribe { _, location ->
            // Update distance whenever location changes
            dependencies.distanceUpdater.onRaised(this, location.geometry.toQuartzType())
        }

        // did not route?
        if (currentRoutePayload == null) {
            // set initial map coordinator state, then show search UI
            setCurrentMapCoordinatorState(initialMapCoordinatorState)
            showSearchFlow()
        }

        GlobalScope.launch {
            // Initialization is flagged 500 ms after the draw, and waiting route requests resume
            // at that point.
            delay(500)
            onMapViewModelInitialized()
        }
    }

    /**
     * Resumes a suspended route request if one is waiting.
     */
    private fun onMapViewModelInitialized() {
        mapViewModelInitialized = true
        mapViewModelInitializeContinuation?.resume(Unit)
    }

    /**
     * The zoom covers every original stop together with the route line.
     */
    private fun zoomToRouteGeometryExtent(route: Route) {
        val geometries: MutableList<com.esri.apps.asal.geometry.Geometry> =
            route.originalRouteStops.map { it.geometry }.toMutableList<com.esri.apps.asal.geometry.Geometry>()
                .apply {
                    add(route.routeResult.routeGeometry)
                }
        zoomToGeometries(geometries)
    }

    /**
     * Projects the geometries to the map's spatial reference, drops those that fail, combines
     * their extents, pads the result by bufferPercentage of its smaller side and animates there.
     * If nothing projects or no extent results, no zoom happens.
     */
    fun zoomToGeometries(
        geometries: List<Geometry>,
        bufferPercentage: Int = 10
    ) {
        GlobalScope.launch {
            // prep for zoom
            mapScreenViewModel.prepareForZoom()

            // turn off autopan
            gpsTool?.goToState(LocationDisplay.State.AUTOPAN_OFF)

            // project new geometries
            val spatialReference = AndroidQuartzSpatialReference(mapViewModel.spatialReference)
            val projectedGeometries = geometries.map {
                it.project(spatialReference)
            }.filterNotNull().emptyToNull() ?: return@launch

            // get the combined extent of the projected geometries
            val zoomGeometry = GeometryUtils.combineExtents(projectedGeometries)
                ?: return@launch

            val fitExtent = getBufferByPercentageOfSmallestSide(zoomGeometry, bufferPercentage).extent
            val viewpoint = ViewpointConfig(fitExtent)
            val animDuration = dependencies.resourceProvider.getInteger(
                R.integer.default_map_viewpoint_animation_duration
            ).toLong()
            viewpointOwner.setViewpoint(viewpoint, animDuration)
        }
    }

    // ======== map elements and routes

    fun onPinDropped(mapElement: MapElement.Graphic) {
        // Search result graphics are cleared before the pin's detail panel shows.
        dependencies.analytics.onDropPin()

        mapViewSearchMapResultPresenter.clearResults()

        // The detail coordinator shows its panel through showMapElementGraphicPanel, reads the
        // call-to-action text from the current state when needed, and removes the pin graphic
        // through the last lambda.
        MapElementDetailCoordinator(
            dependencies.childCoordinators.getMapElementGraphicDetailCoordinatorDependencies(
                { contentViewModel, contentRequestId ->
                    showMapElementGraphicPanel(mapElement, droppedPinGraphicsOverlay, contentViewModel, contentRequestId)
                },
                mapElement,
                { mapElementDetailCallToActionText },
                R.id.map_drop_pin_content,
                dependencies.resourceProvider.getString(R.string.dropped_pin),
                { dropPinTouchHandler.removeDroppedPinGraphic(mapElement) }
            )
        ).apply {
            // Taking directions from the pin is counted in analytics and then handled like any
            // other destination.
            callToActionClickEvent.subscribe { sender, destinationData ->
                dependencies.analytics.onInitiateRouteFromDroppedPin()

                destinationDataEventHandler(sender, destinationData)
            }
        }.start()
    }

    private fun showMapElementGraphicPanel(
        mapElementGraphic: MapElement.Graphic,
        mapElementGraphicsOverlay: GraphicsOverlay,
        contentViewModel: ViewModel,
        contentRequestId: Int?
    ): ContentHandle {
        return showSecondaryContent(contentViewModel, contentRequestId).apply {
            // Attaching the subscriber here lets the element's graphic be put back on its overlay
            // whenever this panel shows.
            contentVisibilityChangeEvent.subscribe(
                MapElementGraphicPanelCallback(mapElementGraphic, mapElementGraphicsOverlay)
            )
        }
    }
    
    /**
     * Empty when no state is set yet or the current state has no call-to-action text.
     */
    val mapElementDetailCallToActionText: String
        get() = (if (this::currentMapCoordinatorState.isInitialized) currentMapCoordinatorState.mapElementCallToActionText else null) ?: ""

    /**
     * When a route log session exists it is cancelled and restarted with the new payload before
     * the route is shown.
     */
    private fun onNewRoutePayload(routePayload: RoutePayload, navigateOnRouteCalculation: Boolean = false) {
        dependencies.routeLog.routeLogSession?.apply {
            cancel()
            begin(routePayload)
        }
        showRoute(routePayload, navigateOnRouteCalculation)
    }

    /**
     * Resets the synchronizer and search results, makes sure the route flow coordinator exists,
     * and calculates in the background. The summary event fires for every result; only a success
     * stores currentRoutePayload and may start navigation.
     */
    private fun showRoute(routePayload: RoutePayload, navigateOnRouteCalculation: Boolean = false) {
        routeContentSynchronizer.reset()

        mapViewSearchMapResultPresenter.clearResults()

        // Created and started on the first call; later calls reuse it.
        routeFlowCoordinator = (routeFlowCoordinator ?: createRouteFlowCoordinator().apply {
            start()
        })

        GlobalScope.launch {
            val routeInitiator = dependencies.createRouteInitiator(routePayload)

            val result = routeInitiator.initiateRoute()

            _showRouteSummaryEvent.raise(
                this,
                Pair(routePayload, result)
            )

            // A failed calculation leaves the previous payload in place.
            if (result is RouteCalculator.CalculationResult.Success) {
                currentRoutePayload = routePayload

                if (navigateOnRouteCalculation) {
                    onClickRouteCallToAction(result.route)
                }
            }
        }
    }

    /**
     * Creates a RouteFlowCoordinator to handle route summary and turn-by-turn maneuvers UI.
     * Only parameterized payloads are editable.
     */
    private fun createRouteFlowCoordinator(): RouteFlowCoordinator {
        // The child gets showSecondaryContent, the three route overlays, a reference to mapScale
        // read on demand and the summary event. Its calculated-route, call-to-action and
        // new-payload events come back to this coordinator.
        return RouteFlowCoordinator(
            dependencies.childCoordinators.getRouteFlowCoordinatorDependencies(
                ::showSecondaryContent, routeOverlay, stopsOverlay, maneuverOverlay, ::mapScale,
                showRouteSummaryEvent, ParameterizedRoutePayloadFilter
            )
        ).apply {
            onRouteCalculated.subscribe { _, routeCalculationResult ->
                this@MapCoordinator.onRouteCalculated(routeCalculationResult)
            }
            onClickCallToAction.subscribe { _, route -> onClickRouteCallToAction(route) }
            newRoutePayloadEvent.subscribe { _, newRoutePayload ->
                onNewRoutePayload(newRoutePayload)
            }
        }
    }

    /**
     * With a cached location the route starts at once; otherwise RouteCallToAction is started with
     * this coordinator and the route.
     */
    private fun onClickRouteCallToAction(route: Route) {
        // The cached location is used when present. Otherwise the route starts from the next
        // location update.
        dependencies.location.lastKnownLocation?.let {
            startRoute(route, it)
        } ?: RouteCallToAction(this, route).start()
    }

    fun startRoute(route: Route, currentLocation: Location) {
        // Navigation starts only when the location lies in the map's full extent; otherwise the
        // user gets a message.
        if (isLocationInMapExtent(currentLocation)) {
            showSafetyDisclaimer(route)
        } else {
            showLocationNotInExtentMessage()
        }
    }

    // ======== navigation

    private fun showSafetyDisclaimer(route: Route) {
        // Runs on the main dispatcher while the disclaimer request suspends for an answer.
        // Accepting once covers later starts of the same route. The isActive check skips
        // navigation if a new route request cancelled this job during the prompt.
        safetyDisclaimerJob = GlobalScope.launch(Dispatchers.Main) {
            // If safety disclaimer accepted, start navigation
            if (hasShownDisclaimerForRoute ||
                dependencies.navigation.requestNavigationSafetyDisclaimerAcceptance()
            ) {
                safetyDisclaimerJob = null
                hasShownDisclaimerForRoute = true
                if (isActive) {
                    startNavigation(route)
                }
            }
        }
    }

    private fun startNavigation(route: Route) {
        // The navigation coordinator becomes the back handler before it starts, so back presses
        // reach it from the start.
        createNavigationFlowCoordinator(route).apply {
            currentBackHandler = this
            start()
        }
    }

    private fun createNavigationFlowCoordinator(route: Route): NavigationFlowCoordinator {
        val childCoordinators = dependencies.childCoordinators
        val contentRequestHandler = ::showSecondaryContent

        // Navigation feedback shown through this holder goes to the top panel in place of the
        // toolbar.
        val holder = createNavigationFeedbackContentHolder()
        // Reads the current map scale on demand.
        val mapScaleProvider = { mapScale }
        return NavigationFlowCoordinator(
            childCoordinators.getNavigationFlowCoordinatorDependencies(
                route,
                contentRequestHandler,
                holder,
                mapViewModel,
                routeOverlay,
                stopsOverlay,
                maneuverOverlay,
                mapScaleProvider,
                mapViewModel.locationDisplay,
                interruptNavigationEvent,
                currentRouteRequest,
                mapScaleChangedEvent
            )
        ).apply {
            // The coordinator's start and end events drive this coordinator's navigation flag,
            // state and route logging.
            onStartNavigation.subscribe { _, _ -> onStartNavigation() }
            onEndNavigation.subscribe { _, isComplete -> onEndNavigation(isComplete) }
        }
    }

    private fun createNavigationFeedbackContentHolder() = object : SimpleContentHolder {
        override fun show(content: Any?) {
            // Only view models are shown; other content is ignored.
            when (content) {
                is ViewModel -> setNavigationContentToTopPanel(content)
            }
        }

        // Intentionally a no-op.
        override fun close() {}
    }

    private fun activateGpsTool() {
        // The tool reads isNavigating through a lambda so it sees the current value, checks points
        // against the map's full extent and reports state changes to onNewGpsAutoPanState.
        val gpsTool = NavigatorGpsTool(
            LocationDisplayImpl(mapViewModel.locationDisplay),
            { isNavigating },
            ::checkInExtent,
            ::onNewGpsAutoPanState
        )
        this.gpsTool = gpsTool
    }

    /**
     * False when the map has no full extent.
     */
    private fun checkInExtent(point: Geometry) =
        mapViewModel.map.fullExtent?.toAsalType()?.contains(point) == true

    private fun onNewGpsAutoPanState(state: LocationDisplay.State) {
        // The map view model's state is updated first, then the fab icon, visibility and
        // description follow the same state.
        mapViewModel.locationDisplayState = state
        updateGpsFabIcon(state)
        updateGpsFabActiveState(state)
        updateGpsFabContentDescription(state)
    }

    // Update GPS FabParams icon when the location display state changes.
    private fun updateGpsFabIcon(state: LocationDisplay.State) {
        gpsFabViewModelParams.setDrawableResId(
            when (state) {
                LocationDisplay.State.RECENTER -> R.drawable.gps_on_autopan_on_white24dp
                else -> R.drawable.gps_on_autopan_off_white24dp
            })
    }

    // While navigating, the GPS tool fab is hidden when the location display state is NAVIGATION.
    private fun updateGpsFabActiveState(state: LocationDisplay.State) {
        // Outside navigation the fab visibility is left as the current map state set it.
        if (isNavigating) mapScreenViewModel.updateFabVisibility(state != LocationDisplay.State.NAVIGATION)
    }

    // Update GPS FloatingActionButton content description for the current state.
    private fun updateGpsFabContentDescription(state: LocationDisplay.State) {
        gpsFabViewModelParams.contentDescription =
            when (state) {
                LocationDisplay.State.RECENTER ->
                    dependencies.resourceProvider.getString(R.string.gps_tool_content_description_on)
                else -> dependencies.resourceProvider.getString(R.string.gps_tool_content_description_off)
            }
    }

    /**
     * Sets the flag, switches state, starts location logging and then notifies the navigation
     * handler.
     */
    private fun onStartNavigation() {
        isNavigating = true
        setCurrentMapCoordinatorState(navigatingMapCoordinatorState)
        startRouteLogging()
        onNavigationStartStopEvent.raise(this, true)
    }

    private fun onEndNavigation(isComplete: Boolean) {
        // Clears the back handler only when it is a navigation coordinator; any other handler
        // stays.
        currentBackHandler = if (currentBackHandler is NavigationFlowCoordinator) null else currentBackHandler

        isNavigating = false

        clearTopPanelContent()
        // Puts back the toolbar that setNavigationContentToTopPanel removed.
        toolbarViewModelWrapper.toolbarViewModel = toolbarViewModel

        onNavigationStartStopEvent.raise(this, false)

        finishRouteLogging()

        // A completed navigation returns to the initial state with the search flow; an interrupted
        // one keeps the route so it can be resumed.
        val shouldCentreMap = isComplete

        // #region Complete navigation back to pre-navigation state
        if (!shouldCentreMap) {
            // The navigation controls are dismissed and the route overview is shown again.
            navigationContentHandle?.dismiss()

            // show full route overview in the MapView
            setCurrentMapCoordinatorState(routePlanningMapCoordinatorState)
            val route = routeContentSynchronizer.route
            if (route != null) {
                routeFlowCoordinator?.showRouteInMap(route)

                val currentRoutePayload = currentRoutePayload
                if (currentRoutePayload is RoutePayload.Parameterized) {
                    // The sublist spans the whole list. Example: stops A (visited), B and C give a
                    // payload with new stops for B and C, so resuming skips A; the start stop
                    // stays as it was.
                    val unvisitedOriginalStops = route.originalRouteStops
                        .subList(0, route.originalRouteStops.lastIndex + 1)
                        .filter { !it.isVisited }
                        .map { stop ->
                            dependencies.route.routeStopFactory.create(stop.geometry, stop.name)
                        }

                    // dropping the stale stops
                    this.currentRoutePayload = currentRoutePayload.copy(routeStopPoints = unvisitedOriginalStops)
                }
            }

            // turn off auto-pan once the bottom sheet has finished resizing
            dependencies.mapScreenViewModel.bottomSheetHeightChangeCompletedEvent.subscribeOnce { _, _ ->
                gpsTool?.goToState(LocationDisplay.State.AUTOPAN_OFF)
            }

            // Later back presses go to the paused-navigation handler.
            currentBackHandler = pausedNavigationBackHandler
        }
        // #endregion // Complete navigation back to pre-navigation state
        else {
            // With no payload left, the search flow and back handling behave as if no route was
            // planned.
            currentRoutePayload = null
            setCurrentMapCoordinatorState(initialMapCoordinatorState)
            showSearchFlow()
        }

        // The navigation controls handle is no longer valid after navigation ends.
        navigationContentHandle = null
    }

    // ======== routing

    private fun onRouteCalculated(route: Route) {
        // A new route needs the disclaimer again.
        hasShownDisclaimerForRoute = false
        currentRouteCalculationResult = route
        routeContentSynchronizer.route = route
        // Entering route planning swaps touch handlers and raises the planning event.
        setCurrentMapCoordinatorState(routePlanningMapCoordinatorState)
        simulateRouteNavigationIfRequired()
    }

    private fun simulateRouteNavigationIfRequired() {
        if (dependencies.locationSimulation.isSimulatingRouteNavigation) {
            // Runs only when route simulation is enabled and the calculated route has a geometry.
            currentRouteCalculationResult?.routeResult?.routeGeometry?.let { routeGeometry ->
                dependencies.locationSimulation.registerCurrentGeometryForRouteSimulation(routeGeometry)
                simulationStartStopEvent.raise(this, true)
            }
        }
    }

    /**
     * Called when the route result content is dismissed; it empties the route graphics and moves
     * to the route-cleared state.
     */
    private fun clearRoute() {
        routeOverlay.graphics.clear()
        maneuverOverlay.graphics.clear()
        stopsOverlay.graphics.clear()
        currentRoutePayload = null
        setCurrentMapCoordinatorState(routeClearedMapCoordinatorState)
    }

    // ======== route logging

    private fun startRouteLogging() {
        // Ends the log session with the location writer's begin result, so location logging starts
        // with navigation; nothing happens unless both exist.
        dependencies.routeLog.routeLogSession?.let { routeLogSession ->
            dependencies.routeLog.locationLogWriter?.let { locationLogWriter ->
                routeLogSession.end(locationLogWriter.begin())
            }
        }
    }

    private fun finishRouteLogging() {
        // Stops the location log writer when one exists.
        dependencies.routeLog.locationLogWriter?.end()
    }

    // ======== toolbar menu items

    private fun createToolbarMenuItems(): List<SearchMenuItemViewModel> {
        return listOf(
            searchMenuItemViewModel
        )
    }

    // ======== search flow

    private fun updateBottomToolbarVisibility(visible: Boolean) {
        // Bound to the screen view model's bottom toolbar flag.
        mapScreenViewModel.isBottomToolbarVisible = visible
    }

    /**
     * Search icon item in the toolbar clicked.
     */
    internal fun onClickSearchToolbarItem() {
        // The interactor hears of the click before the panel is checked.
        searchMapServiceInteractor.onClickSearchIcon()

        // attempting to avoid closing and reopening the same panel
        val isSearchPanelShowing =
            previousSecondaryContentHandle?.contentRequestId == R.id.map_search_results_and_route_layers_content &&
                mapScreenViewModel.isPanelShowing()

        // A new search flow opens, with its results expanded, only when the search panel is not
        // already showing.
        mapScreenViewModel.onClickSearchToolbarItem(isSearchPanelShowing)
        if (!isSearchPanelShowing) {
            showSearchFlow(true)
        }
    }

    /**
     * Show search flow to the user.
     */
    private fun showSearchFlow(isShowSearchResultsAsExpanded: Boolean = false) {
        // Builds and starts a new SearchMapFlowCoordinator on each call and connects its events
        // back to this coordinator.
        SearchMapFlowCoordinator(
            dependencies = dependencies.childCoordinators.getSearchFlowCoordinatorDependencies(
                // closes the keyboard before the search content is shown
                showContent = SearchContentShower(this, isShowSearchResultsAsExpanded),
                onChangeFilterQuery = onChangeFilterText,
                searchMapServiceInteractor = searchMapServiceInteractor,
                mapViewSearchMapResultPresenter = mapViewSearchMapResultPresenter,
                viewpointOwner = viewpointOwner,
                requestClearSelectedResults = requestClearSelectedResults,
                getCallToActionText = ::mapElementDetailCallToActionText,
                getCurrentRouteCalculationResult = { currentRouteCalculationResult },
                toggleBottomToolbarVisibility = ::updateBottomToolbarVisibility,
                onCreateRelatedMapElementDetailCoordinator = {
                    it.callToActionClickEvent.subscribe(destinationDataEventHandler)
                },
                isPlanningRouteEvent = isPlanningRouteEvent
            )
        ).apply {
            // A chosen route from search collapses the search item and becomes the new route.
            onRequestRouteResult.subscribe { _, newRoutePayload ->
                this@MapCoordinator.dependencies.analytics.onInitiateRouteFromPrePlannedRoute()
                searchMenuItemViewModel.isExpanded = false
                onNewRoutePayload(newRoutePayload)
            }
            // A recent search is submitted again through the interactor.
            onClickRecentMapSearch.subscribe { _, selectedRecentSearch ->
                searchMapServiceInteractor.onSubmitRecentMapSearch(selectedRecentSearch)
                mapScreenViewModel.onSelectRecentMapSearch()
            }
            // Only suggestion results are submitted here; other result types are ignored.
            onClickSearchMapResult.subscribe { _, selectedSearchMapResult ->
                (selectedSearchMapResult as? SearchMapResult.Suggestion)?.let {
                    searchMapServiceInteractor.onSubmitSearchSuggestion(it.suggestion)
                    mapScreenViewModel.onSelectSearchMapResult()
                }
            }
            // A deleted recent search is offered back through an undo message.
            onDeleteRecentMapSearch.subscribe(RecentMapSearchDeletedListener(this, this@MapCoordinator))
            // Directions to a result use the shared destination handler.
            requestDirectionsToSearchMapResultEvent.subscribe(destinationDataEventHandler)
            onUpdateSearchHint.subscribe { _, updatedQueryHintText ->
                searchViewModel.queryHintText = updatedQueryHintText
            }
            // Subscriptions are made before start, so events raised during start are received.
            start()
        }
    }

    // ======== search results panel

    private fun initSearchResultsPanelStateManager() {
        // Panel hide and collapse events are handled here rather than by the search flow.
        searchComponents.searchResultsPanelStateManager.apply {
            panelHiddenEvent.subscribe { _, _ ->
                onHideSearchResultsPanel()
            }
            panelCollapsedEvent.subscribe { _, collapseReason ->
                onCollapseSearchResultsPanel(collapseReason)
            }
        }
    }

    private fun onCollapseSearchResultsPanel(collapseReason: CollapseReason) {
        dependencies.keyboard.dismissKeyboard()
        // Only a drag collapses the menu item while keeping results; cancelling search with a
        // planned route shows that route again.
        if (collapseReason == CollapseReason.DRAGGED) {
            searchMenuItemViewModel.collapseWithoutClearingSearchResults()
        }
        currentRoutePayload?.let { payload ->
            if (collapseReason == CollapseReason.CANCEL_SEARCH) {
                showRoute(payload)
            }
        }
    }

    /**
     * Same saving as the hide branch in onReceiveSearchResultsContentHandle, plus clearing the
     * previous handle so the next search content request is not answered with the old handle.
     */
    private fun onHideSearchResultsPanel() {
        searchViewModel.queryText?.blankToNull()?.let {
            cachedSearchViewQueryText = it
        }
        cachedSearchInteractorAction = searchMapServiceInteractor.currentAction
        searchMenuItemViewModel.isExpanded = false
        previousSecondaryContentHandle = null
        searchMapServiceInteractor.resetState()
    }

    // ======== route payloads

    private fun createRoutePayloadWithNewRouteStop(stop: Stop): RoutePayload {
        // A parameterized payload gets a start rebuilt from the current location and the stop
        // appended. Example: stops [A, B] plus C become [A, B, C]. Otherwise a new one-stop
        // payload uses the optimize setting.
        val currentRoutePayload = currentRoutePayload
        return if (currentRoutePayload is RoutePayload.Parameterized) {
            val startStop = createRouteStartWithCurrentLocation()
            val newDestinations = currentRoutePayload.routeStopPoints.toMutableList().apply { add(stop) }
            currentRoutePayload.copy(startStop, newDestinations)
        } else {
            createRoutePayload(
                routeStops = listOf(stop),
                optimize = dependencies.route.optimizeRouteSetting
            )
        }
    }

    private fun createRoutePayload(
        routeStops: List<Stop>,
        routeStart: Stop? = null,
        optimize: Boolean? = null,
        travelMode: RouteTravelMode? = null
    ): RoutePayload.Parameterized {
        // A missing start becomes the current location; optimize defaults to false and the travel
        // mode stays null.
        val startStop = routeStart ?: createRouteStartWithCurrentLocation()
        return RoutePayload.Parameterized(
            routeStartPoint = startStop,
            routeStopPoints = routeStops,
            spatialReference = mapViewModel.spatialReference.toAsalType(),
            optimize = optimize ?: false,
            travelMode = travelMode
        )
    }

    private fun createRouteStartWithCurrentLocation(): Stop =
        with(dependencies) {
            route.routeStopFactory.createCurrentLocationStop(resourceProvider.getString(R.string.route_current_location)) {
                // The position comes from this lambda, which asserts lastKnownLocation is non-null
                // when it runs.
                convertAsalLocationToRuntimeLocation(location.lastKnownLocation!!).position.toAsalType()
            }
        }

    private fun setLocationDataSource() {
        // Locations shown on the map come from the shared location data source.
        mapViewModel.locationDataSource = dependencies.location.locationDataSource
    }

    // ======== top panel

    /**
     * Sets [viewModel] as the top panel content and removes the toolbar view model.
     */
    private fun setNavigationContentToTopPanel(viewModel: ViewModel?) {
        setContentToTopPanel(viewModel)
        // Removing the toolbar view model gives the top panel to navigation content;
        // onEndNavigation puts it back.
        toolbarViewModelWrapper.toolbarViewModel = null
    }

    private fun setContentToTopPanel(viewModel: ViewModel?) {
        mapWithTopContentViewModel.secondaryContent = viewModel
    }

    private fun clearTopPanelContent() {
        mapWithTopContentViewModel.secondaryContent = null
    }

    // ======== map coordinator state

    private fun setCurrentMapCoordinatorState(mapCoordinatorState: MapCoordinatorState) {
        // The old state's handlers are unsubscribed before the new state's are subscribed;
        // otherwise both states would react to taps and long presses.
        if (::currentMapCoordinatorState.isInitialized) {
            currentMapCoordinatorState.singleTapEventHandler?.let { handler ->
                mapViewModel.touchListener.singleTapDelegate.event.unsubscribe(handler)
            }
            currentMapCoordinatorState.longPressEndEventHandler?.let { handler ->
                mapViewModel.touchListener.longPressEndDelegate.event.unsubscribe(handler)
            }
        }
        currentMapCoordinatorState = mapCoordinatorState
        // Title, magnifier, touch handlers, location display, screen state, fab visibility and the
        // planning event all follow the new state.
        toolbarViewModel.title = mapCoordinatorState.toolbarTitle
        mapViewModel.isMagnifierEnabled = currentMapCoordinatorState.isMapMagnifierEnabled
        currentMapCoordinatorState.singleTapEventHandler?.let { handler ->
            mapViewModel.touchListener.singleTapDelegate.event.subscribe(handler)
        }
        currentMapCoordinatorState.longPressEndEventHandler?.let { handler ->
            mapViewModel.touchListener.longPressEndDelegate.event.subscribe(handler)
        }
        updateLocationDisplayState(mapCoordinatorState)
        mapScreenViewModel.currentState = mapCoordinatorState.mapScreenState
        mapScreenViewModel.updateFabVisibility(mapCoordinatorState.isFabVisibleByDefault)
        // Raises true only when the new state is a RoutePlanningMapCoordinatorState.
        isPlanningRouteEvent.raise(this, mapCoordinatorState is RoutePlanningMapCoordinatorState)
    }

    private fun updateLocationDisplayState(mapCoordinatorState: MapCoordinatorState) {
        // A state without a location display state leaves the display as it is.
        mapCoordinatorState.locationDisplayState?.let { state ->
            val applyLocationDisplayState = { location: Location ->
                // Only follow the location while it lies within the map
                if (isLocationInMapExtent(location)) {
                    gpsTool?.goToState(state)
                }
            }
            val lastLocation = dependencies.location.lastKnownLocation
            // With a cached location the state is applied now; otherwise it waits for the next
            // stream update.
            if (lastLocation != null) {
                applyLocationDisplayState.invoke(lastLocation)
            } else {
                // A pending handler from an earlier state is dropped, so only the latest state is
                // applied.
                locationDisplayChangeLocationEventHandler?.let {
                    dependencies.location.locationStream.unsubscribe(it)
                }
                // Apply the state once the first location update arrives
                locationDisplayChangeLocationEventHandler = { _: Any, location: Location ->
                    applyLocationDisplayState(location)
                }.also {
                    dependencies.location.locationStream.streamUpdatedEvent.subscribeOnce(it)
                }
            }
        }
    }

    /**
     * False when there is no map or it has no full extent.
     */
    internal fun isLocationInMapExtent(location: Location): Boolean =
        dependencies.mapItem.arcGisMap?.fullExtent?.toAsalType()?.contains(location.geometry) == true

    private fun configUserExtentChangeListener() {
        // A scroll or a fling counts as the user moving the map.
        mapViewModel.touchListener.scrollDelegate.event.subscribe(::onMapScroll)
        mapViewModel.touchListener.flingDelegate.event.subscribe(::onMapFling)
    }

    private fun onMapScroll(sender: Any, event: MapViewTouchListener.ScrollEvent) = onUserChangeExtent()

    private fun onMapFling(sender: Any, event: MapViewTouchListener.FlingEvent) = onUserChangeExtent()

    /**
     * Called when the user scrolls or flings the map; turns location auto-pan off unless it is already off.
     */
    private fun onUserChangeExtent() {
        mapViewModel.let {
            // Turns auto-pan off only if it is on.
            if (it.locationDisplayState != LocationDisplay.State.AUTOPAN_OFF) {
                gpsTool?.goToState(LocationDisplay.State.AUTOPAN_OFF)
            }
        }
    }

    // ======== gps tool and messages

    internal fun onGpsFabClicked() {
        // The gps tool picks the next state; the map is turned north before recentering, and the
        // callback shows the out-of-extent message.
        GlobalScope.launch {
            gpsTool?.let { tool ->
                tool.nextState.let { state ->
                    updateMapRotation(state)
                    tool.goToState(state) { showLocationNotInExtentMessage() }
                }
            }
        }
    }

    internal suspend fun updateMapRotation(state: LocationDisplay.State) {
        if (state == LocationDisplay.State.RECENTER) {
            // Waits for the rotation only when the map is rotated.
            if (mapViewModel.currentViewpoint.rotation != 0.0) {
                mapViewModel.updateMapRotation?.invoke(0.0)?.await()
            }
        }
    }

    internal fun showLocationNotInExtentMessage() {
        // The message offers one OK action that does nothing.
        dependencies.messageFactory.createInteractiveMessage(
            id = R.id.location_not_in_extent_error,
            message = dependencies.resourceProvider.getString(R.string.location_not_in_map_extent_error),
            title = dependencies.resourceProvider.getString(R.string.location_not_in_map_extent_title),
            actions = listOf(
                MessageAction(
                    actionLabel = dependencies.resourceProvider.getString(R.string.ok),
                    actionId = R.id.interactive_message_positive_action,
                    action = {}
                )
            )
        )
    }


    private fun showErrorMessage(@StringRes message: Int, @StringRes title: Int) {
        // Every error here uses the app_link_error id, with text from the given resources.
        dependencies.messageFactory.createInteractiveMessage(
            id = R.id.app_link_error,
            message = dependencies.resourceProvider.getString(message),
            title = dependencies.resourceProvider.getString(title),
            actions = listOf(
                MessageAction(
                    actionLabel = dependencies.resourceProvider.getString(R.string.ok),
                    actionId = R.id.interactive_message_positive_action,
                    action = {}
                )
            )
        )
    }

    // ======== back handling

    override fun goBack(): Boolean {
        fun goBackImpl(): Boolean {
            // With results hidden, the flag stops the search item from expanding again when the
            // results come back.
            if (searchMapServiceInteractor.hasAnyResults && !isSearchResultsVisible) {
                isGoingBackOrExpandingChip = true
            }

            // The current back handler goes first; dependencies.goBack handles the press when
            // there is none.
            return currentBackHandler?.goBack() ?: dependencies.goBack()
        }
        // Search-related back handling applies only while the map screen shows the map (its content
        // with the top panel); the loading and failure views hand the press to dependencies.goBack().
        return if (mapScreenViewModel.getCurrentViewModel() is DualContentViewModel)
            // Order: collapse an expanded search, reopen a saved search from the chip, clear
            // visible results, show the route again when the results panel is empty, otherwise
            // pass the press on.
            if (searchMenuItemViewModel.isExpanded) {
                searchViewModel.setQueryText("")
                searchMenuItemViewModel.setExpanded(false)

                true
            } else if (mapScreenViewModel.isChipVisible() && cachedSearchViewQueryText != null) {
                // The saved query is dropped, so the new search flow opens empty.
                cachedSearchInteractorAction = null
                cachedSearchViewQueryText = null
                mapViewSearchMapResultPresenter.clearResults()

                showSearchFlow()

                true
            } else if (searchMapServiceInteractor.hasAnyResults && isSearchResultsVisible) {
                // The results are cleared but the panel stays.
                searchViewModel.setQueryText("")
                cachedSearchInteractorAction = null
                cachedSearchViewQueryText = null
                mapViewSearchMapResultPresenter.clearResults()

                true
            } else if (isSearchResultsVisible && !searchMapServiceInteractor.hasAnyResults) {
                // With a planned route, back from an empty results panel shows the route again.
                if (currentRoutePayload != null) {
                    showRoute(currentRoutePayload!!)
                    true
                } else {
                    goBackImpl()
                }
            } else {
                goBackImpl()
            }
        else dependencies.goBack()
    }

    /**
     * Read-only view of the screen visibility flag.
     */
    val isVisibleProperty
        get() = isVisible
}
