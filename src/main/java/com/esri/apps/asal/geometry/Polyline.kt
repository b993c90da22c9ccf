/*
 * Polyline geometry exposing the ordered list of its points.
 */
package com.esri.apps.asal.geometry

interface Polyline: Geometry {

    val points: List<Point>
}
