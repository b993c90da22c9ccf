/*
 * A no-argument function that returns DistanceMeasurementUnit.Automatic on every call, never any
 * other unit.
 */
package com.esri.navigator.dependencies.map

import com.esri.apps.commonruntime.units.DistanceMeasurementUnit

internal object AutomaticDistanceUnitProvider : () -> DistanceMeasurementUnit {
    override fun invoke(): DistanceMeasurementUnit = DistanceMeasurementUnit.Automatic
}
