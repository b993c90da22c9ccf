/*
 * Converts the app's curb approach setting into the Runtime CurbApproach used by network analysis,
 * in one direction only.
 */
@file:JvmName("AndroidQuartzRouteCurbApproachUtilsKt")

package com.esri.apps.asalquartz.routing

import com.esri.apps.asal.routing.RouteCurbApproach
import com.esri.arcgisruntime.tasks.networkanalysis.CurbApproach

/**
 * Each of the five constants maps to the Runtime constant of the same name.
 */
fun RouteCurbApproach.toRuntimeType(): CurbApproach {
    return when (this) {
        RouteCurbApproach.UNKNOWN -> CurbApproach.UNKNOWN
        RouteCurbApproach.EITHER_SIDE -> CurbApproach.EITHER_SIDE
        RouteCurbApproach.LEFT_SIDE -> CurbApproach.LEFT_SIDE
        RouteCurbApproach.RIGHT_SIDE -> CurbApproach.RIGHT_SIDE
        RouteCurbApproach.NO_UTURN -> CurbApproach.NO_UTURN
    }
}
