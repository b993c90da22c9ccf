/*
 * Contract for turning a value and its unit into display text.
 */
package com.esri.apps.commonruntime.units

import com.esri.arcgisruntime.geometry.Unit

interface UnitFormatter {
    fun formatValue(unit: Unit, value: Double, precision: Int = 1): String?
}
