package com.esri.navigator.map

import com.esri.apps.androidmapelementui.MapElementDetailCoordinator
import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.location.Location
import com.esri.apps.asal.map.MapElement
import com.esri.apps.content.BackHandler
import com.esri.apps.content.ContentHandle
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.ViewModel
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.navigator.R
import com.esri.navigator.dependencies.map.MapCoordinatorDependencies
import com.esri.navigator.map.mapcoordinatorstate.MapCoordinatorState
import com.esri.navigator.routing.Route
import com.esri.navigator.routing.RouteCalculator
import com.esri.navigator.routing.RouteContentSynchronizer
import com.esri.navigator.routing.RouteFlowCoordinator
import com.esri.navigator.routing.RoutePayload
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// This file shows part 7 of 11 of the MapCoordinator class. This part handles showing
// map element and route panels, creating the route flow coordinator, and starting routes.
// Members declared in other parts that this code uses:
//   fun showSecondaryContent(viewModel: ViewModel, contentRequestId: Int?): ContentHandle
//   fun start()
//   private fun showSafetyDisclaimer(route: Route)
//   private fun getMapScale(): Double
//   private fun onRouteCalculated(route: Route)
//   fun isLocationInMapExtent(location: Location): Boolean
//   fun showLocationNotInExtentMessage()
//   val dropPinTouchHandler: DropPinTouchHandler
//   val droppedPinGraphicsOverlay: GraphicsOverlay
//   val maneuverOverlay: GraphicsOverlay
//   val mapViewSearchMapResultPresenter: MapViewSearchMapResultPresenter
//   val routeOverlay: GraphicsOverlay
//   val stopsOverlay: GraphicsOverlay
class MapCoordinator(private val dependencies: MapCoordinatorDependencies) : Coordinator, BackHandler {
    // Assigned in the class's init block in another part.
    private val destinationDataEventHandler: (Any, Pair<String, Point>) -> Unit

    // Assigned in the class's init block in another part.
    private val routeContentSynchronizer: RouteContentSynchronizer

    private val _showRouteSummaryEvent = RaisableEventImpl<Pair<RoutePayload, RouteCalculator.CalculationResult>>()

    /**
     * Only this read-only view is handed to the route flow coordinator, so raising stays within
     * this class.
     */
    private val showRouteSummaryEvent: Event<Pair<RoutePayload, RouteCalculator.CalculationResult>> = _showRouteSummaryEvent

    private lateinit var currentMapCoordinatorState: MapCoordinatorState

    private var currentRoutePayload: RoutePayload? = null

    private var routeFlowCoordinator: RouteFlowCoordinator? = null

    fun onPinDropped(mapElement: MapElement.Graphic) {
        dependencies.analytics.onDropPin()

        // Search results are cleared so the pin panel does not sit alongside earlier result
        // graphics.
        mapViewSearchMapResultPresenter.clearResults()

        MapElementDetailCoordinator(
            dependencies.childCoordinators.getMapElementGraphicDetailCoordinatorDependencies(
                { contentViewModel, contentRequestId ->
                    showMapElementGraphicPanel(mapElement, droppedPinGraphicsOverlay, contentViewModel, contentRequestId)
                },
                mapElement,
                { getMapElementDetailCallToActionText() },
                R.id.map_drop_pin_content,
                dependencies.resourceProvider.getString(R.string.dropped_pin),
                { dropPinTouchHandler.removeDroppedPinGraphic(mapElement) }
            )
        ).apply {
            // Analytics are recorded before the destination is forwarded to the shared handler.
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
            // Attaching the subscriber here lets the element's map state be restored when this
            // panel hides.
            contentVisibilityChangeEvent.subscribe(
                ContentVisibilityChangeSubscriber(mapElementGraphic, mapElementGraphicsOverlay)
            )
        }
    }
    
    /**
     * Returns an empty string when the state has not been assigned yet or gives no text.
     */
    fun getMapElementDetailCallToActionText(): String =
        (if (this::currentMapCoordinatorState.isInitialized) currentMapCoordinatorState.getMapElementCallToActionText() else null) ?: ""

    private fun onNewRoutePayload(routePayload: RoutePayload, navigateOnRouteCalculation: Boolean = false) {
        // Any running log session is cancelled before a new one begins for this payload. Nothing
        // is logged when there is no session.
        dependencies.routeLog.routeLogSession?.apply {
            cancel()
            begin(routePayload)
        }
        showRoute(routePayload, navigateOnRouteCalculation)
    }

