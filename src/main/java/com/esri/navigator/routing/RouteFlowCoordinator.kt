/*
 * Turns each route calculation result from the injected event into on-screen state: a success
 * draws the route on the map, starts a summary screen and raises public events, while a failure
 * logs and shows an error dialog. The latest payload and the latest successful route are kept as
 * shared state, and the summary, details, travel mode and edit screens all read them. The summary
 * screen gets callbacks back into this class, so choosing a travel mode, editing stops or
 * re-optimizing builds a new payload. That payload goes out through newRoutePayloadEvent; this
 * class never recalculates the route itself.
 */
package com.esri.navigator.routing

import android.util.Log
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.routing.RouteTravelMode
import com.esri.apps.commonruntime.isStopUnlocated
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEvent
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.StickyEvent
import com.esri.apps.messaging.MessageAction
import com.esri.apps.messaging.MessageFactory
import com.esri.arcgisruntime.ArcGISRuntimeException
import com.esri.navigator.R
import com.esri.navigator.routing.details.RouteDetailsCoordinator
import com.esri.navigator.routing.edit.EditRouteCoordinator
import com.esri.navigator.routing.travel.TravelModesCoordinator

/**
 * Coordinates the route flow. The coordination includes displaying route summary, displaying
 * travel mode selection, travel mode change, displaying edit route, and tracking route change.
 */
