/*
 * Adapts the state updater to a sender-and-location listener, dropping the sender.
 */
package com.esri.navigator.map

import com.esri.apps.asal.location.Location

private class LocationUpdateForwarder(
        private val update: LocationDisplayStateUpdater
) : (Any, Location) -> Unit {
    override fun invoke(sender: Any, location: Location) {
        update(location)
    }
}
