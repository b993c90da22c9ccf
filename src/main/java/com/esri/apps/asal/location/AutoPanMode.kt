package com.esri.apps.asal.location

/**
 * How the map follows the current location.
 */
enum class AutoPanMode {
    /** No auto panning.  */
    OFF,

    /**
     * Keeps the location on screen by recentering the map when it leaves the wander extent.
     */
    RECENTER,
    NAVIGATION,
    COMPASS_NAVIGATION
}
