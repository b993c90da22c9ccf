package com.esri.apps.asal.routing

import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.location.Location

/**
 * Information for tracked locations.
 */
interface RouteTrackingResult {

    /**
     * 0-based index of the current [RouteManeuver].
     */
    val currentManeuverIndex: Int
    /**
     * The geometry of the route that remains.
     */
    val remainingGeometry: Geometry?

    /**
     * The geometry of the route that has been passed.
     */
    val passedGeometry: Geometry?

    /**
     * The current location of the traveler.
     */
    val location: Location?

    val destinationStatus: RouteTrackerEvent.DestinationStatusChanged.DestinationStatus?

    val metersToDestination: Double
    /**
     * Distance left to the next maneuver in meters; the time figures below are in minutes, not
     * milliseconds.
     */
    val metersToNextManeuver: Double
    /**
     * Estimated minutes until the next maneuver.
     */
    val minutesToNextManeuver: Double
    /**
     * Estimated minutes to the current destination.
     */
    val minutesToDestination: Double
    /**
     * Unvisited stops counted at the time of this result.
     */
    val remainingDestinationsCount: Int

}
