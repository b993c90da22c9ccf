/*
 * Maps a RouteTravelMode to its group by exact, case-sensitive name match, so both variants of a
 * mode share one group and any other name falls to Custom.
 */
@file:JvmName("TravelModeGroupKt")

package com.esri.navigator.routing.travel

import com.esri.apps.asal.routing.RouteTravelMode

val RouteTravelMode.travelModeGroup: TravelModeGroup
    get() {
        return when (name) {
            TravelModeConstants.WALKING_DISTANCE, TravelModeConstants.WALKING_TIME -> TravelModeGroup.Walk
            TravelModeConstants.DRIVING_DISTANCE, TravelModeConstants.DRIVING_TIME -> TravelModeGroup.Car
            // For example "Rural Driving Time" gives Rural, while "rural driving time" gives
            // Custom.
            TravelModeConstants.RURAL_DRIVING_TIME, TravelModeConstants.RURAL_DRIVING_DISTANCE -> TravelModeGroup.Rural
            TravelModeConstants.TRUCKING_DISTANCE, TravelModeConstants.TRUCKING_TIME -> TravelModeGroup.Truck
            else -> TravelModeGroup.Custom
        }
    }
