package com.esri.apps.asal.location

import com.esri.apps.event.Event

/**
 * Holds the map's auto pan mode and publishes each change through an event.
 */
interface AutoPanHandler {
    /**
     * Setting this is what observers of autoPanModeChangeEvent react to.
     */
    var autoPanMode: AutoPanMode
    val autoPanModeChangeEvent: Event<AutoPanMode>

    /** The distance from the center of the screen beyond which auto pan will be triggered.  */
    var wanderExtentFactor: Float
}
