package com.esri.navigator.map

import android.databinding.Observable
import android.support.design.widget.BottomSheetBehavior
import com.esri.apps.asal.geometry.Point
import com.esri.apps.content.BackHandler
import com.esri.apps.content.ContentHandle
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.StickyEvent
import com.esri.apps.mapping.MapViewModel
import com.esri.apps.mvvmcomponents.SearchMenuItemViewModel
import com.esri.apps.mvvmcomponents.SearchViewModel
import com.esri.apps.mvvmcomponents.fab.FabParams
import com.esri.navigator.R
import com.esri.navigator.dependencies.map.MapCoordinatorDependencies
import com.esri.navigator.map.identify.AndroidIdentifyResultViewpointChanger
import com.esri.navigator.map.mapcoordinatorstate.InitialMapCoordinatorState
import com.esri.navigator.map.mapcoordinatorstate.MapCoordinatorState
import com.esri.navigator.map.mapcoordinatorstate.RouteClearedMapCoordinatorState
import com.esri.navigator.routing.Route
import com.esri.navigator.routing.RouteCalculator
import com.esri.navigator.routing.RouteContentSynchronizer
import com.esri.navigator.routing.RoutePayload
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job

internal class MapCoordinator(private val dependencies: MapCoordinatorDependencies) : BackHandler, Coordinator {

    private val _onVisibilityChange = RaisableEventImpl<Boolean>()
    val onVisibilityChange: Event<Boolean> = _onVisibilityChange

    /** @see InteractiveMap */
    internal val mapViewInteractiveMap by lazy(::createMapViewInteractiveMap)
    internal val droppedPinGraphicsOverlay by lazy(::createDroppedPinGraphicsOverlay)
    internal val routeOverlay by lazy(::createRouteOverlay)
    internal val maneuverOverlay by lazy(::createManeuverOverlay)
    internal val stopsOverlay by lazy(::createStopsOverlay)
    internal val identifyResultViewpointChanger by lazy {
        AndroidIdentifyResultViewpointChanger(
            dependencies.createSinglePointViewpointRequestProcessor(viewpointOwner),
            dependencies.createExtentViewpointRequestProcessor(viewpointOwner)
        )
    }
    private val searchResultsGraphicsOverlay by lazy(::createSearchResultsGraphicsOverlay)
    private lateinit var mapViewModel: MapViewModel
    private lateinit var currentMapCoordinatorState: MapCoordinatorState
    /**
     * The handler's data is read as (name, location): the second value is the point and the first
     * is the label passed to the stop factory. Each call adds a new stop and sends the resulting
     * payload on.
     */
    internal val destinationDataEventHandler: (Any, Pair<String, Point>) -> Unit = { _, data ->
        val newStop = dependencies.route.routeStopFactory.create(data.second, data.first)
        onNewRoutePayload(createRoutePayloadWithNewRouteStop(newStop))
    }
    private var currentRouteCalculationResult: Route? = null
    /**
     * These helpers get this coordinator passed in, so they are created lazily, on first use after
     * construction rather than during it.
     */
    internal val mapCoordinatorIdentifyHelper by lazy { createMapCoordinatorIdentifyHelper(this@MapCoordinator) }
    internal val interactiveMapContentWithIdentifiableGraphicsOverlays by
        lazy { createInteractiveMapContentWithIdentifiableGraphicsOverlays(this@MapCoordinator) }
    private var gpsTool: NavigatorGpsTool? = null
    internal val identifyTouchHandler by lazy { createIdentifyTouchHandler(this@MapCoordinator) }
    /**
     * The first use of this handler also creates the interactive map and the dropped-pin overlay
     * it receives.
     */
    internal val dropPinTouchHandler by lazy {
        dependencies.createDropPinTouchHandler(
            mapViewInteractiveMap,
            droppedPinGraphicsOverlay,
            dropPinTouchHandlerCallback(this@MapCoordinator)
        )
    }
    /**
     * Built from identifyTouchHandler and dropPinTouchHandler, so the first access to this state
     * creates both handlers.
     */
    private val initialMapCoordinatorState: MapCoordinatorState by lazy { InitialMapCoordinatorState(dependencies.resourceProvider, identifyTouchHandler, dropPinTouchHandler) }
    /**
     * Wraps the initial state instead of copying its handlers, so both states share the same touch
     * handler instances.
     */
    private val routeClearedMapCoordinatorState by lazy { RouteClearedMapCoordinatorState(initialMapCoordinatorState) }
    private val routePlanningMapCoordinatorState by lazy { createRoutePlanningMapCoordinatorState(this@MapCoordinator) }
    private val navigatingMapCoordinatorState by lazy { createNavigatingMapCoordinatorState() }

