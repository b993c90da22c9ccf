/*
 * Holds shared AreaUnit instances, one per AreaUnitId. AreaMeasurementUnit uses them for its
 * constants.
 */
package com.esri.apps.commonruntime.units

import com.esri.arcgisruntime.geometry.AreaUnit
import com.esri.arcgisruntime.geometry.AreaUnitId

object AreaUnits {

    /**
     * Each property is built on first access and reused afterwards. Kotlin's default lazy is
     * synchronized, so concurrent first reads still create only one instance.
     */
    val hectares: AreaUnit by lazy { AreaUnit(AreaUnitId.HECTARES) }
    val acres: AreaUnit by lazy { AreaUnit(AreaUnitId.ACRES) }
    val meters: AreaUnit by lazy { AreaUnit(AreaUnitId.SQUARE_METERS) }
    val feet: AreaUnit by lazy { AreaUnit(AreaUnitId.SQUARE_FEET) }
    val kilometers: AreaUnit by lazy { AreaUnit(AreaUnitId.SQUARE_KILOMETERS) }
    val miles: AreaUnit by lazy { AreaUnit(AreaUnitId.SQUARE_MILES) }
    val yards: AreaUnit by lazy { AreaUnit(AreaUnitId.SQUARE_YARDS) }

    val decimeters: AreaUnit by lazy { AreaUnit(AreaUnitId.SQUARE_DECIMETERS) }
    val centimeters: AreaUnit by lazy { AreaUnit(AreaUnitId.SQUARE_CENTIMETERS) }
    val millimeters: AreaUnit by lazy { AreaUnit(AreaUnitId.SQUARE_MILLIMETERS) }
}
