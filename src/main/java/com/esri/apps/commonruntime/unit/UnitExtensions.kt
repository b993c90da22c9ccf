/*
 * Formats a distance value as a short localized string by checking the unit's type and then its
 * linear unit id, and choosing the matching plural resource through the ResourceProvider. Only
 * miles, feet, yards, kilometers and meters are formatted; any other linear id or non-linear unit
 * throws IllegalArgumentException.
 */
package com.esri.apps.commonruntime.unit

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.commonruntime.R
import com.esri.arcgisruntime.geometry.LinearUnit
import com.esri.arcgisruntime.geometry.LinearUnitId
import com.esri.arcgisruntime.geometry.Unit
import com.esri.arcgisruntime.geometry.UnitType

/**
 * Gets a short, abbreviated display string for the given value
 * expressed in this unit. Only linear units are supported.
 *
 */
fun Unit.getAbbreviatedDisplayValue(value: Double, resourceProvider: ResourceProvider) =
    when (unitType) {
        // The cast depends on this branch being reached only when unitType is LINEAR_UNIT.
        UnitType.LINEAR_UNIT -> getAbbreviatedLinearUnitParts(this as LinearUnit, value, resourceProvider)
        else -> throw createUnsupportedUnitTypeException(this)
    }

private fun getAbbreviatedLinearUnitParts(
    linearUnit: LinearUnit,
    value: Double,
    resourceProvider: ResourceProvider
): String {

    // The plural quantity is always value.toInt(), which truncates, so 1.9 picks the same plural
    // form as 1.
    return when (linearUnit.linearUnitId) {
        // Miles and kilometers pass the Double as the format argument, so fractions can appear in
        // the text.
        LinearUnitId.MILES -> {
            resourceProvider.getQuantityString(
                R.plurals.distance_miles_abbreviated,
                value.toInt(),
                value
            )
        }
        // Feet, yards and meters pass the truncated Int as the format argument, so 12.7 feet is
        // shown as 12.
        LinearUnitId.FEET -> {
            resourceProvider.getQuantityString(
                R.plurals.distance_feet_abbreviated,
                value.toInt(),
                value.toInt()
            )
        }
        LinearUnitId.YARDS -> {
            resourceProvider.getQuantityString(
                R.plurals.distance_yards_abbreviated,
                value.toInt(),
                value.toInt()
            )
        }
        LinearUnitId.KILOMETERS -> {
            resourceProvider.getQuantityString(
                R.plurals.distance_kilometers_abbreviated,
                value.toInt(),
                value
            )
        }
        LinearUnitId.METERS -> {
            resourceProvider.getQuantityString(
                R.plurals.distance_meters_abbreviated,
                value.toInt(),
                value.toInt()
            )
        }
        else -> {
            // Any other linear unit id, such as inches, ends here.
            throw createUnsupportedLinearUnitIdException(linearUnit)
        }
    }
}

/**
 * Only builds the exception; the caller throws it.
 */
private fun createUnsupportedUnitTypeException(unit: Unit): RuntimeException {
    return IllegalArgumentException(
        "Unsupported unit type: " + unit.unitType.toString()
    )
}

private fun createUnsupportedLinearUnitIdException(linearUnit: LinearUnit): RuntimeException {
    return IllegalArgumentException(
        "Unsupported LinearUnitId: " + linearUnit.linearUnitId.toString()
    )
}
