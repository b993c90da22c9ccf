/*
 * Tries to read a free-text search query as a coordinate and, on success, returns a single
 * coordinate result. The query text is first normalized for decimal-comma locales, then handed in
 * turn to each CoordinateFormatter parser; the first parser that yields a point also fixes the
 * coordinate type and its display name. The point is then projected into the request's spatial
 * reference when one is given, and wrapped with the original query text. A query that no parser
 * accepts, or a request other than a text query, yields null.
 */
package com.esri.apps.androidsearchmap.service

import com.esri.apps.androidcomponents.system.defaultLocaleUsesDecimalCommaSeparator
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidsearchmap.R
import com.esri.apps.commonruntime.geometry.project
import com.esri.apps.searchmap.service.api.SearchMapRequest
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.apps.searchmap.service.api.SearchMapService
import com.esri.arcgisruntime.geometry.CoordinateFormatter
import com.esri.arcgisruntime.geometry.Point
import java.util.regex.Pattern

class AndroidCoordinateSearchMapService(
    private val resourceProvider: ResourceProvider
) : SearchMapService {

    override suspend fun search(searchMapRequest: SearchMapRequest): List<SearchMapResult>? {
        // Only text queries are handled; every other request kind gets null, not an empty list.
        if (searchMapRequest !is SearchMapRequest.Query) {
            return null
        }

        val normalizedSearchQuery = getNormalizedSearchQuery(searchMapRequest.text)
        fun createResult(point: Point, unit: SearchMapResult.Coordinate.Type, typeNameResId: Int):
                Triple<Point, SearchMapResult.Coordinate.Type, String> {
            return Triple(point, unit, resourceProvider.getString(typeNameResId))
        }

        // The elvis chain stops at the first converter that returns a point, so text valid in
        // several formats is typed by the earliest in this order: latitude-longitude, then GARS,
        // MGRS, USNG, UTM and GeoRef.
        val coordinateData = convertLatitudeLongitudeToPoint(normalizedSearchQuery)
            ?.let { createResult(it, SearchMapResult.Coordinate.Type.LAT_LONG, R.string.lat_long) }
            ?: convertGarsToPoint(normalizedSearchQuery)?.let { createResult(it, SearchMapResult.Coordinate.Type.GARS, R.string.gars) }
            ?: convertMgrsToPoint(normalizedSearchQuery)?.let { createResult(it, SearchMapResult.Coordinate.Type.MGRS, R.string.mgrs) }
            ?: convertUsngToPoint(normalizedSearchQuery)?.let { createResult(it, SearchMapResult.Coordinate.Type.USNG, R.string.usng) }
            ?: convertUtmToPoint(normalizedSearchQuery)?.let { createResult(it, SearchMapResult.Coordinate.Type.UTM, R.string.utm) }
            ?: convertGeorefToPoint(normalizedSearchQuery)?.let { createResult(it, SearchMapResult.Coordinate.Type.GEOREF, R.string.georef) }

        return coordinateData?.let {
            val (point, coordinateType, coordinateTypeName) = it
            // The result keeps the query as the user typed it, not the normalized text that was
            // parsed.
            createSearchResults(
                searchMapRequest.text,
                getProjectedPoint(searchMapRequest, point),
                coordinateType,
                coordinateTypeName
            )
        }
    }

    /**
     * Returns the query that will be parsed by ArcGIS Runtime. If the default locale uses a
     * decimal comma, the comma will be converted into a decimal point for unlocalized processing.
     */
    private fun getNormalizedSearchQuery(searchQuery: String) =
        if (defaultLocaleUsesDecimalCommaSeparator()) {
            getUnlocalizedSearchQuery(searchQuery)
        } else {
            searchQuery
        }

    /**
     * Converts a two-part lat, long coordinate that might be using a decimal comma into
     * Esri-supported coordinates that must use the decimal point.
     */
    private fun getUnlocalizedSearchQuery(searchQuery: String): String {
        // Matches exactly two decimal-comma numbers joined by whitespace, commas or dots; anything
        // else, such as plain integers or three parts, does not match.
        val decimalCommaCoordinatePattern = "^(-?\\d+,\\d+)([\\s,.]+)(-?\\d+,\\d+)\$"
        val m = Pattern.compile(decimalCommaCoordinatePattern).matcher(searchQuery)

        return try {
            // A non-matching query makes check throw, and the catch below then returns the query
            // unchanged.
            check(!(!m.matches() || m.groupCount() != 3))
            // Example: "12,5.45,7" gives group 1 "12,5", separator "." and group 3 "45,7",
            // producing "12.5,45.7", since both numbers take decimal points and a dot separator
            // becomes a comma.
            String.format(
                "%s%s%s",
                m.group(1).replace(",", "."),
                m.group(2).replace(".", ","),
                m.group(3).replace(",", ".")
            )
        } catch (t: Throwable) {
            // nothing to do, just return the original string as the search query
            searchQuery
        }
    }

    private fun convertLatitudeLongitudeToPoint(coordinates: String): Point? {
        return try {
            // Each converter maps any Throwable from its parser to null, which the chain in search
            // reads as "not this format".
            CoordinateFormatter.fromLatitudeLongitude(coordinates, null)
        } catch (t: Throwable) {
            null
        }

    }

    private fun convertGarsToPoint(coordinates: String): Point? {
        return try {
            CoordinateFormatter.fromGars(coordinates, null, CoordinateFormatter.GarsConversionMode.CENTER)
        } catch (t: Throwable) {
            null
        }

    }

    private fun convertMgrsToPoint(coordinates: String): Point? {
        return try {
            CoordinateFormatter.fromMgrs(
                coordinates,
                null,
                CoordinateFormatter.MgrsConversionMode.AUTOMATIC
            )
        } catch (t: Throwable) {
            null
        }

    }

    private fun convertUsngToPoint(coordinates: String): Point? {
        return try {
            CoordinateFormatter.fromUsng(coordinates, null)
        } catch (t: Throwable) {
            null
        }

    }

    private fun convertUtmToPoint(coordinates: String): Point? {
        return try {
            CoordinateFormatter.fromUtm(
                coordinates,
                null,
                CoordinateFormatter.UtmConversionMode.LATITUDE_BAND_INDICATORS
            )
        } catch (t: Throwable) {
            null
        }

    }

    private fun convertGeorefToPoint(coordinates: String): Point? {
        return try {
            CoordinateFormatter.fromGeoRef(coordinates, null)
        } catch (t: Throwable) {
            null
        }
    }

    private fun getProjectedPoint(searchMapRequest: SearchMapRequest, point: Point): Point {
        if (searchMapRequest.spatialReference == null) {
            return point
        }

        // If projection returns null, the unprojected point is used rather than dropping the
        // result.
        return point.project(searchMapRequest.spatialReference!!) ?: point
    }

    private fun createSearchResults(query: String, point: Point, type: SearchMapResult.Coordinate.Type, typeName: String): List<SearchMapResult> {
        return listOf(SearchMapResult.Coordinate(query, point, type, typeName))
    }
}
