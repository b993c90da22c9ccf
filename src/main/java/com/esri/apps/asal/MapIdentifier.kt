/*
 * Asynchronous hit-testing of an Android screen point against map layers and graphics overlays,
 * returning ArcGIS Runtime futures that complete later. Each query takes the pixel point, a
 * tolerance and a popups-only flag. Single-target variants take one layer or overlay; plural
 * variants take no target and return a list of results.
 */
package com.esri.apps.asal

import android.graphics.Point

import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.layers.Layer
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult
import com.esri.arcgisruntime.mapping.view.IdentifyLayerResult

interface MapIdentifier {
    /**
     * maximumResults defaults to -1 when the caller sets no limit, and is handed to the
     * implementation unchanged.
     */
    fun identifyLayer(
        layer: Layer,
        screenPoint: Point,
        tolerance: Double,
        returnPopupsOnly: Boolean,
        maximumResults: Int = -1
    ): ListenableFuture<IdentifyLayerResult>

    /**
     * One result per layer is expected in the returned list, with the same parameters as
     * identifyLayer.
     */
    fun identifyLayers(
        screenPoint: Point,
        tolerance: Double,
        returnPopupsOnly: Boolean,
        maximumResults: Int = -1
    ): ListenableFuture<List<IdentifyLayerResult>>

    /**
     * Same contract as identifyLayer, applied to one graphics overlay instead of a layer.
     */
    fun identifyGraphicsOverlay(
        graphicsOverlay: GraphicsOverlay,
        screenPoint: Point,
        tolerance: Double,
        returnPopupsOnly: Boolean,
        maximumResults: Int = -1

    ): ListenableFuture<IdentifyGraphicsOverlayResult>

    /**
     * Overlay counterpart of identifyLayers, returning a list of overlay results.
     */
    fun identifyGraphicsOverlays(
        screenPoint: Point,
        tolerance: Double,
        returnPopupsOnly: Boolean,
        maximumResults: Int = -1
    ): ListenableFuture<List<IdentifyGraphicsOverlayResult>>
}
