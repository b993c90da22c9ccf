package com.esri.navigator.map

/**
 * Called when loading the map throws an error.
 */
internal suspend fun reportMapLoadError(coordinator: MapCoordinator, error: Throwable) {
  // Only the error's localized message is forwarded, which may be null.
  coordinator.onMapFailedToLoad(error.localizedMessage)
}
