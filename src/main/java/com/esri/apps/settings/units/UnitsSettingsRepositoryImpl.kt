/*
 * Stores the unit choice as the resolved id string of a Units constant under a resource-keyed
 * entry, and decodes it back through Units.fromId.
 */
package com.esri.apps.settings.units

import com.esri.apps.androidcomponents.ResourceKeyedObservableKeyValueRepository
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.repositories.ObservableKeyValueRepository
import com.esri.apps.settings.R

class UnitsSettingsRepositoryImpl(resourceProvider: ResourceProvider, repository: ObservableKeyValueRepository) : ResourceKeyedObservableKeyValueRepository(resourceProvider, repository), UnitsSettingsRepository {

    override val unitsKey: String
        get() = resourceProvider.getString(UNITS_KEY)

    override var units: Units?
        get() = if (hasUnits) {
            // The !! relies on hasUnits having just confirmed the key is present.
            Units.fromId(this[UNITS_KEY, String::class.java]!!, resourceProvider)
        } else {
            null
        }
        set(units) =
                if (units != null) {
                    this[UNITS_KEY] = units.getId(resourceProvider)
                } else {
                    remove(unitsKey)
                }

    override val isMetric: Boolean
        get() {
            val units = units
            // No stored choice counts as not metric.
            return units != null && units.isMetric
        }

    override val hasUnits: Boolean
        get() = contains(UNITS_KEY)

    companion object {

        private val UNITS_KEY = R.string.eaf_setting_unit_type_key
    }
}
