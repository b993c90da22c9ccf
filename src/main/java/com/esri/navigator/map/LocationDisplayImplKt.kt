/*
 * Converts between the app's LocationDisplay.State and the runtime's auto-pan modes. OFF has no
 * auto-pan mode and maps to null, and a display that is not started reads as OFF. The other states
 * map one to one, and unrecognised runtime modes fall back to AUTOPAN_OFF.
 */
@file:JvmName("LocationDisplayImplKt")

package com.esri.navigator.map

import com.esri.apps.asal.map.LocationDisplay.State
import com.esri.arcgisruntime.mapping.view.LocationDisplay as EsriLocationDisplay

fun State.getAutoPanMode(): EsriLocationDisplay.AutoPanMode? {
    return when (this) {
        State.OFF -> null
        State.AUTOPAN_OFF -> EsriLocationDisplay.AutoPanMode.OFF
        State.RECENTER -> EsriLocationDisplay.AutoPanMode.RECENTER
        State.NAVIGATION -> EsriLocationDisplay.AutoPanMode.NAVIGATION
        State.COMPASS -> EsriLocationDisplay.AutoPanMode.COMPASS_NAVIGATION
    }
}

internal fun EsriLocationDisplay.getState(): State {
    return if (!isStarted) {
        State.OFF
    } else {
        autoPanMode.getState()
    }
}

internal fun EsriLocationDisplay.AutoPanMode.getState(): State {
    return when (this) {
        EsriLocationDisplay.AutoPanMode.OFF -> State.AUTOPAN_OFF
        EsriLocationDisplay.AutoPanMode.RECENTER -> State.RECENTER
        EsriLocationDisplay.AutoPanMode.NAVIGATION -> State.NAVIGATION
        EsriLocationDisplay.AutoPanMode.COMPASS_NAVIGATION -> State.COMPASS
        else -> State.AUTOPAN_OFF
    }
}
