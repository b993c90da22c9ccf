/*
 * Passed as a location callback, it switches the coordinator's GPS tool to one fixed display state
 * for locations inside the map extent.
 */
package com.esri.navigator.map

import com.esri.apps.asal.location.Location
import com.esri.apps.asal.map.LocationDisplay

internal class LocationDisplayStateUpdater(
        private val locationDisplayState: LocationDisplay.State,
        private val coordinator: MapCoordinator
) : (Location) -> Unit {
    override fun invoke(location: Location) {
        if (coordinator.isLocationInMapExtent(location)) {
            // With no GPS tool present, the safe call skips the switch.
            coordinator.gpsTool?.goToState(locationDisplayState)
        }
    }
}
