/*
 * Builds an ArcGIS Runtime location from the app's Location. An AndroidQuartzLocation goes through
 * its own toQuartzType. Any other location is rebuilt field by field, with null or NaN speed and
 * course replaced by 0.0.
 */
@file:JvmName("LocationUtilsKt")

package com.esri.apps.androidasalquartzcomponents.location

import com.esri.apps.asal.location.Location
import com.esri.apps.asalquartz.toQuartzType
import com.esri.apps.asalquartz.location.AndroidQuartzLocation
import com.esri.arcgisruntime.location.LocationDataSource

import java.util.Calendar

/**
 * Converts an ASAL [Location] object to an ArcGIS Location
 *
 * @param location the ASAL [Location] object for conversion
 * @return the converted ArcGIS [LocationDataSource.Location] object
 *
 */
fun convertAsalLocationToRuntimeLocation (location: Location) : LocationDataSource.Location {

    // This shortcut skips the field-by-field rebuild and its NaN handling.
    if (location is AndroidQuartzLocation) return location.toQuartzType()

    val point = location.geometry.toQuartzType()

    val accuracyInMeters = location.horizontalAccuracyMeters

    val verticalAccuracyInMeters = location.verticalAccuracyMeters

    // A speed of null or NaN gives 0.0, and 3.5 stays 3.5; course below follows the same rule.
    val speedInMetersPerSecond = location.speedMetersPerSecond?.let {if (it.isNaN()) 0.0 else it} ?: 0.0

    val course = location.course?.let {if (it.isNaN()) 0.0 else it} ?: 0.0

    val isLastKnownLocation = location.isLastKnown

    // The Calendar gets the default time zone and locale, but timeInMillis fixes the instant to
    // the location's timestamp.
    val timeStamp = Calendar.getInstance().apply {
        timeInMillis = location.timestampMillis
    }

    // The arguments are positional and must stay in the constructor's order: point, horizontal
    // accuracy, vertical accuracy, speed, course, last-known flag, time.
    return LocationDataSource.Location(
        point,
        accuracyInMeters,
        verticalAccuracyInMeters,
        speedInMetersPerSecond,
        course,
        isLastKnownLocation,
        timeStamp
    )

}
