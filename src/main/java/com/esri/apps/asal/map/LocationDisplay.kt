package com.esri.apps.asal.map

import com.esri.apps.asal.geometry.Point
import com.esri.apps.event.Event

// TODO: Need a way to provide a vendor-specific LocationDataSource

interface LocationDisplay {

    /** Returns true if the location display has a Location to display, otherwise false. */
    val hasLocation: Boolean

    /** Returns the location of the sensor used to provide Location updates. */
    val mapLocation: Point?

    val stateChangedEvent: Event<State>

    /**
     * Current display state; each change is also sent on stateChangedEvent.
     */
    val state: State

    /**
     * States roughly mirror AutoPanMode, with OFF meaning the display itself is off.
     */
    enum class State {
        /** No autopan and a placeholder.  */
        OFF,

        /**
         * Location is shown but the map does not follow it.
         */
        AUTOPAN_OFF,

        /**
         * Map recenters on the location when it drifts too far.
         */
        RECENTER,

        /**
         * Map follows the location oriented to the direction of travel.
         */
        NAVIGATION,

        /**
         * Map follows the location oriented to the compass heading.
         */
        COMPASS
    }

    /**
     * Suspends until the switch to the requested state has been made.
     */
    suspend fun goToState(state: State)
}
