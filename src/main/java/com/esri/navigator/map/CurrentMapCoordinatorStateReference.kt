package com.esri.navigator.map

import com.esri.navigator.map.mapcoordinatorstate.MapCoordinatorState

/**
 * Bound reference; the state is read at each call and may be null.
 */
internal fun currentMapCoordinatorStateReference(
  coordinator: MapCoordinator
): () -> MapCoordinatorState? =
    coordinator::currentMapCoordinatorState
