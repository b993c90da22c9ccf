package com.esri.apps.asal.routing

/**
 * Style of [RouteManeuver] descriptions as will be displayed.
 */
enum class DirectionsStyle {

    /** Standard navigation desktop directions. */
    DESKTOP,

    /** Directions suited for use in turn-based navigation user interfaces. */
    NAVIGATION,

    /** Directions suited for use in pedestrian-based user interfaces. */
    CAMPUS
}
