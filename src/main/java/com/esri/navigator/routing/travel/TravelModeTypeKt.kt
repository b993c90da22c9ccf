/*
 * Classifies a RouteTravelMode by exact name, testing distance names before time names, so
 * "Driving Time" yields Time and anything else becomes Custom.
 */
@file:JvmName("TravelModeTypeKt")

package com.esri.navigator.routing.travel

import com.esri.apps.asal.routing.RouteTravelMode

val RouteTravelMode.travelModeType: TravelModeType
    get() = when {
        TravelModeConstants.distanceValues.contains(name) -> {
            TravelModeType.Distance
        }
        TravelModeConstants.timeValues.contains(name) -> {
            TravelModeType.Time
        }
        else -> {
            TravelModeType.Custom(this)
        }
    }
