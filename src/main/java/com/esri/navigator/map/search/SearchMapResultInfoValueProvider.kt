package com.esri.navigator.map.search

import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.location.Location
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.navigator.formatting.distance.DistanceFormatter

/**
 * A provider that responds with a descriptive string of the given [Location] instance's [Location.geometry]
 * distance from the geometry of the given [SearchMapResult] instance.
 */
class SearchMapResultInfoValueProvider(
        private val distanceFormatter: DistanceFormatter
) : (Location, Any) -> String? {

    /**
     * Only Coordinate, Feature and Place results yield a distance; suggestions and any other basis
     * give null, so no distance text is shown for them.
     */
    override operator fun invoke(location: Location, infoBasis: Any): String? {
        return when (infoBasis) {
            is SearchMapResult.Coordinate -> return getDistanceToGeometry(location, infoBasis.geometry)
            is SearchMapResult.Feature -> return getDistanceToGeometry(location, infoBasis.geometry)
            is SearchMapResult.Place -> return getDistanceToGeometry(location, infoBasis.geometry)
            else -> null // ignore any other type of result
        }
    }

    /**
     * Returns a descriptive string of the given [Location.geometry] distance from the given [SearchMapResult] [Geometry].
     */
    private fun getDistanceToGeometry(location: Location, geometry: Geometry?) = when (geometry) {
        is Point -> { // distances are currently supported only for points
            // Non-point geometries fall through to null, so a polygon or line result never gets a
            // distance string.
            val locationGeometry = location.geometry
            // The distance is geodetic, in meters, and is handed to the formatter unconverted.
            val geodeticDistance = locationGeometry.getGeodeticDistanceMeters(geometry)
            distanceFormatter.format(geodeticDistance)
        }
        else -> null
    }

}
