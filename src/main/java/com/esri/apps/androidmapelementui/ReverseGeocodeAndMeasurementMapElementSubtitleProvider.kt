/*
 * Chooses a subtitle for a map element by its geometry type. Points go to a reverse-geocode
 * provider, which can fall back to a latitude/longitude string. Polylines and polygons are
 * converted with toQuartzType and described by length or area information providers. Any other
 * geometry, or none, yields null. The three delegate providers are built lazily on first use, and
 * the metric flag and measurement units are handed to them as functions rather than fixed values.
 */
package com.esri.apps.androidmapelementui

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.geocode.ReverseGeocoder
import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.geometry.Polygon
import com.esri.apps.asal.geometry.Polyline
import com.esri.apps.asal.map.MapElement
import com.esri.apps.asalquartz.toQuartzType
import com.esri.apps.commonruntime.geoelement.GeometryInformationProvider
import com.esri.apps.commonruntime.geoelement.PolygonInformationProvider
import com.esri.apps.commonruntime.geoelement.PolylineInformationProvider
import com.esri.apps.commonruntime.units.AreaMeasurementUnit
import com.esri.apps.commonruntime.units.DistanceMeasurementUnit
import com.esri.apps.commonruntime.units.SimpleUnitFormatter

/**
 * Map element subtitle provider that provides reverse geocode results (with a coordinates
 * fallback) for point features and length/area information for polyline/polygon features
 */
class ReverseGeocodeAndMeasurementMapElementSubtitleProvider(
        private val resourceProvider: ResourceProvider,
        private val getReverseGeocoder: () -> ReverseGeocoder?,
        private val getLatLongString: (Point) -> String,
        private val isMetric: () -> Boolean,
        private val getDistanceMeasurementUnit: () -> DistanceMeasurementUnit,
        private val getAreaMeasurementUnit: () -> AreaMeasurementUnit
) : MapElementSubtitleProvider {

    /**
     * Built on the first point subtitle request, reusing the geocoder supplier and lat/long
     * formatter given to this class.
     */
    private val pointMapElementSubtitleProvider: MapElementSubtitleProvider by lazy { ReverseGeocodeMapElementSubtitleProvider(getReverseGeocoder, getLatLongString) }

    /**
     * Formats polyline length with the length format string; the metric flag and distance unit
     * come from the supplied functions, not from values captured here.
     */
    private val polylineInformationProvider: GeometryInformationProvider by lazy {
        PolylineInformationProvider(
                SimpleUnitFormatter(
                        resourceProvider,
                        R.string.unit_formatter_length_format
                ),
                isMetric,
                getDistanceMeasurementUnit
        )
    }

    /**
     * Formats polygon area with the area format string, using the area unit supplier in the same
     * way the polyline provider uses the distance unit.
     */
    private val polygonInformationProvider: GeometryInformationProvider by lazy {
        PolygonInformationProvider(
                SimpleUnitFormatter(
                        resourceProvider,
                        R.string.unit_formatter_area_format
                ),
                isMetric,
                getAreaMeasurementUnit
        )
    }

    /**
     * Delegates to the title-and-geometry overload with the feature's own title and geometry.
     */
    override suspend fun getSubtitle(mapElement: MapElement.Feature) =
        getSubtitle(mapElement.title, mapElement.geometry)

    /**
     * Only the Point branch uses the title, so the point provider can reject a geocode label that
     * repeats it. The measurement branches ignore it, and a null geometry falls to else and
     * returns null.
     */
    override suspend fun getSubtitle(title: String?, geometry: Geometry?): String? =
            when (geometry) {
                is Point -> pointMapElementSubtitleProvider.getSubtitle(title, geometry)
                is Polyline -> getSubtitle(geometry)
                is Polygon -> getSubtitle(geometry)
                else -> null
            }

    /**
     * The when branches above pick these private overloads by smart-cast type. Each one converts
     * the geometry with toQuartzType before measuring.
     */
    private fun getSubtitle(geometry: Polyline): String? =
            polylineInformationProvider.getGeometryInformation(geometry.toQuartzType())

    private fun getSubtitle(geometry: Polygon): String? =
            polygonInformationProvider.getGeometryInformation(geometry.toQuartzType())
}
