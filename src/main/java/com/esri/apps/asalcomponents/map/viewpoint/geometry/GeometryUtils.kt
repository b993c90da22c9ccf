/*
 * Grows a geometry by a percentage of the shorter side of its extent, measured in
 * spatial-reference units. If that side is zero, the geometry is returned unchanged.
 */
package com.esri.apps.asalcomponents.map.viewpoint.geometry

import com.esri.apps.asal.geometry.Geometry

fun getBufferByPercentageOfSmallestSide(geometry: Geometry, bufferPercentage: Int) : Geometry {
    // A percentage of 100 or more throws.
    if (bufferPercentage >= 100) {
        throw Exception("Percentage must be less than 100, otherwise there would be nothing to show")
    }
    val baseGeometry = geometry
    val extent = baseGeometry.extent
    val width = extent.widthSpatialReferenceUnit
    val height = extent.heightSpatialReferenceUnit
    val smallestSide = if (width < height) {
        width
    } else {
        height
    }
    if (smallestSide == 0.0) {
        return baseGeometry
    }
    // For example, a 400 by 200 extent at 16 percent gives 200 * 16 / 100 = 32 units.
    val bufferValue = smallestSide * bufferPercentage / 100.0
    val buffer = baseGeometry.getBuffer(bufferValue)
    return buffer
}
