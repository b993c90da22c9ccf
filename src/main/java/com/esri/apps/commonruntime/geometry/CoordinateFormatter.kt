/*
 * Turns an ArcGIS Point into a display string in one of seven coordinate formats, chosen through
 * the Format enum passed to the companion's format function. The format function dispatches each
 * Format value to a private builder. The degree-based builders first reproject the point to WGS84
 * and return null if that reprojection yields no Point. The grid formats (MGRS, USNG, UTM) hand
 * the point straight to the runtime's own coordinate formatter. Hemisphere letters come from the
 * Point label extensions, which read the sign of x or y, so every builder formats absolute values.
 */
package com.esri.apps.commonruntime.geometry

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.commonruntime.R
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReferences
import java.text.NumberFormat
import kotlin.math.abs

/**
 * Converts coordinates into formatted strings.
 *
 * Uses a [ResourceProvider] to supply the resource strings for labels and formats.
 */
class CoordinateFormatter {

    /**
     * Selects the output style for format. Only AUTOMATIC and DECIMAL_DEGREES make use of the
     * precision argument.
     */
    enum class Format {
        AUTOMATIC,
        DECIMAL_DEGREES,
        DEGREES_DECIMAL_MINUTES,
        DEGREES_MINUTES_SECONDS,
        MGRS,
        US_NATIONAL_GRID,
        UTM
    }

