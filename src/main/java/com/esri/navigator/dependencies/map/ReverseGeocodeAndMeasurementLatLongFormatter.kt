/*
 * Turns a Point into text through the toLatLongString extension; a stateless singleton shared by
 * all callers.
 */
package com.esri.navigator.dependencies.map

import com.esri.apps.asal.geometry.Point
import com.esri.navigator.temp.toLatLongString

internal object ReverseGeocodeAndMeasurementLatLongFormatter : (Point) -> String {
    override fun invoke(point: Point): String = point.toLatLongString()
}
