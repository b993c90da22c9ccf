/*
 * One geocoding match: display and routing locations, name, attributes and match score.
 */
package com.esri.apps.asal.geocode

import com.esri.apps.asal.geometry.Point

interface GeocodeResult {
    val attributes: Map<String, Any>
    val displayLocation: Point
    val name: String
    val routeToLocation: Point
    val score: Double
}
