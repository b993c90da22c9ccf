package com.esri.navigator.map

import com.esri.apps.asal.map.LocationDisplay
import com.esri.apps.content.BackHandler
import com.esri.apps.content.ContentHandle
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.subscribeOnce
import com.esri.apps.asal.geometry.Point
import com.esri.apps.mvvmcomponents.SearchMenuItemViewModel
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.navigator.R
import com.esri.navigator.dependencies.map.MapCoordinatorDependencies
import com.esri.navigator.map.search.SearchMapFlowCoordinator
import com.esri.navigator.navigation.NavigationFlowCoordinator
import com.esri.navigator.routing.Route
import com.esri.navigator.routing.RouteContentSynchronizer
import com.esri.navigator.routing.RouteFlowCoordinator
import com.esri.navigator.routing.RoutePayload

class MapCoordinator : Coordinator, BackHandler {

	private lateinit var dependencies: MapCoordinatorDependencies

	// #region Content Handling
	private var currentBackHandler: BackHandler? = null
	private var previousSecondaryContentHandle: ContentHandle? = null
	// #endregion // Content Handling

	// #region Events
	private lateinit var destinationDataEventHandler: (sender: Any, data: Pair<String, Point>) -> Unit
	private lateinit var onNavigationStartStopEvent: RaisableEventImpl<Boolean>
	private lateinit var simulationStartStopEvent: RaisableEventImpl<Boolean>
	private lateinit var onChangeFilterText: Event<String>
	private lateinit var requestClearSelectedResults: Event<Unit>
	private lateinit var isPlanningRouteEvent: RaisableEvent<Boolean>
	// #endregion // Events

	// #region Navigation
	private lateinit var pausedNavigationBackHandler: BackHandler
	private var gpsTool: NavigatorGpsTool? = null
	private var routeFlowCoordinator: RouteFlowCoordinator? = null
	private var navigationContentHandle: ContentHandle? = null
	private var isNavigating = false
	private var hasShownDisclaimerForRoute = false

	private fun onEndNavigation(isComplete: Boolean) {
		// Only a navigation back handler is released here; any other handler stays in place.
		currentBackHandler = if (currentBackHandler is NavigationFlowCoordinator) null else currentBackHandler

		isNavigating = false

		clearTopPanelContent()
		toolbarViewModelWrapper.toolbarViewModel = toolbarViewModel

		// Raised before logging is finished and before the map state changes, so listeners see
		// navigation stop first.
		onNavigationStartStopEvent.raise(this, false)

		finishRouteLogging()

		val shouldCentreMap = isComplete

		// #region Complete navigation back to pre-navigation state
		if (!shouldCentreMap) {
			// Navigation ended early, so the view falls back to route planning: the navigation
			// panel is dismissed, the full route is shown again, and back presses go to the
			// paused-navigation handler instead of leaving the map.
			navigationContentHandle?.dismiss()

			// show full route overview in the MapView
			setCurrentMapCoordinatorState(routePlanningMapCoordinatorState)
			val route = routeContentSynchronizer.route
			if (route != null) {
				routeFlowCoordinator?.showRouteInMap(route)

				val currentRoutePayload = currentRoutePayload
				if (currentRoutePayload is RoutePayload.Parameterized) {
					// subList(0, lastIndex + 1) spans every original stop, so only the filter
					// narrows it; with stops A, B, C where A is visited, the new payload holds
					// fresh stops for B and C only.
					val unvisitedOriginalStops = route.originalRouteStops
						.subList(0, route.originalRouteStops.lastIndex + 1)
						.filter { !it.isVisited }
						.map { stop ->
							dependencies.route.routeStopFactory.create(stop.geometry, stop.name)
						}

					// dropping the stale stops
					this.currentRoutePayload = currentRoutePayload.copy(stops = unvisitedOriginalStops)
				}
			}

			// turn off auto-pan once the bottom sheet has finished resizing
			dependencies.mapScreenViewModel.bottomSheetHeightChangeCompletedEvent.subscribeOnce { _, _ ->
				gpsTool?.goToState(LocationDisplay.State.AUTOPAN_OFF)
			}

			currentBackHandler = pausedNavigationBackHandler
		}
		// #endregion // Complete navigation back to pre-navigation state
		else {
			// Navigation reached its end, so the payload is dropped to keep a later route request
			// from reusing stops that are already done.
			currentRoutePayload = null
			setCurrentMapCoordinatorState(initialMapCoordinatorState)
			showSearchFlow()
		}

		// Cleared on both paths so the next navigation run starts without a handle to a dismissed
		// panel.
		navigationContentHandle = null
	}
	// #endregion // Navigation

	// #region Routing
	private lateinit var routeContentSynchronizer: RouteContentSynchronizer
	private var currentRoutePayload: RoutePayload? = null
	private var currentRouteCalculationResult: Route? = null

	private fun onRouteCalculated(route: Route) {
		// A new route needs its disclaimer shown again, so the flag resets before the state change
		// that may show it.
		hasShownDisclaimerForRoute = false
		currentRouteCalculationResult = route
		// The synchronizer is given the route before the planning state is set, so anything that
		// reacts to the state change can read the new route.
		routeContentSynchronizer.route = route
		setCurrentMapCoordinatorState(routePlanningMapCoordinatorState)
		simulateRouteNavigationIfRequired()
	}

	private fun simulateRouteNavigationIfRequired() {
		if (dependencies.locationSimulation.isSimulatingRouteNavigation) {
			// Nothing is simulated unless the stored result carries route geometry; the start
			// event is raised only after that geometry is registered.
			currentRouteCalculationResult?.routeResult?.routeGeometry?.let { routeGeometry ->
				dependencies.locationSimulation.registerCurrentGeometryForRouteSimulation(routeGeometry)
				simulationStartStopEvent.raise(this, true)
			}
		}
	}

