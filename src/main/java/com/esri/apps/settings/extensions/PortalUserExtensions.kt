/*
 * Picks the unit system for a possibly null portal user: the user's own imperial or metric setting
 * wins, otherwise the device locale decides.
 */
package com.esri.apps.settings.extensions

import android.content.Context
import com.esri.apps.androidcore.context.currentLocale
import com.esri.apps.commoncomponents.system.usesImperialUnits
import com.esri.apps.settings.units.Units
import com.esri.arcgisruntime.UnitSystem
import com.esri.arcgisruntime.portal.PortalUser

fun PortalUser?.defaultUnits(context: Context) : Units {
    // A null user, or a units value other than the two listed, falls through to the locale check.
    return when (this?.units) {
        UnitSystem.IMPERIAL -> Units.Imperial
        UnitSystem.METRIC -> Units.Metric
        else -> context.getUnits()
    }
}

private fun Context.getUnits() : Units {
    return if (currentLocale.usesImperialUnits) Units.Imperial else Units.Metric
}
