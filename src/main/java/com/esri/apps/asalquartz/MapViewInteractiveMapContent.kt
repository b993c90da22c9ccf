/*
 * Exposes a MapView's graphics overlays and its map's operational layers as InteractiveMapContent,
 * reading both from the view on every access.
 */
package com.esri.apps.asalquartz

import com.esri.apps.asal.InteractiveMapContent
import com.esri.arcgisruntime.layers.Layer
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.mapping.view.MapView

class MapViewInteractiveMapContent(mapView: MapView? = null) : InteractiveMapContent {
    lateinit var mapView: MapView

    init {
        // A null argument leaves mapView unset, so both properties throw until it is assigned.
        if (mapView != null) this.mapView = mapView
    }

    override val graphicsOverlays: List<GraphicsOverlay> get() = mapView.getGraphicsOverlays()
    override val layers: List<Layer> get() = mapView.map.operationalLayers
}