    companion object {

        /**
         * One NumberFormat instance, created on first use and shared across all calls in the
         * process. Only detailInProjectedCoordinateSystem uses it, and that method resets its
         * fraction digits before each use. The degree builders declare their own local instances,
         * which shadow this one.
         */
        private val numberFormat by lazy { NumberFormat.getInstance() }

        /**
         * Returns a String or null. Null comes from the WGS84-based branches when reprojection
         * fails, and from AUTOMATIC when it falls back to decimal degrees. Precision is the number
         * of decimal places and matters only for AUTOMATIC and DECIMAL_DEGREES.
         */
        fun format(
            resourceProvider: ResourceProvider,
            point: Point,
            format: Format,
            precision: Int
        ) =
            when (format) {
                Format.AUTOMATIC -> detailInAutomatic(point, precision, resourceProvider)

                Format.DECIMAL_DEGREES -> detailInDecimalDegrees(
                    point,
                    precision,
                    resourceProvider
                )

                Format.DEGREES_DECIMAL_MINUTES -> detailInDegreesDecimalMinutes(
                    point,
                    resourceProvider
                )

                Format.DEGREES_MINUTES_SECONDS -> detailInDegreesMinutesSeconds(
                    point,
                    resourceProvider
                )

                Format.MGRS -> detailInMgrs(point)

                Format.US_NATIONAL_GRID -> detailInUsNationalGrid(point)

                Format.UTM -> detailInUtm(point)
            }

        /**
         * Returns the detail in the point's own projected coordinates, or in decimal degrees when the
         * point is not projected or is in Web Mercator.
         */
        private fun detailInAutomatic(
            point: Point,
            precision: Int,
            resourceProvider: ResourceProvider
        ): String? =
            if (point.spatialReference.isProjected && !point.spatialReference.isAnyWebMercator()) {
                // Reached only for projected references that are not Web Mercator, for example a
                // UTM zone. Such points keep their native x/y units instead of being shown as
                // degrees.
                detailInProjectedCoordinateSystem(point, resourceProvider)
            } else {
                detailInDecimalDegrees(point, precision, resourceProvider)
            }

        /**
         *  Returns the detail in the point's projected coordinate system.
         */
        private fun detailInProjectedCoordinateSystem(
            point: Point,
            resourceProvider: ResourceProvider
        ): String {
            // Consistently provide exactly 2 decimal places of precision.
            numberFormat.minimumFractionDigits = 2
            // Both minimum and maximum are set, so 5 prints as 5.00 and 1234.567 prints as
            // 1,234.57 in a US English locale.
            numberFormat.maximumFractionDigits = 2

            // Negative values lose their sign through abs, and the direction moves into the label.
            // For example, y = -250.5 gives 250.50 with the south label.
            return resourceProvider.getString(
                R.string.point_feature_detail_projected_coordinate_format,
                numberFormat.format(abs(point.y)),
                point.getNorthSouthLabel(resourceProvider),
                numberFormat.format(abs(point.x)),
                point.getEastWestLabel(resourceProvider)
            )
        }

        /**
         * Returns the detail in decimal degrees.
         *
         * @param point     detail
         * @param precision decimal places to include
         * @return detail in decimal degrees
         */
        private fun detailInDecimalDegrees(
            point: Point,
            precision: Int,
            resourceProvider: ResourceProvider
        ): String? {
            // A failed projection short-circuits the let block, so the whole method returns null.
            return projectPointToWgs84(point)?.let { projectedPoint ->
                val numberFormat = NumberFormat.getInstance()
                // Setting the same value for minimum and maximum fixes the digit count. With
                // precision 2, -33.8678 prints as 33.87 followed by the degree sign and the south
                // label.
                numberFormat.minimumFractionDigits = precision
                numberFormat.maximumFractionDigits = precision
                val latitude = numberFormat.format(abs(projectedPoint.y))
                val longitude = numberFormat.format(abs(projectedPoint.x))
                // The two halves are joined by two spaces, with latitude first and then longitude.
                return latitude + "\u00B0" + projectedPoint.getNorthSouthLabel(resourceProvider) + "  " + longitude + "\u00B0" + projectedPoint.getEastWestLabel(
                    resourceProvider
                )
            }
        }

        /**
         * Returns the detail in degrees decimal minutes.
         *
         * @param point detail
         * @return detail in degrees decimal minutes
         */
        private fun detailInDegreesDecimalMinutes(
            point: Point,
            resourceProvider: ResourceProvider
        ): String? {
            // Returns null when the point cannot be reprojected to WGS84.
            return projectPointToWgs84(point)?.let { projectedPoint ->
                val numberFormat = NumberFormat.getInstance()
                numberFormat.minimumFractionDigits = 2
                numberFormat.maximumFractionDigits = 2
                val latitude = abs(projectedPoint.y)
                val longitude = abs(projectedPoint.x)
                // toInt truncates the absolute value toward zero, so 12.5125 yields 12 whole
                // degrees.
                val latitudeDegrees = latitude.toInt()
                val longitudeDegrees = longitude.toInt()
                // The leftover fraction is converted to minutes and shown with two decimals. For
                // 12.5125, 0.5125 × 60 gives 30.75, so the output reads 12°30.75′.
                val latitudeMinutes = numberFormat.format(60 * (latitude - latitudeDegrees))
                val longitudeMinutes = numberFormat.format(60 * (longitude - longitudeDegrees))
                return ("" + latitudeDegrees + "\u00B0" + latitudeMinutes
                    + "\u2032" + projectedPoint.getNorthSouthLabel(resourceProvider) + "  "
                    + longitudeDegrees + "\u00B0" + longitudeMinutes + "\u2032"
                    + projectedPoint.getEastWestLabel(resourceProvider))
            }
        }

        /**
         * Returns the detail in degrees minutes seconds
         *
         * @param point detail
         * @return detail in degrees minutes seconds
         */
        private fun detailInDegreesMinutesSeconds(
            point: Point,
            resourceProvider: ResourceProvider
        ): String? {
            // Returns null when the point cannot be reprojected to WGS84.
            return projectPointToWgs84(point)?.let { projectedGraphic ->
                val latitude = abs(projectedGraphic.y)
                val longitude = abs(projectedGraphic.x)
                // Degrees are converted to whole seconds first, truncating rather than rounding.
                // Those seconds are then split up. For 12.5125: 12.5125 × 3600 = 45045, 45045 /
                // 3600 = 12°, 45045 % 3600 = 1845, 1845 / 60 = 30′, and 1845 % 60 = 45″.
                val latitudeDegrees = (latitude * 3600).toInt() / 3600
                val latitudeMinutes = (latitude * 3600).toInt() % 3600 / 60
                val latitudeSeconds = (latitude * 3600).toInt() % 3600 % 60
                val longitudeDegrees = (longitude * 3600).toInt() / 3600
                val longitudeMinutes = (longitude * 3600).toInt() % 3600 / 60
                val longitudeSeconds = (longitude * 3600).toInt() % 3600 % 60
                // Seconds carry no fractional part, so the output resolution is one arc-second.
                return ("" + latitudeDegrees + "\u00B0" + latitudeMinutes
                    + "\u2032" + latitudeSeconds + "\u2033"
                    + projectedGraphic.getNorthSouthLabel(resourceProvider) + "  "
                    + longitudeDegrees + "\u00B0" + longitudeMinutes + "\u2032"
                    + longitudeSeconds + "\u2033"
                    + projectedGraphic.getEastWestLabel(resourceProvider))
            }
        }

        /**
         * Returns the detail in MGRS.
         *
         * @param point detail
         * @return detail in MGRS
         */
        private fun detailInMgrs(point: Point): String {
            // Uses the runtime formatter, which accepts the point in its own spatial reference, so
            // no WGS84 step is done here. The arguments ask for automatic MGRS mode, 5 digits and
            // added spaces.
            return com.esri.arcgisruntime.geometry.CoordinateFormatter.toMgrs(
                point,
                com.esri.arcgisruntime.geometry.CoordinateFormatter.MgrsConversionMode.AUTOMATIC, 5,
                true
            )
        }

        /**
         * Returns the detail in USNG.
         *
         * @param point detail
         * @return detail in USNG
         */
        private fun detailInUsNationalGrid(point: Point): String {
            // Produces USNG text with 5 digits and added spaces.
            return com.esri.arcgisruntime.geometry.CoordinateFormatter.toUsng(point, 5, true)
        }

        /**
         * Returns the detail in UTM.
         *
         * @param point detail
         * @return detail in UTM
         */
        private fun detailInUtm(point: Point): String {
            // The conversion mode includes the latitude band letter in the zone, and the true
            // argument adds spaces.
            return com.esri.arcgisruntime.geometry.CoordinateFormatter.toUtm(
                point,
                com.esri.arcgisruntime.geometry.CoordinateFormatter.UtmConversionMode.LATITUDE_BAND_INDICATORS,
                true
            )
        }


        /**
         * Points that are already in WGS84 come back as the same instance. For others, the result
         * of project is safely cast, so a non-Point result becomes null.
         */
        private fun projectPointToWgs84(point: Point): Point? {
            return if (point.spatialReference != SpatialReferences.getWgs84()) {
                GeometryEngine.project(
                    point,
                    SpatialReferences.getWgs84()
                ) as? Point
            } else point
        }
    }
}
