/*
 * Forwards a route task load failure to the coordinator as the throwable's localized message,
 * which may be null.
 */
package com.esri.navigator.map

internal fun handleRouteTaskLoadError(coordinator: MapCoordinator, error: Throwable) {
  coordinator.onMapFailedToLoad(error.localizedMessage)
}
