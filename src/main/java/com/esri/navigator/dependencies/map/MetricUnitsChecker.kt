/*
 * Returns true when the units repository's unit system is METRIC, rereading it on each call so
 * later changes apply.
 */
package com.esri.navigator.dependencies.map

import com.esri.apps.asal.units.UnitSystem

internal class MetricUnitsChecker(
        private val outer: ReverseGeocodeAndMeasurementSubtitleProviderFactory) : () -> Boolean {

    override fun invoke(): Boolean =
            outer.outer.navigatorDependencies.unitsRepository.unitSystem == UnitSystem.METRIC
}
