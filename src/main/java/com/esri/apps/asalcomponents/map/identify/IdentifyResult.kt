/*
 * Carries one identify outcome: feature hits grouped by layer and graphic hits grouped by graphics
 * collection, both nullable, plus the queried screen point.
 */
package com.esri.apps.asalcomponents.map.identify

import com.esri.apps.asal.map.MapElement
import com.esri.apps.asal.map.MapGraphics
import com.esri.apps.asal.map.MapLayer

data class IdentifyResult(
    val mapLayerResults: Map<MapLayer, List<MapElement.Feature>>?,
    val mapGraphicResults: Map<MapGraphics, List<MapElement.Graphic>>?,
    val screenCoordinates: ScreenCoordinates
) {
    /**
     * Represents a coordinate wrt the top-left of the MapView
     */
    data class ScreenCoordinates(val x: Int, val y: Int)
}
