package com.esri.navigator.map

/**
 * Called when the [MapItem] fails to init a map.
 */
internal suspend fun reportMapFailedToLoad(coordinator: MapCoordinator, message: String) {
  // Passes the message through unchanged to the coordinator.
  coordinator.onMapFailedToLoad(message)
}
