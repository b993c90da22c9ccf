/*
 * Builds a subtitle from a reverse geocode of the geometry's extent center. For points, a
 * latitude/longitude string replaces a missing label or one that equals the title. With no
 * geocoder or no geometry, a point still gets a lat/long string only if it has geometry; other
 * geometries yield null.
 */
package com.esri.apps.androidmapelementui

import com.esri.apps.asal.geocode.ReverseGeocoder
import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.map.MapElement
import com.esri.arcgisruntime.tasks.geocode.GeocodeResult

/**
 * Map element subtitle provider that provides reverse geocode results with a coordinates
 * fallback for a map element
 */
class ReverseGeocodeMapElementSubtitleProvider(
        private val getReverseGeocoder: () -> ReverseGeocoder?,
        private val getLatLongString: (Point) -> String
) : MapElementSubtitleProvider {

    override suspend fun getSubtitle(mapElement: MapElement.Feature) =
            getSubtitle(mapElement.title, mapElement.geometry)

    override suspend fun getSubtitle(
        title: String?,
        geometry: Geometry?
    ): String? {
        val geocodeResult = geometry?.let { getGeocodeResult(it) }
        val subtitle = geocodeResult?.label

        // A label equal to the title adds nothing, so it is treated like a missing one. For
        // example, title "Main St" with label "Main St" returns the lat/long string for a point.
        return if (subtitle == null || subtitle == title) {
            getFallbackFeatureSubtitle(geometry)
        } else {
            subtitle
        }
    }

    private fun getFallbackFeatureSubtitle(geometry: Geometry?): String? =
            when (geometry) {
                is Point -> getLatLongString(geometry)
                else -> null
            }

    /**
     * Returns null when the supplier currently has no geocoder; the supplier is called again on
     * each request.
     */
    internal suspend fun getGeocodeResult(geometry: Geometry): GeocodeResult? {
        val reverseGeocoder = getReverseGeocoder() ?: return null
        // The extent center lets any geometry type be geocoded as a single point.
        val point = geometry.extent.center
        return reverseGeocoder.findAddress(point)
    }
}
