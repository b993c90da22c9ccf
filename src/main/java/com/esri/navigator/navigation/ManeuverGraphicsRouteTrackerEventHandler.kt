/*
 * Highlights the current route maneuver through a renderer as route tracker events arrive. The
 * handler keeps the maneuver list and the last index it rendered. A tracking result re-renders
 * only when the current maneuver index changes. A finished reroute swaps in the new maneuvers and
 * restarts at the first one. Scale changes redraw the same index, but only between
 * StartRouteTracking and EndRouteTracking, which subscribe and unsubscribe in that order.
 */
package com.esri.navigator.navigation

import com.esri.apps.asal.routing.RouteManeuver
import com.esri.apps.asal.routing.RouteResult
import com.esri.apps.asal.routing.RouteTrackerEvent
import com.esri.apps.asal.routing.RouteTrackingResult
import com.esri.apps.event.Event
import com.esri.apps.event.interop.EventHandler
import com.esri.navigator.routing.RouteManeuverGraphicRenderer

class ManeuverGraphicsRouteTrackerEventHandler(
    private val renderer: RouteManeuverGraphicRenderer,
    initialRouteManeuvers: List<RouteManeuver>,
    val scaleChangedEvent: Event<Unit>
) : EventHandler<RouteTrackerEvent>() {

    /**
     * Held as one lambda instance so that unsubscribe removes exactly what subscribe added. It
     * redraws whatever index is stored, which is -1 until a result or reroute sets it.
     */
    private val scaleChangedEventHandler: (Any, Unit) -> Unit = { _, _ ->
        renderManeuver(renderedManeuverIndex)
    }

    private var renderedManeuverIndex: Int = -1

    /**
     * The constructor value bypasses this setter, so only reassignment (from a reroute) triggers a
     * redraw.
     */
    private var routeManeuvers: List<RouteManeuver> = initialRouteManeuvers
        set(value) {
            field = value
            onUpdateRouteManeuvers()
        }

    override fun onRaised(sender: Any, routeTrackerEvent: RouteTrackerEvent) {
        when (routeTrackerEvent) {
            is RouteTrackerEvent.StartRouteTracking -> onStartRouteTracking()
            is RouteTrackerEvent.NewRouteTrackingResult -> onNewRouteTrackingResult(routeTrackerEvent.routeTrackingResult)
            is RouteTrackerEvent.RerouteFinished -> onRerouteFinished(routeTrackerEvent.routeResult)
            is RouteTrackerEvent.EndRouteTracking -> onEndRouteTracking()
            else -> {}
        }
    }

    private fun onStartRouteTracking() = scaleChangedEvent.subscribe(scaleChangedEventHandler)

    private fun onNewRouteTrackingResult(routeTrackingResult: RouteTrackingResult) {
        routeTrackingResult.currentManeuverIndex.let {
            // Repeated results for the same maneuver, for example index 3 after 3 was drawn, skip
            // redundant redraws.
            if (it == renderedManeuverIndex) return
            renderedManeuverIndex = it
            renderManeuver(it)
        }
    }

    private fun onUpdateRouteManeuvers() {
        // A new list restarts at its first maneuver, so a later result reporting index 0 is then
        // skipped as unchanged.
        renderedManeuverIndex = 0
        renderManeuver(renderedManeuverIndex)
    }

    private fun onEndRouteTracking() = scaleChangedEvent.unsubscribe(scaleChangedEventHandler)

    private fun renderManeuver(maneuverIndex: Int) = renderer.highlightManeuver(routeManeuvers, maneuverIndex)

    private fun onRerouteFinished(routeResult: RouteResult) {
        routeManeuvers = routeResult.routeManeuvers
    }
}
