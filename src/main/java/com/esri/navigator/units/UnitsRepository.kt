/*
 * Declares a read-only source of the current unit system.
 */
package com.esri.navigator.units

import com.esri.apps.asal.units.UnitSystem

interface UnitsRepository {

  val unitSystem: UnitSystem

}
