/*
 * Polygon geometry exposing its point list and a label placement point.
 */
package com.esri.apps.asal.geometry

interface Polygon: Geometry {

    val points: List<Point>

    val labelPoint: Point
}
