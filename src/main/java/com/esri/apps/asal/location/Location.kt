package com.esri.apps.asal.location

import com.esri.apps.asal.geometry.Point
import org.json.JSONException

/**
 * Represents a position. Can represent a position from a GNSS receiver or a network positioning
 * service such as Wi-Fi, Cell-ID, etc.
 *
 * Create a copy of the Location, except:
 *
 * * Override the default value of [isLastKnown] to `true` since it'll usually be false for the
 * new Location.
 * * Override the default value of [horizontalAccuracyMeters] if you have a better estimate for the
 * HPE than the best the platform can provide;
 *
 * For LocationProviders that include a horizontal error in the Location object, it should be
 * large enough so that the bounds of the uncertainty circle include the actual location (or
 * vertical error level, if known) at least 95% of the time.
 */
interface Location {

    /** Returns the geometry point defining the location.  */
    val geometry: Point

    /**
     * Supports Multiple Accuracy Types per NMEA Message. Using GPGST to get an estimate of the
     * 2D RMS (Root Mean Square) accuracy. Using GPGSA for error estimation of latitude and
     * longitude For AlmostFixed Positions and GPGGA for regular RMS accuracy
     */
    val accuracyType: AccuracyType

    /** Returns the fix type, like RTK.  */
    val fixType: FixType

    /**
     * Returns the timestamp of the location in local time in milliseconds.
     */
    val timestampMillis: Long

    /**
     * Returns the local received time.
     * This can be different from the timestamp.
     */

    val localReceivedTimeMillis: Long

    /** Returns the horizontal accuracy in meters.  */
    val horizontalAccuracyMeters: Double

    /** Returns the vertical accuracy in meters.  */
    val verticalAccuracyMeters: Double

    /** True if the position was last known, False if new/current.  */
    val isLastKnown: Boolean

    /** Gets the course, or bearing, in degrees of the location on the horizontal plane.  */
    val course: Double?

    /** Gets the speed the location is traveling in meters per second.  */
    val speedMetersPerSecond: Double?

    val pDop: Double?

    val hDop: Double?

    val vDop: Double?

    val dGpsAgeSeconds: Double?

    /** The difference between geo ellipsoid and mean sea level  */
    val geoIdSeparation: Double?

    /**
     * The constellation or base station ID.
     */
    val stationId: Int?

    val satelliteInfoList: List<SatelliteInfo>

    /**
     * Was a GNSS source and therefore has some or all of: PDOP, HDOP, VDOP and
     * altitude.
     */
    val hasGnssMetadata: Boolean

    /**
     * Name of the provider that produced this location, kept through copy unless overridden.
     */
    val providerName: String

    /** Serializes this instance to its JSON representation. */
    @Throws(JSONException::class)
    fun toJson(): String

    /**
     * Named copy with every field defaulting to the current value. This default body ignores all
     * arguments and returns this same instance, so implementations must override it to get a
     * modified copy; callers expecting a new object, for example with isLastKnown set to true, get
     * the unchanged original otherwise.
     */
    fun copy(
        geometry: Point = this.geometry,
        fixType: FixType = this.fixType,
        timestampMillis: Long = this.timestampMillis,
        localReceivedTimeMillis: Long = this.localReceivedTimeMillis,
        horizontalAccuracyMeters: Double = this.horizontalAccuracyMeters,
        verticalAccuracyMeters: Double = this.verticalAccuracyMeters,
        accuracyType: AccuracyType = this.accuracyType,
        course: Double? = this.course,
        speedMetersPerSecond: Double? = this.speedMetersPerSecond,
        pDop: Double? = this.pDop,
        hDop: Double? = this.hDop,
        vDop: Double? = this.vDop,
        dGpsAgeSeconds: Double? = this.dGpsAgeSeconds,
        stationId: Int? = this.stationId,
        satelliteInfoList: List<SatelliteInfo> = this.satelliteInfoList,
        geoIdSeparation: Double? = this.geoIdSeparation,
        isLastKnown: Boolean = this.isLastKnown,
        hasGnssMetadata: Boolean = this.hasGnssMetadata,
        providerName: String = this.providerName): Location = this
}
