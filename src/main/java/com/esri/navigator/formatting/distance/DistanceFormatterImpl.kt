/*
 * Turns a distance in meters into a localized, pluralized display string. Each call reads the unit
 * preference, lets Converter pick miles or feet (imperial) or kilometers or meters (metric) by a
 * meters threshold, and scales the value by that unit's factor. format then rounds the value,
 * either to the unit's interval as an Int or to two decimals as a Double. It derives a
 * whole-number plural count and passes the plural resource, that count and the precision-formatted
 * number to the ResourceProvider. Unit, rounding interval and precision are chosen together, so
 * changing one unit's settings means keeping the other two consistent.
 */
package com.esri.navigator.formatting.distance

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.commoncomponents.roundToNearestInt
import com.esri.navigator.R

/**
 * isUseImperialUnits is invoked on every format call, so a changed unit setting applies to the
 * next call without building a new formatter.
 */
class DistanceFormatterImpl(private val resourceProvider: ResourceProvider,
                            private val isUseImperialUnits: () -> Boolean) : DistanceFormatter {

    override fun format(distanceInMeters: Double): String {
        val conversionResult = getConversionResult(distanceInMeters)
        val distanceStringResourceId = getDistanceStringResourceId(conversionResult)
        val displayedDistance = when {
            // The !! holds because this branch runs only when the interval is non-null; Feet use
            // 50 and Meters 10, and this branch yields an Int. Otherwise two decimals are kept,
            // e.g. 1.2345 becomes 123.45, rint gives 123.0, and the result is 1.23.
            shouldRoundDistance(conversionResult.distanceType) -> getRoundedDistance(conversionResult.distance, conversionResult.distanceType.getRoundingInterval()!!)
            else -> (conversionResult.distance * 100).let { Math.rint(it) / 100 }
        }
        // The plural quantity uses the distance rounded up to a whole number
        val distanceAsInt = if (displayedDistance is Double) {
            // A fractional value such as 0.62 gives quantity 1 rather than 0.
            Math.ceil(displayedDistance).toInt()
        } else {
            displayedDistance.toInt()
        }

        return resourceProvider.getQuantityString(
            distanceStringResourceId,
            distanceAsInt,
            getDistanceWithPrecision(displayedDistance, conversionResult.precision)
        )
    }

    private fun getConversionResult(distanceInMeters: Double): ConversionResult {
        return Converter().convert(distanceInMeters, isUseImperialUnits.invoke())
    }

    private fun getDistanceStringResourceId(conversionResult: ConversionResult): Int {
        return when (conversionResult.distanceType) {
            DistanceType.Miles -> R.plurals.route_distance_miles_format
            DistanceType.Feet -> R.plurals.route_distance_feet_format
            DistanceType.Kilometers -> R.plurals.route_distance_kilometers_format
            DistanceType.Meters -> R.plurals.route_distance_meters_format
        }
    }

    private fun shouldRoundDistance(distanceType: DistanceType): Boolean {
        return distanceType.getRoundingInterval() != null
    }

    private fun getRoundedDistance(distance: Double, nearestInt: Int): Int {
        return distance.roundToNearestInt(nearestInt)
    }

    /**
     * The %d of Precision.Zero accepts only integer types, so it must stay paired with units that
     * have a rounding interval. The %.1f of Precision.One takes the Double, e.g. 0.75 km prints as
     * 0.8.
     */
    private fun getDistanceWithPrecision(distance: Number, precision: Precision): String {
        return String.format(precision.getFormatString(), distance)
    }

    private sealed class DistanceType {
        abstract fun getFromMetersConversionFactor(): Double
        abstract fun getRoundingInterval(): Int?

        object Miles : DistanceType() {
            override fun getFromMetersConversionFactor(): Double = 0.000621371
            override fun getRoundingInterval(): Int? = null
        }
        object Feet : DistanceType() {
            override fun getFromMetersConversionFactor(): Double = 3.28084
            override fun getRoundingInterval(): Int? = 50
        }
        object Kilometers : DistanceType() {
            override fun getFromMetersConversionFactor(): Double = 0.001
            override fun getRoundingInterval(): Int? = null
        }
        object Meters : DistanceType() {
            override fun getFromMetersConversionFactor(): Double = 1.0
            override fun getRoundingInterval(): Int? = 10
        }
    }

    private sealed class Precision {
        abstract fun getFormatString(): String

        object Zero : Precision() {
            override fun getFormatString() = "%d"
        }
        object One : Precision() {
            override fun getFormatString() = "%.1f"
        }
    }

    /**
     * Carries the converted value with the unit and precision chosen for it, so format never
     * re-derives them.
     */
    private data class ConversionResult(val distance: Double, val distanceType: DistanceType, val precision: Precision)

    private class Converter {

        fun convert(distanceInMeters: Double, isUseImperialUnits: Boolean): ConversionResult {
            val distanceType = getDistanceType(distanceInMeters, isUseImperialUnits)
            val distance = convertDistance(distanceInMeters, distanceType)
            val precision = getPrecision(distanceType)
            return ConversionResult(distance, distanceType, precision)
        }

        /**
         * Thresholds are compared in meters before conversion, and a value exactly at a threshold
         * takes the larger unit: 750 m metric becomes Kilometers (0.75), while 749.9 m stays
         * Meters.
         */
        private fun getDistanceType(distanceInMeters: Double, isUseImperialUnits: Boolean): DistanceType {
            return if (isUseImperialUnits) {
                if (distanceInMeters >= USE_FEET_THRESHOLD_IN_METERS) {
                    DistanceType.Miles
                } else {
                    DistanceType.Feet
                }
            } else {
                if (distanceInMeters >= USE_METERS_THRESHOLD_IN_METERS) {
                    DistanceType.Kilometers
                } else {
                    DistanceType.Meters
                }
            }
        }

        /**
         * Example: 1000 m imperial is Miles, 1000 × 0.000621371 = 0.621371, which format rounds to
         * 0.62 and prints as 0.6.
         */
        private fun convertDistance(distanceInMeters: Double, distanceType: DistanceType): Double {
            return distanceInMeters * distanceType.getFromMetersConversionFactor()
        }

        private fun getPrecision(distanceType: DistanceType): Precision {
            // This when must cover every DistanceType, so a new unit won't compile until it is
            // given a precision here and a resource in getDistanceStringResourceId.
            return when (distanceType) {
                DistanceType.Miles -> getPrecisionForMiles()
                DistanceType.Feet -> getPrecisionForFeet()
                DistanceType.Kilometers -> getPrecisionForKilometers()
                DistanceType.Meters -> getPrecisionForMeters()
            }
        }

        private fun getPrecisionForMiles(): Precision = Precision.One
        private fun getPrecisionForFeet(): Precision = Precision.Zero
        private fun getPrecisionForKilometers(): Precision = Precision.One
        private fun getPrecisionForMeters(): Precision = Precision.Zero

        companion object {
            private const val USE_FEET_THRESHOLD_IN_METERS = 201.168
            private const val USE_METERS_THRESHOLD_IN_METERS = 750
        }
    }
}
