/*
 * Converts between screen points and map locations through the assigned MapView.
 */
package com.esri.apps.asalquartz

import android.graphics.Point
import com.esri.apps.asal.PointConverter
import com.esri.arcgisruntime.mapping.view.MapView

class MapViewPointConverter : PointConverter {

    /**
     * There is no constructor parameter, so this must be assigned before either conversion runs.
     */
    lateinit var mapView: MapView
    override fun mapToScreen(mapPoint: com.esri.arcgisruntime.geometry.Point): Point {
        return mapView.locationToScreen(mapPoint)
    }

    override fun screenToMap(screenPoint: Point): com.esri.arcgisruntime.geometry.Point {
        return mapView.screenToLocation(screenPoint)
    }
}
