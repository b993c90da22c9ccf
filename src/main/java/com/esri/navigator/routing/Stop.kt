package com.esri.navigator.routing

import com.esri.apps.asal.geometry.Point

/**
 * Represents a stop on the route.
 * */
interface Stop {
    /**
     * Location of the stop on the map.
     */
    val geometry: Point
    val name: String
}
