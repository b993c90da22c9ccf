/*
 * Lists the coordinate display formats offered as a setting, each backed by one string resource
 * holding its stored id and another holding its display name. A ResourceProvider resolves both
 * strings, and fromId maps a stored string back to its entry.
 */
package com.esri.apps.settings.coordinates

import android.support.annotation.StringRes
import android.text.BidiFormatter

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.settings.R

enum class DisplayCoordinates(
        @StringRes private val idStringResId: Int,
        @StringRes private val displayNameStringResId: Int
) {
    Automatic(R.string.setting_display_coordinates_value_automatic, R.string.setting_display_coordinates_automatic),
    DecimalDegrees(R.string.setting_display_coordinates_value_decimal_degrees, R.string.setting_display_coordinates_decimal_degrees),
    DegreesDecimalMinutes(R.string.setting_display_coordinates_value_degrees_decimal_minutes, R.string.setting_display_coordinates_degrees_decimal_minutes),
    DegreesMinutesSeconds(R.string.setting_display_coordinates_value_degrees_minutes_seconds, R.string.setting_display_coordinates_degrees_minutes_seconds),
    Mgrs(R.string.setting_display_coordinates_value_mgrs, R.string.setting_display_coordinates_mgrs),
    UsNationalGrid(R.string.setting_display_coordinates_value_us_national_grid, R.string.setting_display_coordinates_us_national_grid),
    Utm(R.string.setting_display_coordinates_value_utm, R.string.setting_display_coordinates_utm);

    fun getId(resourceProvider: ResourceProvider): String = resourceProvider.getString(idStringResId)

    /**
     * BidiFormatter.getInstance uses the default locale's direction, and unicodeWrap wraps the
     * name so it keeps its own text direction when placed inside text of the opposite direction,
     * such as a left-to-right name in a right-to-left layout.
     */
    fun getDisplayName(resourceProvider: ResourceProvider): String =
            resourceProvider.getString(displayNameStringResId).let(BidiFormatter.getInstance()::unicodeWrap)

    companion object {
        // Returns the first entry, in declaration order, whose resolved id equals id; when nothing
        // matches, first throws NoSuchElementException instead of returning null.
        fun fromId(id: String, resourceProvider: ResourceProvider) = values().first { resourceProvider.getString(it.idStringResId) == id }
    }

}
