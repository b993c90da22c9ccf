/*
 * Rectangle geometry giving its bounds and center, plus its height and width both as geodetic
 * meters and in spatial reference units.
 */
package com.esri.apps.asal.geometry

interface Envelope: Geometry {
    val xMin: Double
    val xMax: Double
    val yMin: Double
    val yMax: Double

    val center: Point

    val heightGeodeticMeters: Double
    val heightSpatialReferenceUnit: Double

    val widthGeodeticMeters: Double
    val widthSpatialReferenceUnit: Double
}
