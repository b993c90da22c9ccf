/*
 * Turns route tracker events into turn-by-turn feedback payloads for a view model. The invoke
 * entry point sends each event type to its own handler. Tracking results and changes to the
 * maneuver list both lead to updateRouteFeedback, which picks the maneuver being approached and
 * the one after it, then fills in marker, distance and description fields. A reroute start pushes
 * a rerouting message and sets a flag that blocks feedback updates until the reroute finishes or
 * fails; a finished reroute replaces the maneuver list. Arrival at the destination is passed on to
 * subscribers through a separate event.
 */
package com.esri.navigator.navigation

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.routing.RouteManeuver
import com.esri.apps.asal.routing.RouteStop
import com.esri.apps.asal.routing.RouteTrackerEvent
import com.esri.apps.asal.routing.RouteTrackerEvent.DestinationStatusChanged
import com.esri.apps.asal.routing.RouteTrackingResult
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.navigator.R
import com.esri.navigator.navigation.NavigationFeedbackViewModel.RouteManeuverMarker

/**
 * Handles [RouteTrackerEvent]s and drives feedback updates to the [NavigationFeedbackViewModel].
 */
class NavigationFeedbackRouteTrackerEventHandler(
    private val resourceProvider: ResourceProvider,
    private val navigationFeedbackViewModel: NavigationFeedbackViewModel,
    initialRouteManeuvers: List<RouteManeuver>,
    private val originalRouteStops: List<RouteStop>
) : Function2<Any, RouteTrackerEvent, Unit> {
    /** The list of [RouteManeuver] changing throughout the duration of the navigation. */
    var routeManeuvers = initialRouteManeuvers
        set(value) {
            field = value
            // Each assignment rebuilds the feedback from the new list with no tracking result, so
            // the maneuver index falls back to 0 and distances come from the maneuvers themselves.
            onUpdateRouteManeuvers()
        }

    private var currentNewRouteTrackingResult: RouteTrackerEvent.NewRouteTrackingResult? = null
    /**
     * While true, updateRouteFeedback returns at once, so the rerouting message pushed by
     * onRerouteStarted stays in the view model.
     */
    private var isRerouting = false

    /**
     * Raised only from onArriveAtDestination; the public property below exposes it as a plain
     * Event, so outside code can subscribe but not raise it.
     */
    private val _onArriveAtDestinationFeedbackCompleteEvent =
        RaisableEventImpl<RouteTrackerEvent.DestinationStatusChanged>()
    val onArriveAtDestinationFeedbackCompleteEvent =
        _onArriveAtDestinationFeedbackCompleteEvent as Event<RouteTrackerEvent.DestinationStatusChanged>

    init {
        // Pushes a first payload built from initialRouteManeuvers before any tracker event
        // arrives, so with index 0 the maneuver at position 1 is shown as current.
        onUpdateRouteManeuvers()
    }

    /**
     * Receives every tracker event; types not matched below are ignored.
     */
    override fun invoke(sender: Any, routeTrackerEvent: RouteTrackerEvent) {
        when (routeTrackerEvent) {
            is RouteTrackerEvent.NewRouteTrackingResult -> onNewRouteTrackingResult(routeTrackerEvent)
            is RouteTrackerEvent.DestinationStatusChanged -> onDestinationStatusChanged(routeTrackerEvent)
            is RouteTrackerEvent.RerouteStarted -> onRerouteStarted()
            is RouteTrackerEvent.RerouteFailed -> onRerouteFailed(routeTrackerEvent)
            is RouteTrackerEvent.RerouteFinished -> onRerouteFinished(routeTrackerEvent)
            else -> {}
        }
    }

    private fun onNewRouteTrackingResult(routeTrackerEvent: RouteTrackerEvent.NewRouteTrackingResult) {
        currentNewRouteTrackingResult = routeTrackerEvent
        updateRouteFeedback(routeTrackerEvent.routeTrackingResult)
    }

    private fun onDestinationStatusChanged(routeTrackerEvent: RouteTrackerEvent.DestinationStatusChanged) {
        when (val destinationStatus = routeTrackerEvent.destinationStatus) {
            // Only arrival raises the completion event; every other status is ignored here.
            DestinationStatusChanged.DestinationStatus.AT_DESTINATION -> onArriveAtDestination(routeTrackerEvent)
            else -> {}
        }
    }

    private fun onArriveAtDestination(routeTrackerEvent: RouteTrackerEvent.DestinationStatusChanged) {
        _onArriveAtDestinationFeedbackCompleteEvent.raise(this, routeTrackerEvent)
    }

    private fun onRerouteStarted() {
        // Sent straight to the view model rather than through updateRouteFeedback, so setting the
        // flag afterwards does not block it.
        val updatePayload = NavigationFeedbackViewModel.UpdatePayload(
            currentManeuverDescription = resourceProvider.getString(R.string.navigation_rerouting),
            isRerouting = true,
        )

        isRerouting = true

        navigationFeedbackViewModel.setUpdatePayload(updatePayload)
    }

    private fun onRerouteFailed(routeTrackerEvent: RouteTrackerEvent.RerouteFailed) {
        isRerouting = false
    }

    private fun onRerouteFinished(routeTrackerEvent: RouteTrackerEvent.RerouteFinished) {
        routeManeuvers = routeTrackerEvent.routeResult.routeManeuvers

        isRerouting = false
    }

    private fun onUpdateRouteManeuvers() {
        updateRouteFeedback(null)
    }

    private fun updateRouteFeedback(routeTrackingResult: RouteTrackingResult?) {
        // If rerouting, don't update the feedback view
        if (isRerouting) return

        // Find the current and next maneuvers if present
        val currentManeuverIndex = routeTrackingResult?.currentManeuverIndex ?: 0
        // The tracker index points at the maneuver just passed, so index plus one is the one being
        // approached. For example, index 2 gives current = maneuvers[3] and next = the first
        // non-DEPART maneuver from position 4 onward. At the destination the current maneuver is
        // the one at the index itself and there is no next one. getOrNull yields null past the end
        // of the list.
        val (currentManeuver, nextManeuver) = if (routeTrackingResult?.destinationStatus
            != DestinationStatusChanged.DestinationStatus.AT_DESTINATION
        ) {
            // There is a next maneuver. Skip `DEPART` maneuvers
            routeManeuvers.getOrNull(currentManeuverIndex + 1) to routeManeuvers
                .drop(currentManeuverIndex + 2)
                .firstOrNull { it.type != RouteManeuver.Type.DEPART }
        } else {
            // There is no next maneuver
            routeManeuvers.getOrNull(currentManeuverIndex) to null
        }

        // Construct the primary messages to be displayed
        val currentManeuverMarker = currentManeuver?.getRouteManeuverMarker()
        // Null for a DEPART maneuver or at the destination, so no distance is shown then.
        val currentManeuverDistance = getCurrentManeuverDistance(routeTrackingResult, currentManeuver)
        val currentManeuverDescription = currentManeuver?.fullDescription

        val nextManeuverMarker = nextManeuver?.getRouteManeuverMarker()
        val nextManeuverDescription = nextManeuver?.shortDescription

        // Update the view
        val updatePayload = NavigationFeedbackViewModel.UpdatePayload(
            currentManeuverMarker = currentManeuverMarker,
            currentManeuverDistance = currentManeuverDistance,
            currentManeuverDescription = currentManeuverDescription,
            nextManeuverMarker = nextManeuverMarker,
            nextManeuverDescription = nextManeuverDescription,
        )

        navigationFeedbackViewModel.setUpdatePayload(updatePayload)
    }

    private fun RouteManeuver.getRouteManeuverMarker(): RouteManeuverMarker {
        // Multi-stop arrivals get a stop-number marker; every other maneuver gets a marker built
        // from its type.
        val stopNumber = getStopNumberForMultiStopRoutes(this)

        return if (stopNumber != null) RouteManeuverMarker.StopNumberRouteManeuverMarker(stopNumber)
        else RouteManeuverMarker.TypeRouteManeuverMarker(type)
    }

    /**
     * Fetch the stop number if the route has more than two stops and consider only not-visited stops
     */
    private fun getStopNumberForMultiStopRoutes(maneuver: RouteManeuver?): Int? {
        // A null maneuver returns null before the type is checked.
        return when (maneuver?.type ?: return null) {
            RouteManeuver.Type.ARRIVE_AT_STOP -> {
                // Return <Next stop number> if this is a multi-stop route or null
                if (originalRouteStops.size > 2)
                    // Picks the lowest-numbered stop that has not been visited and uses its
                    // position in the original list. For example, with four stops where positions
                    // 0 and 1 are visited, the result is 2. Position 0 maps to 1. If every stop is
                    // visited, the result is null and a type marker is used instead.
                    originalRouteStops
                        .filter { !it.isVisited }
                        .minByOrNull { it.stopNumber }
                        ?.let {
                            originalRouteStops.indexOf(it).takeIf { index -> index != 0 }
                                ?: 1
                        }
                else null
            }

            else -> null
        }
    }

    private fun getCurrentManeuverDistance(
        routeTrackingResult: RouteTrackingResult?, currentManeuver: RouteManeuver?
    ): Double? {
        // Distance and description visibility share a single rule.
        if (!shouldShowCurrentManeuverDescription(routeTrackingResult, currentManeuver)) {
            return null
        }

        return getDistanceToNextManeuver(routeTrackingResult, currentManeuver)
    }

    /**
     * A null maneuver passes the DEPART test, because null is never equal to DEPART.
     */
    private fun shouldShowCurrentManeuverDescription(
        routeTrackingResult: RouteTrackingResult?, routeManeuver: RouteManeuver?
    ): Boolean =
        routeManeuver?.type != RouteManeuver.Type.DEPART // Don't show description for depart maneuver

            // Finish maneuver is the same as the last maneuver, don't display the distance for it
            && routeTrackingResult?.destinationStatus != DestinationStatusChanged.DestinationStatus.AT_DESTINATION

    /**
     * Prefers the live distance from the tracker. On the setter and init paths there is no
     * tracking result, so the maneuver's own length is used instead.
     */
    private fun getDistanceToNextManeuver(
        routeTrackingResult: RouteTrackingResult?, routeManeuver: RouteManeuver?
    ): Double? = routeTrackingResult?.metersToNextManeuver ?: routeManeuver?.distanceMeters
}
