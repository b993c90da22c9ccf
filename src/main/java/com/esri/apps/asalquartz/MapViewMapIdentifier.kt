/*
 * Answers identify queries by passing each call's arguments unchanged to the matching asynchronous
 * MapView identify method and returning that method's ListenableFuture. The single-target calls
 * search one named graphics overlay or layer, while the plural calls name no target and get a list
 * of results back.
 */
package com.esri.apps.asalquartz

import android.graphics.Point
import com.esri.apps.asal.MapIdentifier
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.layers.Layer
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult
import com.esri.arcgisruntime.mapping.view.IdentifyLayerResult
import com.esri.arcgisruntime.mapping.view.MapView

class MapViewMapIdentifier(mapView: MapView? = null) : MapIdentifier {
    lateinit var mapView: MapView

    init {
        // With no view passed in, mapView must be assigned later, as MapViewInteractiveMap does;
        // any identify call before that throws UninitializedPropertyAccessException.
        if (mapView != null) this.mapView = mapView
    }

    override fun identifyGraphicsOverlay(
        graphicsOverlay: GraphicsOverlay,
        screenPoint: Point,
        tolerance: Double,
        returnPopupsOnly: Boolean,
        maximumResults: Int
    ): ListenableFuture<IdentifyGraphicsOverlayResult> {
        // The result is not ready when this returns; callers must wait on or listen to the future.
        return mapView.identifyGraphicsOverlayAsync(
            graphicsOverlay,
            screenPoint,
            tolerance,
            returnPopupsOnly,
            maximumResults
        )
    }

    /**
     * No overlay is named here, so the view searches its own graphics overlays and the future
     * yields a list rather than one result.
     */
    override fun identifyGraphicsOverlays(
        screenPoint: Point,
        tolerance: Double,
        returnPopupsOnly: Boolean,
        maximumResults: Int
    ): ListenableFuture<List<IdentifyGraphicsOverlayResult>> {
        return mapView.identifyGraphicsOverlaysAsync(screenPoint, tolerance, returnPopupsOnly, maximumResults)
    }

    override fun identifyLayer(
        layer: Layer,
        screenPoint: Point,
        tolerance: Double,
        returnPopupsOnly: Boolean,
        maximumResults: Int
    ): ListenableFuture<IdentifyLayerResult> {
        return mapView.identifyLayerAsync(layer, screenPoint, tolerance, returnPopupsOnly, maximumResults)
    }

    /**
     * The layer counterpart of identifyGraphicsOverlays: the view searches its layers and the
     * future yields a list of IdentifyLayerResult.
     */
    override fun identifyLayers(
        screenPoint: Point,
        tolerance: Double,
        returnPopupsOnly: Boolean,
        maximumResults: Int
    ): ListenableFuture<List<IdentifyLayerResult>> {
        return mapView.identifyLayersAsync(screenPoint, tolerance, returnPopupsOnly, maximumResults)
    }
}
