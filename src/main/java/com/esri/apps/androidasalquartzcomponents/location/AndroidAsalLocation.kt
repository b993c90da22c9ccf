/*
 * Wraps an Android platform location as the app's Location type. Position, time, horizontal
 * accuracy, course and speed are read live from the wrapped object, while the GNSS fields
 * (dilutions, station, satellites, fix type, geoid separation) sit in properties that start at
 * zero or empty and have internal setters. copy and fromJson both fill a new platform location
 * with an empty provider, project the point to WGS84, and wrap the result. copy then sets the
 * extra fields on the new wrapper, but fromJson leaves them at their defaults. toJson and fromJson
 * both go through LocationJsonConverter.
 */
package com.esri.apps.androidasalquartzcomponents.location

import android.os.Build

import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.location.AccuracyType
import com.esri.apps.asal.location.FixType
import com.esri.apps.asal.location.Location
import com.esri.apps.asal.location.SatelliteInfo
import com.esri.apps.asalquartz.geometry.AndroidQuartzPoint
import com.esri.apps.asalquartz.location.LocationJsonConverter
import com.esri.arcgisruntime.geometry.SpatialReferences

import org.json.JSONException

class AndroidAsalLocation (val androidLocation: android.location.Location) : Location {

    override var isLastKnown: Boolean = false
        internal set

    override var hasGnssMetadata: Boolean = false
        internal set

    override var stationId: Int? = null
        internal set

    /**
     * A new point is built on every read, with x as longitude, y as latitude and z as altitude,
     * all in WGS84.
     */
    override val geometry: Point
        get() = AndroidQuartzPoint (
            com.esri.arcgisruntime.geometry.Point (androidLocation.longitude,
                androidLocation.latitude,
                androidLocation.altitude,
                SpatialReferences.getWgs84()))

    /**
     * The !! throws if the wrapped location has a null provider; copy and fromJson give it an
     * empty one, and copy then replaces it.
     */
    override var providerName : String = androidLocation.provider!!
        internal set

    override var fixType: FixType = FixType.MANUAL
        internal set

    override val timestampMillis: Long
        get() = androidLocation.time

    /**
     * Taken from the device clock when this wrapper is constructed, not from the wrapped location.
     */
    override val localReceivedTimeMillis: Long = System.currentTimeMillis()

    override val horizontalAccuracyMeters: Double
        get() = androidLocation.accuracy.toDouble()

    /**
     * The platform value can only be read on API 26 and above, so older devices start at 0.0; copy
     * can still set it on any API level.
     */
    override var verticalAccuracyMeters: Double = if (Build.VERSION.SDK_INT >= 26) {
        androidLocation.verticalAccuracyMeters.toDouble()
    } else {
        0.0
    }
        internal set

    override val accuracyType: AccuracyType = AccuracyType.GGA

    /**
     * Null when the wrapped location reports no bearing, so a copy made with a null course reads
     * back null.
     */
    override val course: Double?
        get() = if (androidLocation.hasBearing()) androidLocation.bearing.toDouble() else null

    override val speedMetersPerSecond: Double?
        get() = if (androidLocation.hasSpeed()) androidLocation.speed.toDouble() else null

    /**
     * The type allows null, but copy turns a null argument into 0.0, so instances built by this
     * class hold a number here.
     */
    override var pDop: Double? = 0.0
        internal set

    override var hDop: Double? = 0.0
        internal set

    override var vDop: Double? = 0.0
        internal set

    override var dGpsAgeSeconds: Double? = 0.0
        internal set

    override var satelliteInfoList : List<SatelliteInfo> = emptyList()
        internal set

    override var geoIdSeparation: Double? = 0.0
        internal set

    override fun copy(
        geometry: Point,
        fixType: FixType,
        timestampMillis: Long,
        localReceivedTimeMillis: Long,
        horizontalAccuracyMeters: Double,
        verticalAccuracyMeters: Double,
        accuracyType: AccuracyType,
        course: Double?,
        speedMetersPerSecond: Double?,
        pDop: Double?,
        hDop: Double?,
        vDop: Double?,
        dGpsAgeSeconds: Double?,
        stationId: Int?,
        satelliteInfoList: List<SatelliteInfo>,
        geoIdSeparation: Double?,
        isLastKnown: Boolean,
        hasGnssMetadata: Boolean,
        providerName: String
    ): Location {
        val location = android.location.Location("")

        // If the projection returns null, latitude, longitude and altitude are left unset; a point
        // without z gets altitude 0.0.
        geometry.project(com.esri.apps.asal.geometry.SpatialReferences.wgs84)?.let {
            location.latitude = it.y
            location.longitude = it.x
            location.altitude = it.z ?: 0.0
        }

        location.accuracy = horizontalAccuracyMeters.toFloat()
        // A null course or speed leaves the platform field unset, so hasBearing or hasSpeed stays
        // false on the new wrapper.
        course?.let { location.bearing = it.toFloat() }
        speedMetersPerSecond?.let { location.speed = it.toFloat() }
        location.time = timestampMillis

        // These fields have only internal setters and no constructor parameters, so they are
        // assigned on the new wrapper after it is built.
        return AndroidAsalLocation(location).apply {
            this.verticalAccuracyMeters = verticalAccuracyMeters
            this.pDop = pDop ?: 0.0
            this.hDop = hDop ?: 0.0
            this.vDop = vDop ?: 0.0
            this.dGpsAgeSeconds = dGpsAgeSeconds ?: 0.0
            // A null station becomes 0, so a copy never reports a null stationId.
            this.stationId = stationId ?: 0
            this.fixType = fixType
            this.satelliteInfoList = satelliteInfoList
            this.geoIdSeparation = geoIdSeparation ?: 0.0
            this.hasGnssMetadata = hasGnssMetadata
            this.providerName = providerName
        }
    }

    @Throws(JSONException::class)
    override fun toJson(): String = LocationJsonConverter.toJson(this)


    companion object {
        fun fromJson(json: String): Location {
            val data = LocationJsonConverter.fromJson(json)
            val location = android.location.Location("")
            location.accuracy = data.accuracy.toFloat()

            // vertical accuracy can only be set on API 26 and above
            if (Build.VERSION.SDK_INT >= 26) {
                location.verticalAccuracyMeters = data.verticalAccuracy.toFloat()
            }
            // A missing course or speed reads as null (LocationJsonConverter) and is left unset, as
            // is NaN, which Location refuses from API 34
            data.course?.takeUnless { it.isNaN() }?.let { location.bearing = it.toFloat() }
            data.speed?.takeUnless { it.isNaN() }?.let { location.speed = it.toFloat() }

            // The same WGS84 projection as in copy; a null result leaves the position unset.
            data.geometry.project(com.esri.apps.asal.geometry.SpatialReferences.wgs84)?.let {
                location.latitude = it.y
                location.longitude = it.x
                location.altitude = it.z ?: 0.0
            }
            location.time = data.timestamp

            // Only the fields set on the platform object are restored; the GNSS fields keep their
            // defaults and isLastKnown is false.
            return AndroidAsalLocation(location)
        }
    }

}
