/*
 * Contract for reading, writing and observing the chosen unit system as a setting.
 */
package com.esri.apps.settings.units

import com.esri.apps.repositories.ObservableKeyValueRepository

interface UnitsSettingsRepository : ObservableKeyValueRepository {

    var units: Units?

    val unitsKey: String

    val isMetric: Boolean

    val hasUnits: Boolean
}
