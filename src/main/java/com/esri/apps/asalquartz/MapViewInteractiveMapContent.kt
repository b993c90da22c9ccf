package com.esri.apps.asalquartz

import com.esri.apps.asal.InteractiveMapContent
import com.esri.arcgisruntime.layers.Layer
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.mapping.view.MapView

/**
 * A null argument leaves mapView unset, so it must be assigned before either getter is called.
 */
class MapViewInteractiveMapContent(mapView: MapView? = null) : InteractiveMapContent {
    init {
        if (mapView != null) this.mapView = mapView
    }

    lateinit var mapView: MapView
    override fun getGraphicsOverlays(): List<GraphicsOverlay> = mapView.getGraphicsOverlays()
    /**
     * Only the map's operational layers are returned, and this throws if the view has no map.
     */
    override fun getLayers(): List<Layer> = mapView.map.operationalLayers
}
