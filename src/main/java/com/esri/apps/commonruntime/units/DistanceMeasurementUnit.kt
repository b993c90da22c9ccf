/*
 * Lists the distance units a user can pick and ties each one to three string resources (a stored
 * id, a display name and an abbreviation), an ArcGIS LinearUnit and metric and imperial flags. The
 * strings are resolved through a ResourceProvider only when a getter is called. fromId is the
 * reverse of getId: it resolves every entry's id string and picks the one that matches.
 */
package com.esri.apps.commonruntime.units

import android.support.annotation.StringRes
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.commonruntime.R
import com.esri.arcgisruntime.geometry.LinearUnit

enum class DistanceMeasurementUnit(
    @StringRes private val unitIdStringResId: Int,
    @StringRes private val unitNameStringResId: Int,
    @StringRes private val unitAbbrevStringResId: Int,
    val linearUnit: LinearUnit?,
    val isMetric: Boolean,
    val isImperial: Boolean
) {

    /**
     * Automatic has no LinearUnit and is flagged as both metric and imperial, so code that reads
     * linearUnit must handle null for this entry.
     */
    Automatic(
        R.string.eaf_setting_distance_measurement_value_automatic,
        R.string.automatic,
        R.string.automatic_abbr,
        null, true, true
    ),
    Feet(
        R.string.eaf_setting_distance_measurement_value_feet,
        R.string.unit_linear_feet,
        R.string.unit_linear_feet_abbr,
        LinearUnits.feet, false, true
    ),
    Kilometers(
        R.string.eaf_setting_distance_measurement_value_kilometers,
        R.string.unit_linear_kilometers,
        R.string.unit_linear_kilometers_abbr,
        LinearUnits.kilometers, true, false
    ),
    Meters(
        R.string.eaf_setting_distance_measurement_value_meters,
        R.string.unit_linear_meters,
        R.string.unit_linear_meters_abbr,
        LinearUnits.meters, true, false
    ),
    Miles(
        R.string.eaf_setting_distance_measurement_value_miles,
        R.string.unit_linear_miles,
        R.string.unit_linear_miles_abbr,
        LinearUnits.miles, false, true
    ),
    Yards(
        R.string.eaf_setting_distance_measurement_value_yards,
        R.string.unit_linear_yards,
        R.string.unit_linear_yards_abbr,
        LinearUnits.yards, false, true
    );

    fun getId(resourceProvider: ResourceProvider) =
        resourceProvider.getString(unitIdStringResId)

    fun getDisplayName(resourceProvider: ResourceProvider) =
        resourceProvider.getString(unitNameStringResId)

    fun getAbbreviation(resourceProvider: ResourceProvider) =
        resourceProvider.getString(unitAbbrevStringResId)

    companion object {
        // This is a linear scan in declaration order, so if two entries resolve to the same
        // string, the first one wins. If no entry matches, `!!` throws NullPointerException, so
        // the id must come from getId with the same resources.
        fun fromId(id: String, resourceProvider: ResourceProvider) =
            values().find { resourceProvider.getString(it.unitIdStringResId) == id }!!
    }

}
