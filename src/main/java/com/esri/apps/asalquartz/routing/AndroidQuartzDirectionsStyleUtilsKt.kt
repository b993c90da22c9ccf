/*
 * Converts directions styles between the app's routing enum and the ArcGIS Runtime enum, in both
 * directions. Each constant maps to the constant of the same name.
 */
@file:JvmName("AndroidQuartzDirectionsStyleUtilsKt")

package com.esri.apps.asalquartz.routing

import com.esri.arcgisruntime.tasks.networkanalysis.DirectionsStyle

/**
 * The when is exhaustive, so a new app constant will not compile until it gets a branch here.
 */
fun com.esri.apps.asal.routing.DirectionsStyle.toRuntimeType(): DirectionsStyle {
    return when (this) {
        com.esri.apps.asal.routing.DirectionsStyle.DESKTOP -> DirectionsStyle.DESKTOP
        com.esri.apps.asal.routing.DirectionsStyle.NAVIGATION -> DirectionsStyle.NAVIGATION
        com.esri.apps.asal.routing.DirectionsStyle.CAMPUS -> DirectionsStyle.CAMPUS
    }
}

/**
 * Inverse of toRuntimeType, so CAMPUS makes a round trip back to CAMPUS.
 */
fun DirectionsStyle.toAsalType(): com.esri.apps.asal.routing.DirectionsStyle {
    return when (this) {
        DirectionsStyle.DESKTOP -> com.esri.apps.asal.routing.DirectionsStyle.DESKTOP
        DirectionsStyle.NAVIGATION -> com.esri.apps.asal.routing.DirectionsStyle.NAVIGATION
        DirectionsStyle.CAMPUS -> com.esri.apps.asal.routing.DirectionsStyle.CAMPUS
    }
}
