/*
 * Maps the units setting to a unit system; the setting is read from a key-value store on each
 * access, so changes show up without caching.
 */
package com.esri.navigator.units

import com.esri.apps.asal.units.UnitSystem
import com.esri.apps.repositories.KeyValueRepository
import com.esri.navigator.settings.SettingsKeys

class KeyValueRepositoryUnitsRepository(private val keyValueRepository: KeyValueRepository) : UnitsRepository {

  private val defaultUnitSystem: UnitSystem
    get() = UnitSystem.IMPERIAL


  override val unitSystem: UnitSystem
    get() {
      val savedValue = keyValueRepository.get(SettingsKeys.unitsKey, String::class.java)

      // Only the two known setting constants map explicitly; any other value, such as an
      // unrecognised string, falls back to the imperial default.
      return when (savedValue) {
        SettingsKeys.unitsKeyMetric -> UnitSystem.METRIC
        SettingsKeys.unitsKeyUsStandard -> UnitSystem.IMPERIAL
        else -> defaultUnitSystem
      }
    }

}
