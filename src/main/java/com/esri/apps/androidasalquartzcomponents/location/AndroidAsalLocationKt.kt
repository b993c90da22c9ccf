/*
 * Extension functions convert between Android platform locations and the app's Location type.
 * toLocation wraps the given object, and toAndroidLocation builds a new platform location.
 */
@file:JvmName("AndroidAsalLocationKt")

package com.esri.apps.androidasalquartzcomponents.location

import android.location.Location

import com.esri.apps.asal.geometry.SpatialReferences

fun Location.toLocation(isLastKnownLocation: Boolean = false): com.esri.apps.asal.location.Location {

    // The wrapper reads from this same platform object.
    return AndroidAsalLocation(this).apply { isLastKnown = isLastKnownLocation }

}

fun com.esri.apps.asal.location.Location.toAndroidLocation(): Location {

    val androidLocation = Location("")

    // Only latitude and longitude are set, so altitude, vertical accuracy and the GNSS fields do
    // not carry over.
    geometry.project(SpatialReferences.wgs84)?.let {
        androidLocation.latitude = it.y
        androidLocation.longitude = it.x
    }
    androidLocation.accuracy = horizontalAccuracyMeters.toFloat()
    course?.let { androidLocation.bearing = it.toFloat() }
    speedMetersPerSecond?.let { androidLocation.speed = it.toFloat() }
    androidLocation.time = timestampMillis

    return androidLocation
}
