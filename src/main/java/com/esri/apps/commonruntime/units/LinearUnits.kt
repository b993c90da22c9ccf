/*
 * Holds one shared LinearUnit instance for each common unit id, and DistanceMeasurementUnit uses
 * these instances. It also has a private generic helper that converts a Float or Double between
 * two units with LinearUnit.convertTo and can round the result through the round extension.
 */
package com.esri.apps.commonruntime.units

import com.esri.apps.commoncomponents.round
import com.esri.arcgisruntime.geometry.LinearUnit
import com.esri.arcgisruntime.geometry.LinearUnitId

object LinearUnits {

    val feet: LinearUnit = LinearUnit(LinearUnitId.FEET)
    val inches: LinearUnit =
        LinearUnit(LinearUnitId.INCHES)
    val kilometers: LinearUnit =
        LinearUnit(LinearUnitId.KILOMETERS)
    val meters: LinearUnit = LinearUnit(LinearUnitId.METERS)
    val millimeters: LinearUnit =
        LinearUnit(LinearUnitId.MILLIMETERS)
    val miles: LinearUnit = LinearUnit(LinearUnitId.MILES)
    val nauticalMiles: LinearUnit =
        LinearUnit(LinearUnitId.NAUTICAL_MILES)
    val yards: LinearUnit = LinearUnit(LinearUnitId.YARDS)
    val centimeters: LinearUnit =
        LinearUnit(LinearUnitId.CENTIMETERS)

    /**
     * The unchecked casts hold because each branch gives back the same boxed type that came in,
     * Float for Float and Double for Double.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> convert(fromUnit: LinearUnit, toUnit: LinearUnit, value: T, precision: Int? = null): T {
        val classSimpleName = LinearUnits::class.java.simpleName
        // A Float is widened to Double for convertTo and then narrowed back. Any other type, such
        // as an Int, throws IllegalArgumentException before any rounding.
        val convertedValue = when (value) {
            is Float -> fromUnit.convertTo(toUnit, value.toDouble()).toFloat() as T
            is Double -> fromUnit.convertTo(toUnit, value) as T
            else -> throw IllegalArgumentException("${classSimpleName}::convert: Type not supported")
        }
        // When precision is null, the converted value is returned unrounded. Otherwise it is
        // passed to round with the same numeric type.
        return if (precision != null) {
            when (convertedValue) {
                is Float -> convertedValue.round(precision) as T
                is Double -> convertedValue.round(precision) as T
                else -> throw IllegalArgumentException("${classSimpleName}::convert: Type not supported")
            }
        } else {
            convertedValue
        }
    }

}
