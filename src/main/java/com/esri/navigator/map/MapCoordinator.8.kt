package com.esri.navigator.map

import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.map.LocationDisplay
import com.esri.apps.asalquartz.toAsalType
import com.esri.apps.commonruntime.map.getFullExtent
import com.esri.apps.content.BackHandler
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mapping.MapViewModel
import com.esri.apps.mvvm.ViewModel
import com.esri.navigator.R
import com.esri.navigator.deeplink.MapRequest
import com.esri.navigator.dependencies.map.MapCoordinatorDependencies
import com.esri.navigator.navigation.NavigationFlowCoordinator
import com.esri.navigator.routing.Route
import com.esri.navigator.temp.SimpleContentHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class MapCoordinator(override val dependencies: MapCoordinatorDependencies) : Coordinator,
  BackHandler {

  private val onNavigationStartStopEvent = RaisableEventImpl<Boolean>()

  private var isNavigating = false
  private var hasShownDisclaimerForRoute = false
  private var currentRouteRequest: MapRequest? = null
  private var safetyDisclaimerJob: Job? = null

  lateinit var mapViewModel: MapViewModel
  private lateinit var gpsTool: NavigatorGpsTool
  var currentBackHandler: BackHandler? = null

  @Throws(BackHandler.UnableToHandleBackPressException::class)
  override fun handleBackPressed() {
    // With no current handler the press is reported as unhandled by throwing, leaving the caller
    // to apply its default back behaviour.
    currentBackHandler?.let {
      it.handleBackPressed()
    } ?: throw BackHandler.UnableToHandleBackPressException()
  }

  /**
   * The disclaimer is requested at most once per route: after acceptance
   * hasShownDisclaimerForRoute skips the prompt. If it is declined, nothing starts and the flag
   * stays false, so the next call prompts again.
   */
  private fun showSafetyDisclaimer(route: Route) {
    safetyDisclaimerJob = GlobalScope.launch(Dispatchers.Main) {
      // If safety disclaimer accepted, start navigation
      if (hasShownDisclaimerForRoute ||
        dependencies.navigation.requestNavigationSafetyDisclaimerAcceptance()
      ) {
        // The job reference is cleared before navigation starts, so a finished prompt is not
        // mistaken for one still pending.
        safetyDisclaimerJob = null
        hasShownDisclaimerForRoute = true
        // The job may have been cancelled while the disclaimer prompt was suspended; navigation
        // starts only if this coroutine is still active.
        if (isActive) {
          startNavigation(route)
        }
      }
    }
  }

  private fun startNavigation(route: Route) {
    createNavigationFlowCoordinator(route).apply {
      // Back presses are routed to the navigation flow once it exists, so it must be set before
      // start() raises any events.
      currentBackHandler = this
      start()
    }
  }

  private fun createNavigationFlowCoordinator(route: Route): NavigationFlowCoordinator {
    val childCoordinators = dependencies.childCoordinators
    // Passed as a function reference, so the navigation flow shows content through this
    // coordinator rather than holding the screen itself.
    val contentRequestHandler = ::showSecondaryContent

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
      // These subscriptions are what flip isNavigating and the map state, so navigation state
      // changes only when the child coordinator raises these events, not when it is created.
      onStartNavigation.subscribe { _, _ -> onStartNavigation() }
      onEndNavigation.subscribe { _, isComplete -> onEndNavigation(isComplete) }
    }
  }

  private fun createNavigationFeedbackContentHolder() = object : SimpleContentHolder() {
    override fun show(content: Any?) {
      when (content) {
        is ViewModel -> setNavigationContentToTopPanel(content)
      }
    }

    // Intentionally a no-op.
    override fun close() {}
  }

  // Current target scale of the map's viewpoint.
  private val mapScale: Double
    get() = viewpointOwner.currentViewpoint.targetScale

  private fun activateGpsTool() {
    val gpsTool = NavigatorGpsTool(
      LocationDisplayImpl(mapViewModel.locationDisplay),
      { isNavigating },
      ::checkInExtent,
      ::onNewGpsAutoPanState
    )
    this.gpsTool = gpsTool
  }

  /**
   * A missing full extent counts as outside, never as inside.
   */
  private fun checkInExtent(point: Geometry) =
    mapViewModel.map.getFullExtent()?.toAsalType()?.contains(point) == true

  private fun onNewGpsAutoPanState(state: LocationDisplay.State) {
    mapViewModel.locationDisplayState = state
    updateGpsFabIcon(state)
    updateGpsFabActiveState(state)
    updateGpsFabContentDescription(state)
  }

  // Update GPS FabParams icon when the location display state changes.
  private fun updateGpsFabIcon(state: LocationDisplay.State) {
    gpsFabViewModelParams.drawableResId =
      when (state) {
        LocationDisplay.State.RECENTER -> R.drawable.gps_on_autopan_on_white24dp
        else -> R.drawable.gps_on_autopan_off_white24dp
      }
  }

  // While navigating, the GPS tool fab is hidden when the location display state is NAVIGATION.
  private fun updateGpsFabActiveState(state: LocationDisplay.State) {
    // Outside navigation the fab visibility is left untouched.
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

  private fun onStartNavigation() {
    // Set before the state switch and the event, so subscribers reacting to the event already see
    // navigation as active.
    isNavigating = true
    setCurrentMapCoordinatorState(navigatingMapCoordinatorState)
    startRouteLogging()
    onNavigationStartStopEvent.raise(this, true)
  }
}
