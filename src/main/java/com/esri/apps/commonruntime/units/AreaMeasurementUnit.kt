/*
 * Lists the area units offered as a setting. Each constant links three string resources (stored
 * id, full name, abbreviation) to a runtime AreaUnit and to metric and imperial flags. Ids are
 * read through a ResourceProvider, so fromId compares resolved string values, not resource ids.
 * Automatic has no AreaUnit and counts as both metric and imperial.
 */
package com.esri.apps.commonruntime.units

import android.support.annotation.StringRes
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.commonruntime.R
import com.esri.arcgisruntime.geometry.AreaUnit

/**
 * unitIdStringResId holds the persisted setting value that fromId matches against, while the name
 * and abbreviation resources are for display only.
 */
enum class AreaMeasurementUnit(

    @StringRes
    private val unitIdStringResId: Int,

    @StringRes
    private val unitNameStringResId: Int,
    @StringRes
    private val unitAbbrevStringResId: Int,
    val areaUnit: AreaUnit?,

    /**
     * Is the unit considered a Metric unit measurement?
     */
    val isMetric: Boolean,

    /**
     * Is the unit considered a Imperial unit measurement?
     */
    val isImperial: Boolean

) {

    /**
     * Its areaUnit is null, so callers reading areaUnit must handle the automatic case.
     */
    Automatic(
        R.string.eaf_setting_area_measurement_value_automatic,
        R.string.automatic,
        R.string.automatic_abbr,
        null,
        true,
        true
    ),

    /**
     * Acres, square feet, square miles and square yards are flagged imperial only.
     */
    Acres(
        R.string.eaf_setting_area_measurement_value_acres,
        R.string.unit_area_acres,
        R.string.unit_area_acres_abbr,
        AreaUnits.acres,
        false,
        true
    ),
    Feet(
        R.string.eaf_setting_area_measurement_value_feet,
        R.string.unit_area_sq_feet_full,
        R.string.unit_area_sq_feet_abbr,
        AreaUnits.feet,
        false,
        true
    ),
    /**
     * Hectares, square kilometers and square meters are flagged metric only.
     */
    Hectares(
        R.string.eaf_setting_area_measurement_value_hectares,
        R.string.unit_area_hectares,
        R.string.unit_area_hectares_abbr,
        AreaUnits.hectares,
        true,
        false
    ),
    Kilometers(
        R.string.eaf_setting_area_measurement_value_kilometers,
        R.string.unit_area_sq_kilometers_full,
        R.string.unit_area_sq_kilometers_abbr,
        AreaUnits.kilometers,
        true,
        false
    ),
    Meters(
        R.string.eaf_setting_area_measurement_value_meters,
        R.string.unit_area_sq_meters_full,
        R.string.unit_area_sq_meters_abbr,
        AreaUnits.meters,
        true,
        false
    ),
    Miles(
        R.string.eaf_setting_area_measurement_value_miles,
        R.string.unit_area_sq_miles_full,
        R.string.unit_area_sq_miles_abbr,
        AreaUnits.miles,
        false,
        true
    ),

    Yards(
        R.string.eaf_setting_area_measurement_value_yards,
        R.string.unit_area_sq_yards_full,
        R.string.unit_area_sq_yards_abbr,
        AreaUnits.yards,
        false,
        true
    );

    /**
     * Returns the string that fromId matches against, so each constant's id resource needs a
     * distinct value.
     */
    fun getId(resourceProvider: ResourceProvider) =
        resourceProvider.getString(unitIdStringResId)

    fun getDisplayName(resourceProvider: ResourceProvider) =
        resourceProvider.getString(unitNameStringResId)

    fun getAbbreviation(resourceProvider: ResourceProvider) =
        resourceProvider.getString(unitAbbrevStringResId)

    /**
     * fromId resolves each constant's id string in declaration order on every call, and the first
     * match wins.
     */
    companion object {

        // The call to !! throws if no unit matches the id.
        fun fromId(id: String, resourceProvider: ResourceProvider) =
            values().firstOrNull { resourceProvider.getString(it.unitIdStringResId) == id }!!
    }
}
