/*
 * Wraps MapCoordinator.onGpsFabClicked as a no-argument callback bound to the given coordinator.
 */
package com.esri.navigator.map

internal fun gpsFabClickHandler(coordinator: MapCoordinator): () -> Unit =
    coordinator::onGpsFabClicked
