/*
 * Function object that takes a location and any value. If the value is a Geometry, it returns the
 * formatted geodetic distance from the location to the centre of that geometry's extent; otherwise
 * it returns null.
 */
package com.esri.navigator.map

import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.location.Location
import com.esri.navigator.formatting.distance.DistanceFormatter

class DistanceToGeometryProvider(
    private val distanceFormatter: DistanceFormatter) : (Location, Any) -> String? {

    override fun invoke(location: Location, infoBasis: Any): String? {
        return (infoBasis as? Geometry)?.let { getDistanceToGeometry(location, it) }
    }

    private fun getDistanceToGeometry(location: Location, geometry: Geometry): String {
        val geodeticDistanceMeters = location.geometry.getGeodeticDistanceMeters(geometry.extent.center)
        return distanceFormatter.format(geodeticDistanceMeters)
    }

}
