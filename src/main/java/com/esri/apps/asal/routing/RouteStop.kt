package com.esri.apps.asal.routing

import com.esri.apps.asal.geometry.Point

/**
 * Representing locations on a trip or route, and tracking whether they are reached.
 *
 * For tracking offline routes through a known sequence of stops, like a list
 * that you might use to take a survey team to multiple destinations, this is
 * useful.
 */
interface RouteStop  {

    /**
     * The name of the stop.
     */
    val name: String

    /**
     * The stop which could be a feature or graphic.
     *
     * If the stop is a feature, this should be the feature's geometry.
     */
    val geometry: Point

    /** The stop number.  */
    val stopNumber: Int

    /**
     * Gets and sets whether the stop has been visited by the travel.
     */
    var isVisited: Boolean
}
