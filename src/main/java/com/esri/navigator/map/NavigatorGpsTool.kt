package com.esri.navigator.map

import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.map.LocationDisplay
import com.esri.apps.event.plusAssign
import kotlinx.coroutines.runBlocking

/**
 * Transforms map location button events into state changes.
 */
class NavigatorGpsTool(
    private val locationDisplay: LocationDisplay,
    private val isNavigating: () -> Boolean,
    private val checkInExtent: (Geometry) -> Boolean,
    private val onNewState: (LocationDisplay.State) -> Unit
) {
    /**
     * Forwards every location display state change, including ones not started by goToState, to
     * onNewState.
     */
    private fun onGpsStateChanged(sender: Any, newState: LocationDisplay.State) =
        onNewState(newState)

    /**
     * Gets the next state when location button is clicked.
     */
    val nextState: LocationDisplay.State
        get() = if (locationDisplay.state == LocationDisplay.State.AUTOPAN_OFF ||
            locationDisplay.state == LocationDisplay.State.OFF
        ) {
            // From a passive state (OFF or AUTOPAN_OFF), a click follows the route while
            // navigating and recenters otherwise.
            if (isNavigating()) {
                LocationDisplay.State.NAVIGATION
            } else {
                LocationDisplay.State.RECENTER
            }
        } else LocationDisplay.State.AUTOPAN_OFF

    /**
     * @param state the state to switch the location display to.
     * @param locationNotInExtent code to execute if location is not in map extent.
     */
    fun goToState(
        state: LocationDisplay.State,
        locationNotInExtent: (() -> Unit)? = null
    ): Unit =
        runBlocking {
            // Recentering is skipped when there is no map location or it lies outside the extent;
            // the callback runs instead, and with no callback nothing happens.
            if (state == LocationDisplay.State.RECENTER && !isLocationInExtent()) {
                locationNotInExtent?.invoke()
            } else {
                // runBlocking blocks the calling thread until this switch finishes.
                locationDisplay.goToState(state)
            }
        }

    private fun isLocationInExtent() =
        locationDisplay.mapLocation?.let { checkInExtent(it) } ?: false

    /**
     * The subscription comes before the initial RECENTER, so onNewState also hears about that
     * first switch.
     */
    init {
        locationDisplay.stateChangedEvent += ::onGpsStateChanged
        goToState(LocationDisplay.State.RECENTER)
    }
}
