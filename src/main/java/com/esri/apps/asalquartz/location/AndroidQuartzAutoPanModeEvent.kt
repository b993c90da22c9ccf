/*
 * Bridges the LocationDisplay auto-pan listener into the WrapperEvent model: registering adds the
 * listener, unregistering removes it, and each notification is raised with the display as sender.
 */
package com.esri.apps.asalquartz.location

import com.esri.apps.event.WrapperEvent
import com.esri.arcgisruntime.mapping.view.LocationDisplay

class AndroidQuartzAutoPanModeEvent(private val locationDisplay: LocationDisplay) : WrapperEvent<LocationDisplay.AutoPanModeChangedEvent>() {
	/**
	 * Forwards the runtime event unchanged; conversion to the app enum happens in
	 * createAutoPanModeChangeEvent.
	 */
	private val eventHandler = { autopanModeChangedEvent: LocationDisplay.AutoPanModeChangedEvent ->
		raisableEvent.raise(locationDisplay, autopanModeChangedEvent)
	}

	// One listener instance, so the same one that was added can be removed
	private val listener = LocationDisplay.AutoPanModeChangedListener {
		eventHandler(it)
	}

	override fun onRegister() {
		locationDisplay.addAutoPanModeChangedListener (
			listener
		)
	}

	override fun onUnregister() {
		locationDisplay.removeAutoPanModeChangedListener (
			listener
		)
	}
}