class RouteFlowCoordinator(
    internal val dependencies: Dependencies
) : Coordinator {

    /**
     * Supplies the child coordinators' dependencies, the incoming calculation event, the map
     * renderers and the message and string services.
     */
    interface Dependencies {
        /**
         * The four callbacks are bound to this coordinator's own methods, so actions on the
         * summary screen come back here.
         */
        fun getRouteSummaryCoordinatorDependencies(
            routePayload: RoutePayload,
            route: Route,
            showRouteDetails: () -> Unit,
            showTravelModes: () -> Unit,
            showEditRoute: () -> Unit,
            reoptimizeRoute: () -> Unit
        ): RouteSummaryCoordinator.Dependencies
        fun getRouteDetailsCoordinatorDependencies(route: Route): RouteDetailsCoordinator.Dependencies
        fun getTravelModeCoordinatorDependencies(
            currentTravelMode: RouteTravelMode?,
            updateTravelMode: (RouteTravelMode) -> Unit
        ): TravelModesCoordinator.Dependencies
        /**
         * Only takes a parameterized payload, so editing is only offered once a parameterized
         * payload has been received.
         */
        fun getEditRouteCoordinatorDependencies(
            routePayload: RoutePayload.Parameterized,
            route: Route
        ): EditRouteCoordinator.Dependencies
        /**
         * Each raise pairs the payload that was calculated with its result, and it covers both
         * successes and failures.
         */
        val routeCalculatedEvent: Event<Pair<RoutePayload, RouteCalculator.CalculationResult>>
        val routeGraphicsRenderer: RouteGraphicsRenderer
        val routeManeuverGraphicRenderer: RouteManeuverGraphicRenderer
        val resourceProvider: ResourceProvider
        val messageFactory: MessageFactory
    }

    companion object {
        private const val TAG = "RouteFlowCoordinator"
    }

    /**
     * Latest route payload set for this flow. Set when a route calculation result is received.
     */
    private lateinit var routePayload: RoutePayload

    /**
     * Latest successful route calculation result.
     */
    private var currentRouteCalculationResult: Route? = null

    /**
     * Event causing this flow to execute the Call-to-Action.
     */
    private val _onClickCallToActionAction = RaisableEventImpl<Route>()
    /**
     * Raised with the route of the summary screen whose call-to-action was clicked.
     */
    val onClickCallToAction: Event<Route> = _onClickCallToActionAction

    /**
     * Secondary event which raises when a route is calculated.
     */
    private val _onRouteCalculated: RaisableEvent<Route> = RaisableEventImpl()
    /**
     * Raised after the route has been drawn and its summary coordinator started.
     */
    val onRouteCalculated: Event<Route> = _onRouteCalculated

    /**
     * Backing flow subject property for [newRoutePayloadEvent].
     */
    internal val _newRoutePayloadEvent: RaisableEventImpl<RoutePayload.Parameterized> =
        RaisableEventImpl()

    /**
     * Flow property raised when a new route payload is constructed.
     */
    val newRoutePayloadEvent: Event<RoutePayload.Parameterized> = _newRoutePayloadEvent

    /**
     * Backing flow property for [routeCalculatedEvent].
     */
    private val _routeCalculatedEvent:
            RaisableEvent<Pair<RoutePayload.Parameterized, Route>> by lazy { StickyEvent() }

    /**
     * Flow property raised when a new route has been successfully calculated.
     */
    private val routeCalculatedEvent:
            Event<Pair<RoutePayload.Parameterized, Route>> get() = _routeCalculatedEvent

    override fun start() {
        // Nothing is handled until start runs; every later step begins from this subscription.
        dependencies.routeCalculatedEvent.subscribe { _, (routePayload, routeCalculationResult) ->
            onRouteCalculated(routePayload, routeCalculationResult)
        }
    }

    /**
     * Handles a calculation result.
     */
    private fun onRouteCalculated(
        routePayload: RoutePayload,
        routeCalculationResult: RouteCalculator.CalculationResult
    ) {
        // The payload is stored before branching, so it is updated even when the calculation
        // fails.
        this.routePayload = routePayload

        // Results that are neither Success nor Failure only update the stored payload.
        when (routeCalculationResult) {
            is RouteCalculator.CalculationResult.Success -> onRouteCalculated(routeCalculationResult.route)
            is RouteCalculator.CalculationResult.Failure -> onRouteCalculationFailure(routeCalculationResult)
            else -> {}
        }
    }

    /**
     * Handles a successful calculation.
     */
    private fun onRouteCalculated(route: Route) {
        (routePayload as? RoutePayload.Parameterized)?.let { parameterized ->
            _routeCalculatedEvent.raise(this, parameterized to route)
        }
        // Stored before the summary is built, because the details and edit screens opened from it
        // read this field.
        currentRouteCalculationResult = route
        // The sticky event above is raised first, for parameterized payloads only; the summary is
        // shown whatever the payload type.
        showRouteSummary(route)
    }

    /**
     * Starts [RouteSummaryCoordinator] and shows route graphics into the map.
     */
    private fun showRouteSummary(routeCalculationResult: Route) {
        // The order is: draw the route, start the summary, then notify subscribers of
        // onRouteCalculated.
        showRouteInMap(routeCalculationResult)
        showRouteDetails(routeCalculationResult)
        _onRouteCalculated.raise(this, routeCalculationResult)
    }
    
    /**
     * Draws the route line from navigationRoute and the stops from routeResult; it neither reads
     * nor changes this coordinator's stored state.
     */
    fun showRouteInMap(route: Route) {
        dependencies.routeGraphicsRenderer.renderRouteLineGraphic(
            route.navigationRoute
        )
        dependencies.routeGraphicsRenderer.renderRouteStopGraphics(
            route.routeResult
        )
    }

    /**
     * Starts [RouteSummaryCoordinator].
     */
    private fun showRouteDetails(routeCalculationResult: Route) {
        // Every successful calculation builds and starts a new summary coordinator.
        createRouteSummaryCoordinator(routeCalculationResult).start()
    }

    /**
     * Creates a [RouteSummaryCoordinator] for a route calculation result.
     */
    private fun createRouteSummaryCoordinator(routeCalculationResult: Route): Coordinator {
        // The ::showRouteDetails reference has to match a () -> Unit parameter, so it resolves to
        // the no-argument overload that opens the details screen, not to this method.
        val routeSummaryCoordinatorDependencies =
            dependencies.getRouteSummaryCoordinatorDependencies(
                routePayload,
                routeCalculationResult,
                ::showRouteDetails,
                ::showTravelModes,
                ::showEditRoute,
                ::reOptimizeRoute
            )

        // Reads routePayload, which onRouteCalculated has already set for this result.
        return RouteSummaryCoordinator(
            routeSummaryCoordinatorDependencies
        ).apply {
            // Captures the route this summary was built for, so a click raises that route even if
            // a newer result has since arrived.
            onClickCallToAction.subscribe { _, _ ->
                onClickCallToAction(routeCalculationResult)
            }
        }
    }

    /**
     * Re-raises the click from the summary coordinator with this coordinator as the sender.
     */
    private fun onClickCallToAction(route: Route) {
        _onClickCallToActionAction.raise(this, route)
    }

    /**
     * Handles a failed calculation.
     */
    private fun onRouteCalculationFailure(routeCalculationResult: RouteCalculator.CalculationResult.Failure) {
        // The error is logged before the error dialog is chosen.
        Log.e(TAG, "Error calculating route", routeCalculationResult.error)

        // The stop-unlocated dialog is shown only when the error's cause is an
        // ArcGISRuntimeException whose check returns true; a null cause or any other type falls
        // back to the generic dialog.
        when {
            (routeCalculationResult.error.cause as? ArcGISRuntimeException)?.isStopUnlocated() == true ->
                showStopUnlocatedMessage()
            else -> showGenericErrorMessage()
        }
    }

    /**
     * Uses the same message id as the generic error, with a stop-specific body and title.
     */
    private fun showStopUnlocatedMessage() {
        // The OK action has an empty handler, so it only dismisses the dialog.
        dependencies.messageFactory.createInteractiveMessage(
            id = R.id.route_creation_error,
            message = dependencies.resourceProvider.getString(
                R.string.route_creation_error_message_stop_unlocated
            ),
            title = dependencies.resourceProvider.getString(
                R.string.unable_to_calculate_route
            ),
            actions = listOf(
                MessageAction(
                    actionLabel = dependencies.resourceProvider.getString(R.string.ok),
                    actionId = R.id.interactive_message_positive_action,
                    action = {}
                )
            )
        )
    }

    /**
     * Uses the same id and OK action as the stop-unlocated message, but with generic strings.
     */
    private fun showGenericErrorMessage() {
        dependencies.messageFactory.createInteractiveMessage(
            id = R.id.route_creation_error,
            message = dependencies.resourceProvider.getString(
                R.string.route_creation_error_message_body_generic
            ),
            title = dependencies.resourceProvider.getString(
                R.string.route_creation_error_message_title
            ),
            actions = listOf(
                MessageAction(
                    actionLabel = dependencies.resourceProvider.getString(R.string.ok),
                    actionId = R.id.interactive_message_positive_action,
                    action = {}
                )
            )
        )
    }

    /**
     * Starts [RouteDetailsCoordinator].
     */
    private fun showRouteDetails() {
        // Does nothing until a calculation has succeeded.
        currentRouteCalculationResult?.let {
            RouteDetailsCoordinator(
                dependencies.getRouteDetailsCoordinatorDependencies(it)
            ).start()
        }
    }

    /**
     * Raises a new payload only when the chosen mode differs from the mode of the stored payload;
     * picking the current mode again triggers no recalculation. Unlike reOptimizeRoute, the
     * new payload is stored right away, so a reopened travel mode list shows the chosen mode
     * before the route is recalculated.
     */
    private fun useTravelMode(routeTravelMode: RouteTravelMode) {
        (routePayload as? RoutePayload.Parameterized)?.let { routePayload ->
            val currentTravelMode = routePayload.travelMode
            // For example, if the stored payload has no travel mode and the user picks one, the
            // two differ, so a new payload is raised.
            if (routeTravelMode != currentTravelMode) {
                val newRoutePayload = routePayload
                    .copy(
                        travelMode = routeTravelMode
                    )
                // Storing the payload here also means later edit or re-optimize actions start from
                // the new mode.
                this.routePayload = newRoutePayload

                // Only raises the payload; the new route arrives later through the event
                // subscribed in start.
                _newRoutePayloadEvent.raise(this, newRoutePayload)
            }
        }
    }

    /**
     * Opens travel mode selection only for a parameterized payload, passing its current mode and
     * useTravelMode as the callback for the user's choice.
     */
    private fun showTravelModes() {
        (routePayload as? RoutePayload.Parameterized)?.let { routePayload ->
            TravelModesCoordinator(dependencies.getTravelModeCoordinatorDependencies(
                currentTravelMode = routePayload.travelMode, updateTravelMode = ::useTravelMode
            )).start()
        }
    }

    /**
     * Opens route editing only when the payload is parameterized and a successful route exists.
     */
    private fun showEditRoute() {
        (routePayload as? RoutePayload.Parameterized)?.let { routePayload ->
            currentRouteCalculationResult?.let { route ->
                val coordinator = EditRouteCoordinator(
                    dependencies.getEditRouteCoordinatorDependencies(routePayload, route)
                )
                // Forwards payloads from the editor with the editor as the sender, not this
                // coordinator.
                coordinator.newRoutePayloadEvent.subscribe { _, newRoutePayload ->
                    _newRoutePayloadEvent.raise(coordinator, newRoutePayload)
                }
                // Each stop deletion shows a transient message with an undo action.
                coordinator.onDeleteRouteStop.subscribe { _, _ ->
                    dependencies.messageFactory.createTransientMessage(
                        id = R.id.undo_delete_route_stop,
                        message = dependencies.resourceProvider.getString(
                            R.string.undo_delete_route_stop_message),
                        action = MessageAction(
                            actionLabel = dependencies.resourceProvider.getString(
                                R.string.undo_delete_route_stop_action),
                            actionId = R.id.interactive_message_positive_action) {
                            // The undo action calls back into the same editor instance that
                            // reported the deletion.
                            coordinator.onUndoDeleteRouteStop()
                        }
                    )
                }
                // Both subscriptions are made before start, so the handlers are already in place
                // when the editor runs.
                coordinator.start()
            }
        }
    }

    /**
     * Builds the re-optimization request from the stored parameterized payload.
     */
    private fun reOptimizeRoute() {
        (routePayload as? RoutePayload.Parameterized)?.let {
            // The copy keeps every other field and only sets optimize to true.
            val routePayload = it.copy(
                optimize = true
            )

            // The stored routePayload is left unchanged here; it changes only when a later result
            // sets it in onRouteCalculated.
            _newRoutePayloadEvent.raise(this, routePayload)
        }
    }
}
