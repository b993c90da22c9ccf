package com.esri.navigator.map

import com.esri.apps.androidasalquartzcomponents.location.convertAsalLocationToRuntimeLocation
import com.esri.apps.asal.location.Location
import com.esri.apps.asal.map.LocationDisplay
import com.esri.apps.asal.routing.RouteTravelMode
import com.esri.apps.asalquartz.toAsalType
import com.esri.apps.commonruntime.map.getFullExtent
import com.esri.apps.content.BackHandler
import com.esri.apps.content.ContentHandle
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.core.strings.blankToNull
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.subscribeOnce
import com.esri.apps.mapping.MapViewModel
import com.esri.apps.mapping.MapViewTouchListener
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.searchmap.SearchMapServiceInteractor
import com.esri.apps.stream.unsubscribe
import com.esri.navigator.R
import com.esri.navigator.dependencies.map.MapCoordinatorDependencies
import com.esri.navigator.map.mapcoordinatorstate.MapCoordinatorState
import com.esri.navigator.map.mapcoordinatorstate.RoutePlanningMapCoordinatorState
import com.esri.navigator.map.search.SearchResultsBottomPanelStateManager.CollapseReason
import com.esri.navigator.routing.RoutePayload
import com.esri.navigator.routing.Stop

class MapCoordinator(
    internal val dependencies: MapCoordinatorDependencies,
    private val isPlanningRouteEvent: RaisableEvent<Boolean>
) : BackHandler, Coordinator {
    private var cachedSearchInteractorAction: SearchMapServiceInteractor.Action? = null
    private var cachedSearchViewQueryText: String? = null
    internal lateinit var currentMapCoordinatorState: MapCoordinatorState
    internal var currentRoutePayload: RoutePayload? = null
    internal var gpsTool: NavigatorGpsTool? = null
    private var locationDisplayChangeLocationEventHandler: ((Any, Location) -> Unit)? = null
    internal lateinit var mapViewModel: MapViewModel
    internal var previousSecondaryContentHandle: ContentHandle? = null

    private fun onCollapseSearchResultsPanel(collapseReason: CollapseReason) {
        dependencies.keyboard.dismissKeyboard()
        // A drag only collapses the panel; the results are kept so they can be shown again.
        if (collapseReason == CollapseReason.DRAGGED) {
            searchMenuItemViewModel.collapseWithoutClearingSearchResults()
        }
        // Cancelling a search while a route exists puts the route back on the map; other collapse
        // reasons leave the map as it is.
        currentRoutePayload?.let { payload ->
            if (collapseReason == CollapseReason.CANCEL_SEARCH) {
                showRoute(payload)
            }
        }
    }

    private fun onHideSearchResultsPanel() {
        // A blank query is not cached, so an earlier non-blank query is kept for restoring the
        // search.
        searchViewModel.queryText?.blankToNull()?.let {
            cachedSearchViewQueryText = it
        }
        // The current action is read before resetState so the cached value holds the state from
        // before the reset.
        cachedSearchInteractorAction = searchMapServiceInteractor.currentAction
        searchMenuItemViewModel.isExpanded = false
        // Dropped so a later content swap does not restore the search results panel.
        previousSecondaryContentHandle = null
        searchMapServiceInteractor.resetState()
    }

    private fun createRoutePayloadWithNewRouteStop(stop: Stop): RoutePayload {
        val currentRoutePayload = currentRoutePayload
        // For an existing parameterized route, the new stop is appended after the existing stops
        // and the start is reset to the current location.
        return if (currentRoutePayload is RoutePayload.Parameterized) {
            val startStop = createRouteStartWithCurrentLocation()
            val newDestinations = currentRoutePayload.routeStopPoints.toMutableList().apply { add(stop) }
            currentRoutePayload.copy(startStop, newDestinations)
        } else {
            // Without a parameterized route, a new route is started with the stop as its only
            // destination.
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
        val startStop = routeStart ?: createRouteStartWithCurrentLocation()
        return RoutePayload.Parameterized(
            startStop = startStop,
            routeStopPoints = routeStops,
            spatialReference = mapViewModel.getSpatialReference().toAsalType(),
            optimize = optimize ?: false,
            travelMode = travelMode
        )
    }

    private fun createRouteStartWithCurrentLocation(): Stop =
        with(dependencies) {
            route.routeStopFactory.createCurrentLocationStop(resourceProvider.getString(R.string.route_current_location)) {
                // Non-null asserted: throws if no location is known when the start stop's position
                // is read.
                convertAsalLocationToRuntimeLocation(location.lastKnownLocation!!).position.toAsalType()
            }
        }

    private fun setLocationDataSource() {
        mapViewModel.locationDataSource = dependencies.location.locationDataSource
    }

    /**
     * Sets [viewModel] as the top panel content and removes the toolbar view model.
     */
    private fun setNavigationContentToTopPanel(viewModel: ViewModel?) {
        setContentToTopPanel(viewModel)
        toolbarViewModelWrapper.toolbarViewModel = null
    }

    private fun setContentToTopPanel(viewModel: ViewModel?) {
        mapWithTopContentViewModel.secondaryContent = viewModel
    }

    private fun clearTopPanelContent() {
        mapWithTopContentViewModel.secondaryContent = null
    }

    private fun setCurrentMapCoordinatorState(mapCoordinatorState: MapCoordinatorState) {
        // On the first call the lateinit property is unset, so there are no old handlers to
        // remove; later calls must unsubscribe the previous state's tap handlers before the new
        // ones are subscribed, or both states would react to taps.
        if (::currentMapCoordinatorState.isInitialized) {
            currentMapCoordinatorState.singleTapEventHandler?.let { handler ->
                mapViewModel.touchListener.singleTapDelegate.event unsubscribe handler
            }
            currentMapCoordinatorState.longPressEndEventHandler?.let { handler ->
                mapViewModel.touchListener.longPressEndDelegate.event unsubscribe handler
            }
        }
        // Assign the new state before subscribing its handlers, since the subscriptions below read
        // from currentMapCoordinatorState.
        currentMapCoordinatorState = mapCoordinatorState
        toolbarViewModel.title = mapCoordinatorState.toolbarTitle
        mapViewModel.isMagnifierEnabled = currentMapCoordinatorState.isMapMagnifierEnabled
        currentMapCoordinatorState.singleTapEventHandler?.let { handler ->
            mapViewModel.touchListener.singleTapDelegate.event subscribe handler
        }
        currentMapCoordinatorState.longPressEndEventHandler?.let { handler ->
            mapViewModel.touchListener.longPressEndDelegate.event subscribe handler
        }
        updateLocationDisplayState(mapCoordinatorState)
        mapScreenViewModel.currentState = mapCoordinatorState.mapScreenState
        mapScreenViewModel.updateFabVisibility(mapCoordinatorState.isFabVisibleByDefault)
        // Tells listeners whether the map is now in route planning, raised after every state
        // change including non-planning ones.
        isPlanningRouteEvent.raise(eventHandler = this, value = mapCoordinatorState is RoutePlanningMapCoordinatorState)
    }

    private fun updateLocationDisplayState(mapCoordinatorState: MapCoordinatorState) {
        mapCoordinatorState.locationDisplayState?.let { state ->
            val applyLocationDisplayState = { location: Location ->
                // Only follow the location while it lies within the map
                if (isLocationInMapExtent(location)) {
                    gpsTool?.goToState(state)
                }
            }
            val lastLocation = dependencies.location.lastKnownLocation
            if (lastLocation != null) {
                applyLocationDisplayState.invoke(lastLocation)
            } else {
                // A previous state may still be waiting for its first location; unsubscribe it so
                // only the newest state is applied when a location arrives.
                locationDisplayChangeLocationEventHandler?.let {
                    dependencies.location.locationStream unsubscribe it
                }
                // Apply the state once the first location update arrives
                locationDisplayChangeLocationEventHandler = { _: Any, location: Location ->
                    applyLocationDisplayState(location)
                }.also {
                    // Subscribes with subscribeOnce, so the handler fires for the first location
                    // update only; the stored reference lets a later state change drop it if no
                    // location has arrived yet.
                    dependencies.location.locationStream.streamUpdatedEvent subscribeOnce it
                }
            }
        }
    }

    /**
     * False when there is no map or no full extent, so a missing map never moves the location
     * display.
     */
    internal fun isLocationInMapExtent(location: Location): Boolean =
        dependencies.mapItem.arcGisMap?.getFullExtent()?.toAsalType()?.contains(location.geometry) == true

    private fun configUserExtentChangeListener() {
        // Scroll and fling both count as the user moving the extent, and both turn off auto-pan.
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
            // Skips the call when auto-pan is already off, so a scroll or fling causes no
            // redundant state change.
            if (it.locationDisplayState != LocationDisplay.State.AUTOPAN_OFF) {
                gpsTool?.goToState(LocationDisplay.State.AUTOPAN_OFF)
            }
        }
    }
}
