package com.esri.navigator.temp

import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.geometry.SpatialReferences
import com.esri.apps.asalquartz.toQuartzType
import com.esri.arcgisruntime.geometry.CoordinateFormatter

/**
 * The point in WGS84 decimal degrees with 6 decimal places; an unprojectable point is formatted as
 * it is.
 */
fun Point.toLatLongString(): String =
    CoordinateFormatter.toLatitudeLongitude(
        (project(SpatialReferences.wgs84) ?: this).toQuartzType(),
        CoordinateFormatter.LatitudeLongitudeFormat.DECIMAL_DEGREES,
        6
    )
