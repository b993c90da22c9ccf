/*
 * A no-argument function that returns AreaMeasurementUnit.Automatic on every call, never varying.
 */
package com.esri.navigator.dependencies.map

import com.esri.apps.commonruntime.units.AreaMeasurementUnit

internal object AutomaticAreaUnitProvider : () -> AreaMeasurementUnit {
    override fun invoke(): AreaMeasurementUnit = AreaMeasurementUnit.Automatic
}
