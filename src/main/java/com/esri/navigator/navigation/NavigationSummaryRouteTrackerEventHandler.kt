/*
 * Acts as a route tracker listener that forwards remaining time, distance and arrival time, or the
 * remaining destination count, to NavigationControlsViewModel. It is invoked as a (sender, event)
 * function, and it ignores all other event types. The arrival time comes from an injected clock,
 * which keeps the time source replaceable.
 */
package com.esri.navigator.navigation

import com.esri.apps.asal.routing.RouteTrackerEvent
import com.esri.apps.asal.routing.RouteTrackingResult

class NavigationSummaryRouteTrackerEventHandler(
    private val navigationControlsViewModel: NavigationControlsViewModel,
    private val getCurrentTimestampMillis: () -> Long
) : ((Any, RouteTrackerEvent) -> Unit) {

  /**
   * The sender argument is not used.
   */
  override fun invoke(sender: Any, routeTrackerEvent: RouteTrackerEvent) {
    if (routeTrackerEvent is RouteTrackerEvent.NewRouteTrackingResult) {
      navigationControlsViewModel.setUpdatePayload(
          createNavigationControlsViewModelUpdatePayload(routeTrackerEvent.routeTrackingResult))
    } else if (routeTrackerEvent is RouteTrackerEvent.DestinationStatusChanged) {
      navigationControlsViewModel.setNewDestination(routeTrackerEvent.remainingDestinationsCount)
    }
  }

  private fun createNavigationControlsViewModelUpdatePayload(newRouteTrackingResult: RouteTrackingResult) =
      NavigationControlsViewModel.UpdatePayload(
          remainingTimeMinutes = newRouteTrackingResult.minutesToDestination,
          remainingDistanceMeters = newRouteTrackingResult.metersToDestination,
          arrivalTimestampMillis = calculateArrivalTimestampMillis(newRouteTrackingResult))

  /**
   * The conversion to milliseconds happens before toLong. For example, 3 minutes adds 180000 ms to
   * the current timestamp.
   */
  private fun calculateArrivalTimestampMillis(newRouteTrackingResult: RouteTrackingResult): Long {
    val minutesToDestination = newRouteTrackingResult.minutesToDestination
    return getCurrentTimestampMillis() + (minutesToDestination * 60 * 1000).toLong()
  }
}
