/*
 * Writes route-tracking events to the Android log. Each event arrives at invoke together with its
 * sender, which is ignored. The event's subtype picks a private helper, and that helper writes one
 * or more lines under the shared TAG. Reroute failures are logged at error level and every other
 * handled case at debug level. Subtypes with no branch fall to the empty else and write nothing.
 */
package com.esri.navigator.navigation

import android.annotation.SuppressLint
import android.util.Log

import com.esri.apps.asal.routing.RouteTrackerEvent

/**
 *
 * Handles [RouteTrackerEvent]s by printing them to logcat.
 *
 */
class LogcatRouteTrackerEventHandler : (Any, RouteTrackerEvent) -> Unit {

    /**
     * Suppresses the lint check that wants log calls wrapped in a level test, because these calls
     * log unconditionally.
     */
    @SuppressLint("LogConditional")
    override fun invoke(sender: Any, routeTrackerEvent: RouteTrackerEvent) {
        when (routeTrackerEvent) {
            is RouteTrackerEvent.NewRouteTrackingResult -> logNewRouteTrackingResult(routeTrackerEvent)
            is RouteTrackerEvent.DestinationStatusChanged -> logDestinationStatusChanged(routeTrackerEvent)
            is RouteTrackerEvent.TextGuidanceNotification -> logTextGuidanceNotification(routeTrackerEvent)
            is RouteTrackerEvent.RerouteStarted -> logRerouteStarted()
            is RouteTrackerEvent.RerouteFinished -> logRerouteFinished()
            is RouteTrackerEvent.RerouteFailed -> logRerouteFailed(routeTrackerEvent)
            else -> {}
        }
    }

    /**
     * Writes a header and then one indented line for each of seven tracking-result fields, so a
     * single event takes eight log lines.
     */
    private fun logNewRouteTrackingResult(newRouteTrackingResult: RouteTrackerEvent.NewRouteTrackingResult) {
        Log.d(TAG, "New route tracking result")
        val routeTrackingResult = newRouteTrackingResult.routeTrackingResult
        Log.d(TAG, "   Current maneuver index: ${routeTrackingResult.currentManeuverIndex}")
        Log.d(TAG, "   Meters to next maneuver: ${routeTrackingResult.metersToNextManeuver}")
        Log.d(TAG, "   Meters to destination: ${routeTrackingResult.metersToDestination}")
        Log.d(TAG, "   Minutes to next maneuver: ${routeTrackingResult.minutesToNextManeuver}")
        Log.d(TAG, "   Minutes to destination: ${routeTrackingResult.minutesToDestination}")
        Log.d(TAG, "   Remaining destinations: ${routeTrackingResult.remainingDestinationsCount}")
        Log.d(TAG, "   Destination status: ${routeTrackingResult.destinationStatus}")
    }

    @SuppressLint("LogConditional")
    private fun logDestinationStatusChanged(destinationStatusChangedEvent: RouteTrackerEvent.DestinationStatusChanged) {
        // Joins the status and the remaining stop count into one log line.
        Log.d(TAG, "Destination status changed: ${destinationStatusChangedEvent.destinationStatus}" +
                ", remaining stops: ${destinationStatusChangedEvent.remainingDestinationsCount}")
    }

    @SuppressLint("LogConditional")
    private fun logTextGuidanceNotification(textGuidanceNotification: RouteTrackerEvent.TextGuidanceNotification) {
        // Logs the whole event through its string form rather than picking out particular fields.
        Log.d(TAG, "Text guidance: ${textGuidanceNotification}")
    }

    @SuppressLint("LogConditional")
    private fun logRerouteStarted() {
        Log.d(TAG, "Reroute started")
    }

    @SuppressLint("LogConditional")
    private fun logRerouteFinished() {
        Log.d(TAG, "Reroute finished")
    }

    /**
     * Uses error level, so this message still shows when the log is filtered to errors.
     */
    private fun logRerouteFailed(rerouteFailedEvent: RouteTrackerEvent.RerouteFailed) {
        Log.e(TAG, "Reroute failed: ${rerouteFailedEvent.errorMessage}")
    }

    companion object {
        /**
         * The tag is 23 characters long, which is the most Log accepts on older Android API
         * levels.
         */
        private const val TAG = "LogcatRteTrckrEvntHndlr"
    }

}
