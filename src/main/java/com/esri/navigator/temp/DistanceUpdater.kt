/*
 * Measures the geodesic distance in meters from each new location to every registered element, and
 * stores the formatted text on that element's text attributes. Callers fill the public
 * distanceUpdatePairs list; onRaised, shaped as an event handler, walks the list on each call and
 * ignores the sender.
 */
package com.esri.navigator.temp

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.arcgisruntime.geometry.AngularUnit
import com.esri.arcgisruntime.geometry.AngularUnitId
import com.esri.arcgisruntime.geometry.GeodeticCurveType
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.LinearUnit
import com.esri.arcgisruntime.geometry.LinearUnitId
import com.esri.arcgisruntime.geometry.Point
import com.esri.navigator.formatting.distance.DistanceFormatter

/**
 * On each new location, writes the formatted distance from it to every element of
 * [distanceUpdatePairs] into that element's text.
 */
class DistanceUpdater(
    private val distanceFormatter: DistanceFormatter,
    private val resourceProvider: ResourceProvider
) {
    val distanceUpdatePairs: MutableList<DistanceUpdatePair> = mutableListOf()

    fun onRaised(sender: Any, point: Point) {
        distanceUpdatePairs.forEach { pair ->
            val geometry = pair.element.geometry ?: return@forEach
            val distance = GeometryEngine.distanceGeodetic(
                point, geometry.extent.center, LinearUnit(LinearUnitId.METERS),
                AngularUnit(AngularUnitId.DEGREES), GeodeticCurveType.GEODESIC
            ) ?: return@forEach
            pair.distanceTextAttributes.text = distanceFormatter.format(distance.distance)
        }
    }
}
