/*
 * Adapts a LocationDisplay to the AutoPanHandler contract, with no state of its own: each auto-pan
 * mode read or write is converted between the two enums, and the wander extent factor passes
 * straight through.
 */
package com.esri.apps.asalquartz.location

import com.esri.apps.asal.location.AutoPanHandler
import com.esri.apps.asal.location.AutoPanMode
import com.esri.apps.event.Event
import com.esri.arcgisruntime.mapping.view.LocationDisplay

class AndroidQuartzAutoPanHandler(private val locationDisplay: LocationDisplay) :
	AutoPanHandler {
	/**
	 * Built on first access and then reused, so every subscriber shares one wrapped event.
	 */
	override val autoPanModeChangeEvent: Event<AutoPanMode> by lazy {
		locationDisplay.createAutoPanModeChangeEvent()
	}

	override var autoPanMode: AutoPanMode
		get() {
			return locationDisplay.autoPanMode.toAutoPanMode()
		}
		set(value) {
			locationDisplay.autoPanMode = value.toRuntimeAutoPanMode()
		}

	override var wanderExtentFactor: Float
		get() {
			return locationDisplay.wanderExtentFactor
		}
		set(value) {
			locationDisplay.wanderExtentFactor = value
		}
}