    private val _showRouteSummaryEvent = RaisableEventImpl<Pair<RoutePayload, RouteCalculator.CalculationResult>>()
    private val showRouteSummaryEvent: Event<Pair<RoutePayload, RouteCalculator.CalculationResult>> = _showRouteSummaryEvent
    private val routeContentSynchronizer: RouteContentSynchronizer

    private val onNavigationStartStopEvent: RaisableEventImpl<Boolean>
    private val simulationStartStopEvent = RaisableEventImpl<Boolean>()
    private val interruptNavigationEvent by lazy { RaisableEventImpl<Unit>() }
    private var safetyDisclaimerJob: Job? = null

    /**
     * Depends on searchViewModel, which is declared further down; lazy delegation makes this order
     * work at runtime.
     */
    private val searchMenuItemViewModel by lazy {
        SearchMenuItemViewModel(
            R.menu.search_menu_item,
            R.id.search_menu_item,
            Runnable(searchMenuItemViewModelCallback(this@MapCoordinator)),
            searchViewModel
        )
    }
    private val searchViewModel: SearchViewModel by lazy { createSearchViewModel(this@MapCoordinator) }

    /**
     * @see searchViewQueryTextChangedCallback
     */
    private val _onChangeFilterText = RaisableEventImpl<String>()
    internal val onChangeFilterText: Event<String> = _onChangeFilterText

