/*
 * Lists the selectable coordinate precisions, each tied to two string resources, one an id stored
 * as the setting value and one a display name, plus its number of decimal places. Lookups resolve
 * these strings through a ResourceProvider, so matching depends on the current resources.
 */
package com.esri.apps.settings.coordinates

import android.support.annotation.StringRes

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.settings.R

/**
 * precisionValue is the decimal-place count, for example 6 for SixDecimalPlaces.
 */
enum class DisplayCoordinatePrecision(
        @StringRes private val idStringResId: Int,
        @StringRes private val displayNameStringResId: Int,
        val precisionValue: Int
) {
    FiveDecimalPlaces(R.string.setting_display_coordinate_precision_value_five_decimals, R.string.setting_display_coordinate_precision_five_decimals, 5),
    SixDecimalPlaces(R.string.setting_display_coordinate_precision_value_six_decimals, R.string.setting_display_coordinate_precision_six_decimals, 6),
    SevenDecimalPlaces(R.string.setting_display_coordinate_precision_value_seven_decimals, R.string.setting_display_coordinate_precision_seven_decimals, 7),
    EightDecimalPlaces(R.string.setting_display_coordinate_precision_value_eight_decimals, R.string.setting_display_coordinate_precision_eight_decimals, 8);

    fun getId(resourceProvider: ResourceProvider): String = resourceProvider.getString(idStringResId)

    fun getDisplayName(resourceProvider: ResourceProvider): String = resourceProvider.getString(displayNameStringResId)

    companion object {
        // Scans entries in declaration order, resolving each id string and comparing it with id;
        // an id that matches no entry makes the !! throw a NullPointerException, so callers must
        // pass a known id.
        fun fromId(id: String, resourceProvider: ResourceProvider): DisplayCoordinatePrecision = values().firstOrNull { resourceProvider.getString(it.idStringResId) == id }!!
    }
}
