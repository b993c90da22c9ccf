/*
 * Converts points both ways between Android screen pixels and ArcGIS map coordinates.
 */
package com.esri.apps.asal

import com.esri.arcgisruntime.geometry.Point

interface PointConverter {
    fun screenToMap(screenPoint: android.graphics.Point): Point
    fun mapToScreen(mapPoint: Point): android.graphics.Point
}
