/*
 * Exposes a map's graphics overlays and layers as read-only lists.
 */
package com.esri.apps.asal

import com.esri.arcgisruntime.layers.Layer
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay

interface InteractiveMapContent {
    val graphicsOverlays: List<GraphicsOverlay>
    val layers: List<Layer>
}
