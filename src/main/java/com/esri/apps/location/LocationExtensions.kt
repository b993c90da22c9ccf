package com.esri.apps.location

import com.esri.apps.asal.geometry.SpatialReferences
import com.esri.apps.asal.location.Location

/**
 * Latitude in WGS84, projecting the geometry if needed.
 */
val Location.latitude: Double
    get() {
        // Equal references skip projection; any other reference must project or this throws.
        return if (geometry.spatialReference == SpatialReferences.wgs84) {
            geometry.y
        } else {
            (geometry.project(SpatialReferences.wgs84) ?: throw UnsupportedOperationException("Projection not supported")).y
        }
    }

/**
 * Longitude in WGS84, projecting the geometry if needed.
 */
val Location.longitude: Double
    get() {
        return if (geometry.spatialReference == SpatialReferences.wgs84) {
            geometry.x
        } else {
            (geometry.project(SpatialReferences.wgs84) ?: throw UnsupportedOperationException("Projection not supported")).x
        }
    }

/**
 * Altitude above the ellipsoid: the geometry's z value plus the geoid separation, if known.
 */
val Location.altitudeHeightAboveEllipsoid: Double?
    get() {
        // Null when the geometry has no z. A missing geoid separation counts as zero, so the
        // result then equals the mean sea level value.
        return geometry.z?.plus(this.geoIdSeparation ?: 0.0)
    }

/**
 * Altitude above mean sea level, taken from the geometry's z value.
 */
val Location.altitudeMeanSeaLevel: Double?
    get() {
        // The z value is taken as height above mean sea level, with no correction.
        return geometry.z
    }