    private fun showRoute(routePayload: RoutePayload, navigateOnRouteCalculation: Boolean = false) {
        routeContentSynchronizer.reset()

        mapViewSearchMapResultPresenter.clearResults()

        // The existing coordinator is reused across routes. start() runs only when a new one is
        // created, so subscriptions are not made twice.
        routeFlowCoordinator = (routeFlowCoordinator ?: createRouteFlowCoordinator().apply {
            start()
        })

        GlobalScope.launch {
            val routeInitiator = dependencies.createRouteInitiator(routePayload)

            val result = routeInitiator.initiateRoute()

            // The summary event fires for every result, including failures, so the summary panel
            // can show errors.
            _showRouteSummaryEvent.raise(
                this,
                Pair(routePayload, result)
            )

            // currentRoutePayload changes only on success, so a failed calculation keeps the last
            // good payload.
            if (result is RouteCalculator.CalculationResult.Success) {
                currentRoutePayload = routePayload

                // Navigation starts automatically only when the caller asked for it and
                // calculation succeeded.
                if (navigateOnRouteCalculation) {
                    onClickRouteCallToAction(result.route)
                }
            }
        }
    }

    /**
     * Creates a RouteFlowCoordinator to handle route summary and turn-by-turn maneuvers UI.
     */
    private fun createRouteFlowCoordinator(): RouteFlowCoordinator {
        return RouteFlowCoordinator(
            dependencies.childCoordinators.getRouteFlowCoordinatorDependencies(
                ::showSecondaryContent, routeOverlay, stopsOverlay, maneuverOverlay, ::getMapScale,
                showRouteSummaryEvent, CreateRouteFlowCoordinatorFunction()
            )
        ).apply {
            onRouteCalculated.subscribe { _, routeCalculationResult ->
                this@MapCoordinator.onRouteCalculated(routeCalculationResult)
            }
            // A route action from the summary goes through the same location check as
            // auto-navigation.
            onClickCallToAction.subscribe { _, route -> onClickRouteCallToAction(route) }
            // Payloads from the route flow go through onNewRoutePayload, which restarts the log
            // session and never auto-navigates.
            newRoutePayloadEvent.subscribe { _, newRoutePayload ->
                onNewRoutePayload(newRoutePayload)
            }
        }
    }

    private fun onClickRouteCallToAction(route: Route) {
        // The cached location is used when present. Otherwise one location update is requested.
        // Any result other than EnabledUpdate ends here without starting the route.
        dependencies.location.lastKnownLocation?.let {
            startRoute(route, it)
        } ?: GlobalScope.launch {
            when (val locationUpdate = requestSingleLocationUpdate()) {
                is EnabledUpdate -> {
                    dependencies.location.apply {
                        // The fetched location is cached so later route starts skip the request.
                        lastKnownLocation = locationUpdate.location
                    }

                    startRoute(route, locationUpdate.location)
                }
            }
        }
    }

    fun startRoute(route: Route, currentLocation: Location) {
        // The safety disclaimer is shown only when the user is inside the map extent. Otherwise
        // only the out-of-extent message appears.
        if (isLocationInMapExtent(currentLocation)) {
            showSafetyDisclaimer(route)
        } else {
            showLocationNotInExtentMessage()
        }
    }
    
    private class CreateRouteFlowCoordinatorFunction : Function1<RoutePayload, RouteCalculator.CalculationResult> {
        override fun invoke(p1: RoutePayload): RouteCalculator.CalculationResult = throw NotImplementedError()
    }

    private inner class ContentVisibilityChangeSubscriber(
        val mapElement: MapElement.Graphic, val mapElementGraphicsOverlay: GraphicsOverlay
    ) : (ContentHandle, ContentVisibilityChangeEventArgs) -> Unit {
        override fun invoke(sender: ContentHandle, contentVisibilityChangeEventArgs: ContentVisibilityChangeEventArgs) {
            // The map element is handed back only once the panel hides to the point where the nav
            // bar is Gone.
            if (contentVisibilityChangeEventArgs.componentsVisibility.navBar == Gone) {
                // A dropped pin re-enables pin dropping. Any other overlay's element is added back
                // as a search result.
                if (mapElementGraphicsOverlay == droppedPinGraphicsOverlay) {
                    dropPinTouchHandler.isEnabled = true
                } else {
                    mapViewSearchMapResultPresenter.addSearchResult(mapElement)
                }

                // Unsubscribing after the first Gone state makes this run once per panel, so a
                // later panel's hide cannot repeat it.
                sender.contentVisibilityChangeEvent.unsubscribe(this)
            }
        }
    }
}
