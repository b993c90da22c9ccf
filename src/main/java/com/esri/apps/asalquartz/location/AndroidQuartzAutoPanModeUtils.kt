/*
 * Converts auto-pan modes both ways between the runtime LocationDisplay enum and the app's
 * AutoPanMode, and builds the app-facing change event by passing each runtime notification through
 * that conversion.
 */
package com.esri.apps.asalquartz.location

import com.esri.apps.asal.location.AutoPanMode
import com.esri.apps.event.Event
import com.esri.apps.event.MappedEvent
import com.esri.arcgisruntime.mapping.view.LocationDisplay

/**
 * Maps each of the four runtime values one-to-one, so toRuntimeAutoPanMode reverses it exactly;
 * for example, NAVIGATION stays NAVIGATION in both directions.
 */
fun LocationDisplay.AutoPanMode.toAutoPanMode(): AutoPanMode {
	return when(this) {
		LocationDisplay.AutoPanMode.OFF -> AutoPanMode.OFF
		LocationDisplay.AutoPanMode.RECENTER -> AutoPanMode.RECENTER
		LocationDisplay.AutoPanMode.NAVIGATION -> AutoPanMode.NAVIGATION
		LocationDisplay.AutoPanMode.COMPASS_NAVIGATION -> AutoPanMode.COMPASS_NAVIGATION
	}
}

fun AutoPanMode.toRuntimeAutoPanMode(): LocationDisplay.AutoPanMode {
	return when(this) {
		AutoPanMode.OFF -> LocationDisplay.AutoPanMode.OFF
		AutoPanMode.RECENTER -> LocationDisplay.AutoPanMode.RECENTER
		AutoPanMode.NAVIGATION -> LocationDisplay.AutoPanMode.NAVIGATION
		AutoPanMode.COMPASS_NAVIGATION -> LocationDisplay.AutoPanMode.COMPASS_NAVIGATION
	}
}

fun LocationDisplay.createAutoPanModeChangeEvent(): Event<AutoPanMode> {
	// Subscribers receive only the converted AutoPanMode, never the raw runtime event.
	return MappedEvent(AndroidQuartzAutoPanModeEvent(this)) { autoPanModeChangedEvent: LocationDisplay.AutoPanModeChangedEvent ->
		autoPanModeChangedEvent.autoPanMode.toAutoPanMode()
	}
}
