/*
 * Maps a route maneuver type to the drawable resource id of its icon. It returns null for a null
 * type or for any type without an icon, so callers must handle a missing image.
 */
package com.esri.navigator.routing

import com.esri.apps.asal.routing.RouteManeuver
import com.esri.navigator.R

class RouteManeuverTypeToDrawableResourceConverterImpl : RouteManeuverTypeToDrawableResourceConverter {
    /**
     * The else branch covers both a null argument and every enum constant not listed here, so the
     * result is a nullable Int. For example, passing null yields null rather than throwing.
     */
    override fun convert(routeManeuverType: RouteManeuver.Type?) = when(routeManeuverType) {
        // DEPART and ARRIVE_AT_STOP reuse the route start and end icons rather than directional
        // arrows.
        RouteManeuver.Type.DEPART -> R.drawable.navigation_maneuver_start
        RouteManeuver.Type.ARRIVE_AT_STOP -> R.drawable.navigation_maneuver_end
        RouteManeuver.Type.STRAIGHT -> R.drawable.navigation_maneuver_straight
        RouteManeuver.Type.BEAR_LEFT -> R.drawable.navigation_maneuver_bear_left
        RouteManeuver.Type.BEAR_RIGHT -> R.drawable.navigation_maneuver_bear_right
        RouteManeuver.Type.TURN_LEFT -> R.drawable.navigation_maneuver_turn_left
        RouteManeuver.Type.TURN_RIGHT -> R.drawable.navigation_maneuver_turn_right
        // Compound maneuvers map to one combined icon, so TURN_LEFT_THEN_RIGHT shows a single
        // image rather than two arrows in sequence.
        RouteManeuver.Type.TURN_LEFT_THEN_RIGHT -> R.drawable.navigation_maneuver_turn_left_then_right
        RouteManeuver.Type.TURN_RIGHT_THEN_LEFT -> R.drawable.navigation_maneuver_turn_right_then_left
        RouteManeuver.Type.TURN_LEFT_THEN_LEFT -> R.drawable.navigation_maneuver_turn_left_then_left
        RouteManeuver.Type.TURN_RIGHT_THEN_RIGHT -> R.drawable.navigation_maneuver_turn_right_then_right
        RouteManeuver.Type.SHARP_LEFT -> R.drawable.navigation_maneuver_sharp_left
        RouteManeuver.Type.SHARP_RIGHT -> R.drawable.navigation_maneuver_sharp_right
        RouteManeuver.Type.U_TURN -> R.drawable.navigation_maneuver_u_turn
        RouteManeuver.Type.ROUNDABOUT -> R.drawable.navigation_maneuver_roundabout
        RouteManeuver.Type.FORK_KEEP_LEFT -> R.drawable.navigation_maneuver_fork_keep_left
        RouteManeuver.Type.FORK_KEEP_RIGHT -> R.drawable.navigation_maneuver_fork_keep_right
        RouteManeuver.Type.RAMP_RIGHT -> R.drawable.navigation_maneuver_ramp_right
        RouteManeuver.Type.RAMP_LEFT -> R.drawable.navigation_maneuver_ramp_left
        else -> null
    }
}
