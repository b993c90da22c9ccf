/*
 * Turns a number and an ArcGIS linear or area unit into display text drawn from Android resources.
 * The public formatValue formats the number with a shared locale NumberFormat and picks a plural
 * resource for the unit from one of four lazily built id maps, full or abbreviated depending on
 * abbreviate. It then hands both strings to the formatStringId resource. Unit types other than
 * linear or area, and unit ids absent from the maps, give a null unit string rather than an error.
 */
package com.esri.apps.commonruntime.units

import android.support.annotation.StringRes
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.commonruntime.R
import com.esri.arcgisruntime.geometry.AreaUnit
import com.esri.arcgisruntime.geometry.AreaUnitId
import com.esri.arcgisruntime.geometry.LinearUnit
import com.esri.arcgisruntime.geometry.LinearUnitId
import com.esri.arcgisruntime.geometry.Unit
import com.esri.arcgisruntime.geometry.UnitType
import java.text.NumberFormat
import kotlin.math.ceil

/**
 * formatStringId must name a resource that takes the formatted number first and the unit text
 * second, because formatValue passes them in that order.
 */
class SimpleUnitFormatter(val resourceProvider: ResourceProvider,
                          @StringRes private val formatStringId: Int = R.string.unit_formatter_format,
                          val abbreviate: Boolean = true) : UnitFormatter {

    // Do not instantiate these mappings until something needs them
    private val linearUnitsMap by lazy {
        mapOf(
                LinearUnitId.CENTIMETERS to R.plurals.linear_unit_centimeters,
                LinearUnitId.FEET to R.plurals.linear_unit_feet,
                LinearUnitId.INCHES to R.plurals.linear_unit_inches,
                LinearUnitId.KILOMETERS to R.plurals.linear_unit_kilometers,
                LinearUnitId.METERS to R.plurals.linear_unit_meters,
                LinearUnitId.MILES to R.plurals.linear_unit_miles,
                LinearUnitId.MILLIMETERS to R.plurals.linear_unit_millimeters,
                LinearUnitId.NAUTICAL_MILES to R.plurals.linear_unit_nautical_miles,
                LinearUnitId.YARDS to R.plurals.linear_unit_yards)
    }

    /**
     * Keys should mirror linearUnitsMap, since an id present in only one map formats in one mode
     * but yields null in the other.
     */
    private val abbreviatedLinearUnitsMap by lazy {
        mapOf(
                LinearUnitId.CENTIMETERS to R.plurals.linear_unit_centimeters_abbreviated,
                LinearUnitId.FEET to R.plurals.linear_unit_feet_abbreviated,
                LinearUnitId.INCHES to R.plurals.linear_unit_inches_abbreviated,
                LinearUnitId.KILOMETERS to R.plurals.linear_unit_kilometers_abbreviated,
                LinearUnitId.METERS to R.plurals.linear_unit_meters_abbreviated,
                LinearUnitId.MILES to R.plurals.linear_unit_miles_abbreviated,
                LinearUnitId.MILLIMETERS to R.plurals.linear_unit_millimeters_abbreviated,
                LinearUnitId.NAUTICAL_MILES to R.plurals.linear_unit_nautical_miles_abbreviated,
                LinearUnitId.YARDS to R.plurals.linear_unit_yards_abbreviated)
    }

    private val areaUnitsMap by lazy {
        mapOf(
                AreaUnitId.ACRES to R.plurals.area_unit_acres,
                AreaUnitId.HECTARES to R.plurals.area_unit_hectares,
                AreaUnitId.SQUARE_CENTIMETERS to R.plurals.area_unit_square_centimeters,
                AreaUnitId.SQUARE_DECIMETERS to R.plurals.area_unit_square_decimeters,
                AreaUnitId.SQUARE_FEET to R.plurals.area_unit_square_feet,
                AreaUnitId.SQUARE_KILOMETERS to R.plurals.area_unit_square_kilometers,
                AreaUnitId.SQUARE_METERS to R.plurals.area_unit_square_meters,
                AreaUnitId.SQUARE_MILES to R.plurals.area_unit_square_miles,
                AreaUnitId.SQUARE_MILLIMETERS to R.plurals.area_unit_square_millimeters,
                AreaUnitId.SQUARE_YARDS to R.plurals.area_unit_square_yards)
    }

    private val abbreviatedAreaUnitsMap by lazy {
        mapOf(
                AreaUnitId.ACRES to R.plurals.area_unit_acres_abbreviated,
                AreaUnitId.HECTARES to R.plurals.area_unit_hectares_abbreviated,
                AreaUnitId.SQUARE_CENTIMETERS to R.plurals.area_unit_square_centimeters_abbreviated,
                AreaUnitId.SQUARE_DECIMETERS to R.plurals.area_unit_square_decimeters_abbreviated,
                AreaUnitId.SQUARE_FEET to R.plurals.area_unit_square_feet_abbreviated,
                AreaUnitId.SQUARE_KILOMETERS to R.plurals.area_unit_square_kilometers_abbreviated,
                AreaUnitId.SQUARE_METERS to R.plurals.area_unit_square_meters_abbreviated,
                AreaUnitId.SQUARE_MILES to R.plurals.area_unit_square_miles_abbreviated,
                AreaUnitId.SQUARE_MILLIMETERS to R.plurals.area_unit_square_millimeters_abbreviated,
                AreaUnitId.SQUARE_YARDS to R.plurals.area_unit_square_yards_abbreviated)
    }

    /**
     * Built on first use with the default locale at that moment, so separators follow that locale
     * for this instance afterwards.
     */
    private val numberFormat by lazy { NumberFormat.getInstance() }

    /**
     * For example, value 2.46 with precision 1 gives "2.5" as the number, while the unit's plural
     * form is chosen for quantity 3 because formatString rounds up.
     */
    override fun formatValue(unit: Unit, value: Double, precision: Int): String? {
        val valueString = formatValue(value, precision)
        val unitString = formatUnit(unit, value)
        return resourceProvider.getString(formatStringId, valueString, unitString)
    }

    private fun formatValue(value: Double, precision: Int): String? {
        // This is set on every call because the formatter is shared, so a previous call's
        // precision would otherwise linger.
        numberFormat.maximumFractionDigits = precision
        return numberFormat.format(value)
    }

    private fun formatUnit(unit: Unit, value: Double): String? {
        var unitString: String? = null
        unit.unitType?.let {
            when (it) {
                // The casts rely on unitType matching the concrete class; a Unit reporting
                // LINEAR_UNIT that is not a LinearUnit throws ClassCastException.
                UnitType.LINEAR_UNIT ->
                    unitString = formatLinearUnit(unit as LinearUnit, value)
                UnitType.AREA_UNIT ->
                    unitString = formatAreaUnit(unit as AreaUnit, value)
                else -> {}
            }
        }
        return unitString
    }

    private fun formatLinearUnit(linearUnit: LinearUnit, value: Double): String? {
        val unitsMap = if (abbreviate) abbreviatedLinearUnitsMap else linearUnitsMap
        return unitsMap[linearUnit.linearUnitId]?.let {
            formatString(it, value)
        }
    }

    private fun formatAreaUnit(areaUnit: AreaUnit, value: Double): String? {
        val unitsMap = if (abbreviate) abbreviatedAreaUnitsMap else areaUnitsMap
        return unitsMap[areaUnit.areaUnitId]?.let {
            formatString(it, value)
        }
    }

    /**
     * Only the plural form is chosen here; the resource is fetched without format arguments, so
     * the number text comes from the other formatValue.
     */
    private fun formatString(resId: Int, value: Double): String {
        // Rounding up means any fraction counts as the next whole number (0.3 becomes 1, 1.01
        // becomes 2); values beyond Int range saturate, and NaN becomes 0.
        val intValue = ceil(value).toInt()
        return resourceProvider.getQuantityString(resId, intValue)
    }
}
