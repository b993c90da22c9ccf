/*
 * Geometry holding a collection of points, with no order promised by its type.
 */
package com.esri.apps.asal.geometry

interface Multipoint: Geometry {

    val points: Collection<Point>
}
