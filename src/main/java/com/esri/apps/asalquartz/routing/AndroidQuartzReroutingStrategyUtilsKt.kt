/*
 * Maps the app's rerouting strategy onto the strategy enum of the Runtime RouteTracker, in one
 * direction only.
 */
@file:JvmName("AndroidQuartzReroutingStrategyUtilsKt")

package com.esri.apps.asalquartz.routing

import com.esri.arcgisruntime.navigation.RouteTracker

fun com.esri.apps.asal.routing.RouteTracker.ReroutingStrategy.toRuntimeType(): RouteTracker.ReroutingStrategy {
    return when (this) {
        com.esri.apps.asal.routing.RouteTracker.ReroutingStrategy.TO_NEXT_WAYPOINT -> RouteTracker.ReroutingStrategy.TO_NEXT_WAYPOINT
        com.esri.apps.asal.routing.RouteTracker.ReroutingStrategy.TO_NEXT_STOP -> RouteTracker.ReroutingStrategy.TO_NEXT_STOP
        // RESEQUENCE_STOPS has no namesake on the Runtime side and becomes RESEQUENCE_STOPS_ONLY.
        com.esri.apps.asal.routing.RouteTracker.ReroutingStrategy.RESEQUENCE_STOPS -> RouteTracker.ReroutingStrategy.RESEQUENCE_STOPS_ONLY
    }
}
