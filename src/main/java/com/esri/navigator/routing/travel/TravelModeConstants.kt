/*
 * Holds the exact name strings of the eight standard travel modes and splits them into distance
 * and time arrays, which the group and type mappings compare against RouteTravelMode names.
 */
package com.esri.navigator.routing.travel

// Names of the standard travel modes. Other travel modes are sorted as Customs.
object TravelModeConstants {
    const val WALKING_DISTANCE = "Walking Distance"
    const val WALKING_TIME = "Walking Time"

    const val DRIVING_DISTANCE = "Driving Distance"
    const val DRIVING_TIME = "Driving Time"
    const val TRUCKING_DISTANCE = "Trucking Distance"
    const val TRUCKING_TIME = "Trucking Time"

    const val RURAL_DRIVING_DISTANCE = "Rural Driving Distance"
    const val RURAL_DRIVING_TIME = "Rural Driving Time"

    /**
     * A name in neither array, as with any custom mode, is classified as TravelModeType.Custom.
     */
    val distanceValues = arrayOf(DRIVING_DISTANCE, RURAL_DRIVING_DISTANCE, TRUCKING_DISTANCE, WALKING_DISTANCE)
    val timeValues = arrayOf(DRIVING_TIME, RURAL_DRIVING_TIME, TRUCKING_TIME, WALKING_TIME)
}
