/*
 * Wraps MapCoordinator.onPinDropped as a callback that receives the dropped MapElement.Graphic.
 */
package com.esri.navigator.map

import com.esri.apps.asal.map.MapElement

internal fun pinDroppedHandler(coordinator: MapCoordinator): (MapElement.Graphic) -> Unit =
    coordinator::onPinDropped