    /**
     * Reacts only to the two binding ids checked below; changes to any other property of the
     * search view model are ignored.
     */
    private val searchViewQueryTextChangedCallback: Observable.OnPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Binding id of the search view's query text
            if (propertyId == 86) {
                // Filter listeners are told before the search interactor, and both get the same
                // queryText read from the view model.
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
     * The first access creates searchViewModel and searchMenuItemViewModel too.
     * searchMapServiceInteractor is taken from this object.
     */
    private val searchComponents: MapCoordinatorDependencies.SearchComponents by lazy {
        dependencies.initSearchComponents(
            searchViewModel,
            searchMenuItemViewModel,
            searchComponentsCallback(this@MapCoordinator)
        )
    }

    internal val searchMapServiceInteractor by lazy { searchComponents.searchMapServiceInteractor }

    private var isGoingBackOrExpandingChip = false
    private var isVisible = false
    private var mapViewModelInitializeContinuation: Continuation<Unit>? = null

    /**
     * The tint colour is read from resources when the params are first used, not when the
     * coordinator is built.
     */
    private val gpsFabViewModelParams by lazy {
        FabParams(gpsFabViewModelParamsCallback(dependencies.resourceProvider)).also { params ->
            params.drawableResId = R.drawable.gps_on_autopan_off_white24dp
            params.drawableTintColor = dependencies.resourceProvider.getColor(R.color.fab_primary_foreground_color)
            params.clickListener = gpsFabClickListener(this)
        }
    }

    private var previousSecondaryContentHandle: ContentHandle? = null

    internal val mapViewSearchMapResultPresenter by lazy { dependencies.getMapViewSearchMapResultPresenter(mapViewInteractiveMap, searchResultsGraphicsOverlay) }

    /**
     * Event is raised whenever the map scale changes
     */
    internal val mapScaleChangedEvent: Event<Double> by lazy(::createMapScaleChangedEvent)

    private val _requestClearSelectedResults = RaisableEventImpl<Unit>()
    private val requestClearSelectedResults: Event<Unit> = _requestClearSelectedResults

    private val pausedNavigationBackHandler = object : BackHandler {

        // Held in a single field so the same instance can be passed to both subscribe and
        // unsubscribe.
        private val onContentAfterTransitionInReverseEventHandler: (Any, Any) -> Unit = { _, _ ->
            mapViewInteractiveMap.viewInteractionManager.isEnabled = true
        }

        // Always reports the back press as handled, even when no paused-navigation transition
        // exists for the collapsed sheet state.
        override fun onBackPressed(): Boolean {
            // Map interaction is turned off for the reverse transition and turned back on only
            // when contentAfterTransitionInReverseEvent fires.
            navigationPausedTransitionHelper.getNavigationPausedTransition(BottomSheetBehavior.STATE_COLLAPSED)?.let { navigationPausedTransition ->
                mapViewInteractiveMap.viewInteractionManager.isEnabled = false
                mapScreenViewModel.chipViewModel.pop()
                // The planning content is popped before the replay content is tied to the
                // transition, so the reverse transaction starts from the navigating content.
                dependencies.contentManager.popFrom(dependencies.contentTypes.planning)
                mapScreenViewModel.chipLayoutArguments.value.contentIdToTrackHandle(dependencies.contentTypes.navigatingReplay, navigationPausedTransition)
                // When a continuation comes back, the re-enable handler is subscribed and then
                // removed on transitionEndEvent, so it cannot fire after this transition has
                // ended.
                navigationPausedTransition.transitionalUiTransactionInReverse.invoke(
                    mapScreenViewModel.chipViewModel,
                    mapScreenViewModel.bottomSheetViewModelCreationArguments.value
                )?.also { navigationPausedTransitionContinuation ->
                    onContentAfterTransitionInReverseEventHandler.also { eventHandler ->
                        navigationPausedTransitionContinuation.contentAfterTransitionInReverseEvent.subscribe(eventHandler)
                    }.let { eventHandler ->
                        navigationPausedTransitionContinuation.transitionEndEvent.subscribe { _, _ ->
                            navigationPausedTransitionContinuation.contentAfterTransitionInReverseEvent.unsubscribe(eventHandler)
                        }
                    }
                }
            }
            return true
        }
    }

    private val onCurrentMapResumeEvent: RaisableEventImpl<String>
    /**
     * Sticky, so a subscriber that joins late is given the last planning state that was raised.
     */
    private val isPlanningRouteEvent: RaisableEvent<Boolean> = StickyEvent()

    init {
        // Every extent the synchronizer supplies is passed straight to zoomToRouteGeometryExtent.
        routeContentSynchronizer = RouteContentSynchronizer { resultForZoomToExtent ->
            zoomToRouteGeometryExtent(resultForZoomToExtent)
        }

        // The navigation start/stop handler is subscribed here, at construction, so it sees every
        // raise from the first one on.
        onNavigationStartStopEvent =
            RaisableEventImpl<Boolean>().apply {
                subscribe(dependencies.navigation.navigationStartStopEventHandler)
            }

        // The resume handler from dependencies is attached once here; each raise of this event
        // with a map identifier reaches it.
        onCurrentMapResumeEvent = RaisableEventImpl<String>().apply {
            subscribe(dependencies.onMapResumeEventHandler)
        }

        // Start loading the locator task ahead of the first search.
        dependencies.mapItem.locatorTask?.loadAsync()

        // The flag is set before showSearchFlow runs, so code reached from that call can tell a
        // chip tap from other ways of entering search.
        mapScreenViewModel.chipClickEvent.subscribe { _, _ ->
            isGoingBackOrExpandingChip = true
            showSearchFlow()
        }
    }

}
