package com.esri.apps.asal.routing

import com.esri.apps.asal.geometry.Geometry

/**
 * Represents a route maneuver.
 *
 * Direction maneuvers are often used for route instructions. They are 0 based index items. These
 * represent each turn in route direction text or each real-world action that must be performed,
 * like "Depart from Main Street".
 */
interface RouteManeuver {

    /**
     * The estimated time in milliseconds when the driver should arrive at the maneuver.
     */
    val arrivalTimestampMillis: Long?

    /**
     * The length of the maneuver in meters. This indicates the length of the entire maneuver,
     * since different turns may be only a few meters apart. The parts of the maneuver are set in
     * [geometry].
     *
     * Distance may be returned as 0 for a short maneuver, like when a driver is moving
     * forward and continues to stay straight on the same road.
     */
    val distanceMeters: Double

    /**
     * The full description of the maneuver.
     */
    val fullDescription: String

    /**
     * The geometry for the maneuver with shape points for each turn.
     *
     * This does not include geometry for any preceding required transit maneuvers, if a maneuver
     * starts with riding a bus for instance.
     */
    val geometry: Geometry

    /** The short description of the maneuver.  */
    val shortDescription: String

    /**
     * The type of maneuver.
     */
    val type: Type

    /**
     * Kind of maneuver, used to choose the icon and wording for guidance.
     */
    enum class Type {
        /**
         * Used when the service gives a maneuver type not listed here.
         */
        UNKNOWN,

        /**
         * Depart the start location
         */
        DEPART,
        /**
         * Arrive at a stop during a route with at least 2 stops.
         */
        ARRIVE_AT_STOP,
        /**
         * Continue on a path or road you are already on
         */
        STRAIGHT,
        /**
         * Keep left as the road forks or goes around a curve
         */
        BEAR_LEFT,
        /**
         * Keep right as the road forks or goes around a curve
         */
        BEAR_RIGHT,
        /**
         * Turn 45-135 degrees to the left
         */
        TURN_LEFT,
        /**
         * Turn 45-135 degrees to the right
         */
        TURN_RIGHT,
        /**
         * Turn more than 45-135 degrees to the left then another turn right immediately
         */
        TURN_LEFT_THEN_RIGHT,
        /**
         * Turn more than 45-135 degrees to the right then another turn left immediately
         */
        TURN_RIGHT_THEN_LEFT,
        /**
         * Turn more than 45-135 degrees to the right then another turn right immediately
         */
        TURN_RIGHT_THEN_RIGHT,
        /**
         * Turn more than 45-135 degrees to the left then another turn left immediately
         */
        TURN_LEFT_THEN_LEFT,
        /**
         * Sharply turn more than 135 degrees to the left
         */
        SHARP_LEFT,
        /**
         * Sharply turn more than 135 degrees to the right
         */
        SHARP_RIGHT,
        /**
         * Turn 180 degrees to the left or right
         */
        U_TURN,
        /**
         * Enter a roundabout. Generic navigation systems will say, "Enter the roundabout"
         */
        ROUNDABOUT,
        /**
         * Stay in the center of a fork
         */
        FORK_KEEP_CENTER,
        /**
         * Stay left at a fork
         */
        FORK_KEEP_LEFT,
        /**
         * Stay right at a fork
         */
        FORK_KEEP_RIGHT,
        /**
         * Merge into highway
         */
        HIGHWAY_MERGE,
        /**
         * Exit highway
         */
        HIGHWAY_EXIT,
        /**
         * Change highways
         */
        HIGHWAY_CHANGE,
        /**
         * Take the right-hand ramp
         */
        RAMP_RIGHT,
        /**
         * Take the left-hand ramp
         */
        RAMP_LEFT,
        /**
         * Take the ferry
         */
        FERRY,
        /**
         * Leave the ferry
         */
        FERRY_END,
        /**
         * Done as part of a multi-item trip. For example, go to supermarket and buy eggs, butter, and flour
         */
        TRIP_PLANNING_ITEM,
        /**
         * Take the indoor ramp
         */
        PEDESTRIAN_RAMP,
        /**
         * Take the elevator
         */
        ELEVATOR,
        /**
         * Take the escalator
         */
        ESCALATOR,
        /**
         * Take the stairs
         */
        STAIRS,
        /**
         * Enter the door for transit
         */
        DOOR_PASSAGE;
    }
}