	private fun clearRoute() {
		routeOverlay.graphics.clear()
		maneuverOverlay.graphics.clear()
		stopsOverlay.graphics.clear()
		currentRoutePayload = null
		// The payload is cleared before the state changes, so the cleared state never sees the old
		// payload.
		setCurrentMapCoordinatorState(routeClearedMapCoordinatorState)
	}
	// #endregion // Routing

	// #region Route Logging
	private fun startRouteLogging() {
		// The session is ended with the value from locationLogWriter.begin(); nothing happens
		// unless both the session and the writer exist.
		dependencies.routeLog.routeLogSession?.let { routeLogSession ->
			dependencies.routeLog.locationLogWriter?.let { locationLogWriter ->
				routeLogSession.end(locationLogWriter.begin())
			}
		}
	}

	private fun finishRouteLogging() {
		// No-op when there is no location log writer.
		dependencies.routeLog.locationLogWriter?.end()
	}
	// #endregion // Route Logging

	// #region Toolbar Menu Items
	private fun createToolbarMenuItems(): List<SearchMenuItemViewModel> {
		return listOf(
			searchMenuItemViewModel
		)
	}
	// #endregion // Toolbar Menu Items

	// #region Search Flow
	private fun updateBottomToolbarVisibility(visible: Boolean) {
		mapScreenViewModel.bottomToolbarVisible = visible
	}

	/**
	 * Search icon item in the toolbar clicked.
	 */
	private fun onClickSearchToolbarItem() {
		// The interactor is told of the click even when the panel is already open and the flow is
		// not restarted.
		searchMapServiceInteractor.onClickSearchIcon()

		// attempting to avoid closing and reopening the same panel
		val isSearchPanelShowing =
			previousSecondaryContentHandle?.contentRequestId == R.id.map_search_results_and_route_layers_content &&
				mapScreenViewModel.isPanelShowing

		mapScreenViewModel.onClickSearchToolbarItem(isSearchPanelShowing)
		if (!isSearchPanelShowing) {
			// Only starts a fresh search flow when the search panel is not already shown, with
			// results expanded.
			showSearchFlow(true)
		}
	}

	/**
	 * Show search flow to the user.
	 */
	private fun showSearchFlow(isShowSearchResultsAsExpanded: Boolean = false) {
		// closes the search results once the search flow finishes
		fun onFinishSearch(sender: Any, result: Any?) {
			with(mapScreenViewModel) {
				callOutHandler.dismissCallout()
				// Uses the expansion flag captured when this flow was started, not the one passed
				// to a later call.
				hideSearchResultsPanel(isShowSearchResultsAsExpanded)
			}
		}

		SearchMapFlowCoordinator(
			dependencies = dependencies.childCoordinators.getSearchFlowCoordinatorDependencies(
				onFinishSearch = ::onFinishSearch,
				onChangeFilterText = onChangeFilterText,
				searchMapServiceInteractor = searchMapServiceInteractor,
				mapViewSearchMapResultPresenter = mapViewSearchMapResultPresenter,
				viewpointOwner = viewpointOwner,
				requestClearSelectedResults = requestClearSelectedResults,
				getCallToActionText = ::getMapElementDetailCallToActionText,
				getCurrentRouteCalculationResult = { currentRouteCalculationResult },
				onBottomToolbarVisibilityChange = ::updateBottomToolbarVisibility,
				bindDestinationDataEvent = {
					it.callToActionClickEvent.subscribe(destinationDataEventHandler)
				},
				isPlanningRouteEvent = isPlanningRouteEvent
			)
		).apply {
			// A route chosen from search collapses the search menu item before the new payload is
			// handled.
			onRequestRouteResult.subscribe { _, newRoutePayload ->
				this@MapCoordinator.dependencies.analytics.onInitiateRouteFromPrePlannedRoute()
				searchMenuItemViewModel.isExpanded = false
				onNewRoutePayload(newRoutePayload)
			}
			onClickRecentMapSearch.subscribe { _, selectedRecentSearch ->
				searchMapServiceInteractor.onSubmitRecentMapSearch(selectedRecentSearch)
				mapScreenViewModel.onSelectRecentMapSearch()
			}
			onClickSearchMapResult.subscribe { _, selectedSearchMapResult ->
				(selectedSearchMapResult as? SearchMapResult.Suggestion)?.let {
					searchMapServiceInteractor.onSubmitSearchSuggestion(it.suggestion)
					mapScreenViewModel.onSelectSearchMapResult()
				}
			}
			onDeleteRecentMapSearch.subscribe { _, deletedRecentSearch ->
				searchMapServiceInteractor.onDeleteRecentMapSearch(deletedRecentSearch)
			}
			requestDirectionsToSearchMapResultEvent.subscribe(destinationDataEventHandler)
			onUpdateSearchHint.subscribe { _, updatedQueryHintText ->
				searchViewModel.queryHintText = updatedQueryHintText
			}
			// All subscriptions are attached before start() so no event raised at start is missed.
			start()
		}
	}
	// #endregion // Search Flow

	// #region Search Results Panel
	private fun initSearchResultsPanelStateManager() {
		searchComponents.searchResultsPanelStateManager.apply {
			panelHiddenEvent.subscribe { _, _ ->
				onHideSearchResultsPanel()
			}
			panelCollapsedEvent.subscribe { _, collapseReason ->
				onCollapseSearchResultsPanel(collapseReason)
			}
		}
	}
	// #endregion // Search Results Panel
}
