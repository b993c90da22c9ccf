/*
 * Presents the coordinator's map as InteractiveMapContent with some overlays hidden. Layers come
 * straight from the map. Graphics overlays are recomputed on every read, dropping any overlay
 * equal to the route, maneuver, stops or dropped-pin overlay.
 */
package com.esri.navigator.map

import com.esri.apps.asal.InteractiveMapContent
import com.esri.arcgisruntime.layers.Layer
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay

internal class InteractiveMapContentProvider(private val coordinator: MapCoordinator) : () -> InteractiveMapContent {

  override fun invoke(): InteractiveMapContent {
    // Layers use the map captured here when the provider is invoked, but graphicsOverlays reads
    // coordinator.mapViewInteractiveMap again on each access.
    val delegate = coordinator.mapViewInteractiveMap
    return object : InteractiveMapContent {

      // Route, maneuver, stop and dropped-pin overlays are left out of identify.
      override val graphicsOverlays: List<GraphicsOverlay> get() =
          coordinator.mapViewInteractiveMap.graphicsOverlays
              .filter { overlay ->
                overlay !in listOf(
                    coordinator.routeOverlay,
                    coordinator.maneuverOverlay,
                    coordinator.stopsOverlay,
                    coordinator.droppedPinGraphicsOverlay
                )
              }
              .toMutableList()

      override val layers: List<Layer> get() = delegate.layers

    }
  }

}
