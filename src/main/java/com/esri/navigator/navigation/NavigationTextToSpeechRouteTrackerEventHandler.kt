/*
 * Turns route tracker events into speech. The object is invoked as a function with a sender and an
 * event, and it dispatches on the event type. A start-tracking event speaks a start or resume
 * message, and a guidance notification speaks its text with a priority. A reroute start stops
 * speech, and a reroute finish stores the new route result and marks navigation as following a
 * reroute.
 */
package com.esri.navigator.navigation

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.routing.RouteResult
import com.esri.apps.asal.routing.RouteTrackerEvent
import com.esri.apps.asal.routing.RouteTrackerEvent.RerouteFinished
import com.esri.apps.asal.routing.RouteTrackerEvent.RerouteStarted
import com.esri.apps.asal.routing.RouteTrackerEvent.StartRouteTracking
import com.esri.apps.asal.routing.RouteTrackerEvent.TextGuidanceNotification
import com.esri.apps.asal.routing.RouteTrackerEvent.TextGuidanceNotification.GuidanceNotificationType.APPROACHING_DESTINATION
import com.esri.apps.core.strings.blankToNull
import com.esri.navigator.R
import com.esri.navigator.navigation.temp.TextToSpeech

/**
 * Implementing the function type lets an instance be passed anywhere a (sender, event) callback is
 * expected, with no wrapper needed.
 */
class NavigationTextToSpeechRouteTrackerEventHandler(
    private val resourceProvider: ResourceProvider,
    private val textToSpeech: TextToSpeech,
    initialRouteResult: RouteResult,
    private val hasStartedNavigation: Boolean
) : (Any, RouteTrackerEvent) -> Unit {

    private var currentRouteResult = initialRouteResult
    private var isNavigatingAfterReroute = false

    /**
     * The lazy lookup fetches each string from resources once, on first use, so only the message
     * actually spoken is loaded.
     */
    private val genericStartingNavigationMessage by lazy {
        resourceProvider.getString(R.string.navigation_spoken_message_starting_navigation_generic)
    }
    private val genericResumeNavigationMessage by lazy {
        resourceProvider.getString(R.string.navigation_spoken_message_resuming_navigation)
    }

    override fun invoke(sender: Any, routeTrackerEvent: RouteTrackerEvent) {
        when (routeTrackerEvent) {
            is StartRouteTracking -> onStartRouteTracking()
            is TextGuidanceNotification -> onTextGuidanceNotification(routeTrackerEvent)
            is RerouteStarted -> onRerouteStarted()
            is RerouteFinished -> onRerouteFinished(routeTrackerEvent)
            else -> {}
        }
    }

    private fun onStartRouteTracking() {
        // The flag is fixed at construction, so every StartRouteTracking event on one instance
        // speaks the same message.
        if (!hasStartedNavigation) {
            textToSpeech.speak(genericStartingNavigationMessage)
        } else {
            textToSpeech.speak(genericResumeNavigationMessage)
        }
    }

    private fun onTextGuidanceNotification(routeTrackerEvent: TextGuidanceNotification) {
        val speechPriority = getSpeechPriority(routeTrackerEvent)
        // Guidance that is null, or that blankToNull maps to null, is skipped, so no empty
        // utterance reaches the speech engine.
        routeTrackerEvent.textGuidance?.blankToNull()?.let { speak ->
            textToSpeech.speak(speak, speechPriority)
        }
    }

    private fun getSpeechPriority(routeTrackerEvent: TextGuidanceNotification) =
        when (routeTrackerEvent.guidanceNotificationType) {
            // Only APPROACHING_DESTINATION gets HIGH; every other notification type, including any
            // added later, falls through to NORMAL.
            APPROACHING_DESTINATION -> TextToSpeech.SpeechPriority.HIGH
            else -> TextToSpeech.SpeechPriority.NORMAL
        }

    private fun onRerouteStarted() {
        textToSpeech.stopSpeaking()
    }

    private fun onRerouteFinished(routeTrackerEvent: RerouteFinished) {
        currentRouteResult = routeTrackerEvent.routeResult
        isNavigatingAfterReroute = true
    }
}
