/*
 * Combines four MapView-backed helpers into one InteractiveMap through Kotlin interface
 * delegation, so content, identify, callout and point-conversion calls go straight to the matching
 * helper. Each helper reads its own MapView, so a view must be assigned here before any delegated
 * call is made.
 */
package com.esri.apps.asalquartz

import android.graphics.Point
import com.esri.apps.asal.CalloutProvider
import com.esri.apps.asal.InteractiveMap
import com.esri.apps.asal.InteractiveMapContent
import com.esri.apps.asal.MapIdentifier
import com.esri.apps.asal.PointConverter
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.layers.Layer
import com.esri.arcgisruntime.mapping.view.Callout
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult
import com.esri.arcgisruntime.mapping.view.IdentifyLayerResult
import com.esri.arcgisruntime.mapping.view.MapView

class MapViewInteractiveMap(
    private val mapContent: MapViewInteractiveMapContent,
    private val mapIdentifier: MapViewMapIdentifier,
    private val calloutProvider: MapViewCalloutProvider,
    private val pointConverter: MapViewPointConverter
) :
    InteractiveMap,
    InteractiveMapContent by mapContent,
    MapIdentifier by mapIdentifier,
    CalloutProvider by calloutProvider,
    PointConverter by pointConverter {
    /**
     * The no-argument constructor builds each helper without a view; they stay unusable until
     * mapView is set.
     */
    constructor() : this(
        MapViewInteractiveMapContent(),
        MapViewMapIdentifier(),
        MapViewCalloutProvider(),
        MapViewPointConverter()
    )

    /**
     * Reading mapView before its first assignment throws UninitializedPropertyAccessException,
     * because the getter reads this lateinit field.
     */
    private lateinit var _mapView: MapView

    // Setting the map view also hands it to every delegate.
    var mapView: MapView
        get() = _mapView
        set(value) {
            _mapView = value
            mapContent.mapView = value
            mapIdentifier.mapView = value
            calloutProvider.mapView = value
            pointConverter.mapView = value
        }
}
