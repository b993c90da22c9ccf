/*
 * Converts unit systems both ways between the app's enum and the ArcGIS Runtime enum, imperial to
 * imperial and metric to metric, with exhaustive when expressions.
 */
package com.esri.apps.asalquartz.units

import com.esri.apps.asal.units.UnitSystem
import com.esri.arcgisruntime.UnitSystem as RuntimeUnitSystem

fun UnitSystem.toRuntimeUnitSystem(): RuntimeUnitSystem {
    return when (this) {
        UnitSystem.IMPERIAL -> RuntimeUnitSystem.IMPERIAL
        UnitSystem.METRIC -> RuntimeUnitSystem.METRIC
    }
}

fun RuntimeUnitSystem.toUnitSystem(): UnitSystem {
    return when (this) {
        RuntimeUnitSystem.IMPERIAL -> UnitSystem.IMPERIAL
        RuntimeUnitSystem.METRIC -> UnitSystem.METRIC
    }
}
