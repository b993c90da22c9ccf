package com.esri.navigator.navigationlogging

import com.esri.apps.event.StickyEvent
import com.esri.navigator.temp.locationlogging.RouteLog

/**
 * Manages the state of the [RouteLog] message in MapCoordinator based on the visibility of the latter - if the map coordinator
 * is hidden, clear the route log message.
 */
class RouteLogMessageStateManager(private val stickyEvent: StickyEvent<Any>) {

  fun onChangeMapCoordinatorVisibility(isVisible: Boolean) {
    if (!isVisible) {
      clearRouteLogMessage()
    }
  }

  /**
   * Only a RouteLog message is cleared; any other sticky value stays so unrelated messages survive
   * hiding.
   */
  private fun clearRouteLogMessage() {
    val previousEventArgs = stickyEvent.previousEventArgs
    if (previousEventArgs is RouteLog) {
      stickyEvent.clear()
    }
  }
}
