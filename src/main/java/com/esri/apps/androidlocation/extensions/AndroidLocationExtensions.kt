/*
 * Adds read-only Location properties that convert a fix to a WGS84 Point, or return vertical
 * accuracy, bearing and speed as null when the fix lacks them.
 */
package com.esri.apps.androidlocation.extensions

import android.location.Location
import android.os.Build
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReferences

/**
 * Returns [Point] in WGS84 at [Location]. The [Location] must be in
 * WGS84.
 */
val Location.point: Point
  get() = Point(longitude, latitude, SpatialReferences.getWgs84())

/**
 * Vertical accuracy is only available from Android O onward, so older devices always get null
 * here.
 */
val Location.verticalAccuracyOrNull: Float?
  get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasVerticalAccuracy()) verticalAccuracyMeters else null

val Location.bearingOrNull: Float?
  get() = if (hasBearing()) bearing else null

val Location.speedOrNull: Float?
  get() = if (hasSpeed()) speed else null
