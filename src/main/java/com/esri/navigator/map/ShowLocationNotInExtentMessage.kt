package com.esri.navigator.map

/**
 * A function to show a message to the user when they are outside of the map extent. This function
 * performs the side effect of displaying this message.
 *
 */
private class ShowLocationNotInExtentMessage(private val coordinator: MapCoordinator) : () -> Unit {

    override fun invoke() {
        // The coordinator decides how the message is shown; this type only adapts the call to a
        // function.
        coordinator.showLocationNotInExtentMessage()
    }
}
