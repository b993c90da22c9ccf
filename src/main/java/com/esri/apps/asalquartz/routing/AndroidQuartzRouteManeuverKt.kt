/*
 * Translates Runtime direction maneuver types into the app's RouteManeuver.Type, which
 * AndroidQuartzRouteManeuver uses to fill its type field. Most constants keep their name, and ten
 * are renamed.
 */
@file:JvmName("AndroidQuartzRouteManeuverKt")

package com.esri.apps.asalquartz.routing

import com.esri.apps.asal.routing.RouteManeuver
import com.esri.arcgisruntime.tasks.networkanalysis.DirectionManeuverType

/**
 * The when must cover every Runtime constant, so the mapping is total and a missing branch is a
 * compile error.
 */
fun DirectionManeuverType.toAsalType(): RouteManeuver.Type {
    return when (this) {
        DirectionManeuverType.UNKNOWN -> RouteManeuver.Type.UNKNOWN
        DirectionManeuverType.DEPART -> RouteManeuver.Type.DEPART
        // Runtime STOP becomes ARRIVE_AT_STOP.
        DirectionManeuverType.STOP -> RouteManeuver.Type.ARRIVE_AT_STOP
        DirectionManeuverType.STRAIGHT -> RouteManeuver.Type.STRAIGHT
        DirectionManeuverType.BEAR_LEFT -> RouteManeuver.Type.BEAR_LEFT
        DirectionManeuverType.BEAR_RIGHT -> RouteManeuver.Type.BEAR_RIGHT
        DirectionManeuverType.TURN_LEFT -> RouteManeuver.Type.TURN_LEFT
        DirectionManeuverType.TURN_RIGHT -> RouteManeuver.Type.TURN_RIGHT
        // The two-turn types spell out their order: TURN_LEFT_RIGHT becomes TURN_LEFT_THEN_RIGHT,
        // and the next three follow the same pattern.
        DirectionManeuverType.TURN_LEFT_RIGHT -> RouteManeuver.Type.TURN_LEFT_THEN_RIGHT
        DirectionManeuverType.TURN_RIGHT_LEFT -> RouteManeuver.Type.TURN_RIGHT_THEN_LEFT
        DirectionManeuverType.TURN_RIGHT_RIGHT -> RouteManeuver.Type.TURN_RIGHT_THEN_RIGHT
        DirectionManeuverType.TURN_LEFT_LEFT -> RouteManeuver.Type.TURN_LEFT_THEN_LEFT
        DirectionManeuverType.SHARP_LEFT -> RouteManeuver.Type.SHARP_LEFT
        DirectionManeuverType.SHARP_RIGHT -> RouteManeuver.Type.SHARP_RIGHT
        DirectionManeuverType.U_TURN -> RouteManeuver.Type.U_TURN
        DirectionManeuverType.ROUNDABOUT -> RouteManeuver.Type.ROUNDABOUT
        // The fork types gain KEEP, so FORK_LEFT becomes FORK_KEEP_LEFT.
        DirectionManeuverType.FORK_CENTER -> RouteManeuver.Type.FORK_KEEP_CENTER
        DirectionManeuverType.FORK_LEFT -> RouteManeuver.Type.FORK_KEEP_LEFT
        DirectionManeuverType.FORK_RIGHT -> RouteManeuver.Type.FORK_KEEP_RIGHT
        DirectionManeuverType.HIGHWAY_MERGE -> RouteManeuver.Type.HIGHWAY_MERGE
        DirectionManeuverType.HIGHWAY_EXIT -> RouteManeuver.Type.HIGHWAY_EXIT
        DirectionManeuverType.HIGHWAY_CHANGE -> RouteManeuver.Type.HIGHWAY_CHANGE
        DirectionManeuverType.RAMP_RIGHT -> RouteManeuver.Type.RAMP_RIGHT
        DirectionManeuverType.RAMP_LEFT -> RouteManeuver.Type.RAMP_LEFT
        DirectionManeuverType.FERRY -> RouteManeuver.Type.FERRY
        // The word order flips here: END_OF_FERRY becomes FERRY_END. On the next line, TRIP_ITEM
        // becomes TRIP_PLANNING_ITEM.
        DirectionManeuverType.END_OF_FERRY -> RouteManeuver.Type.FERRY_END
        DirectionManeuverType.TRIP_ITEM -> RouteManeuver.Type.TRIP_PLANNING_ITEM
        // From here down, the pedestrian and indoor types keep their Runtime names.
        DirectionManeuverType.PEDESTRIAN_RAMP -> RouteManeuver.Type.PEDESTRIAN_RAMP
        DirectionManeuverType.ELEVATOR -> RouteManeuver.Type.ELEVATOR
        DirectionManeuverType.ESCALATOR -> RouteManeuver.Type.ESCALATOR
        DirectionManeuverType.STAIRS -> RouteManeuver.Type.STAIRS
        DirectionManeuverType.DOOR_PASSAGE -> RouteManeuver.Type.DOOR_PASSAGE
    }
}
