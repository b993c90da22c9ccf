/*
 * Wraps an ArcGIS Runtime location fix so it can be used through the app's Location interface,
 * reading most values live from the wrapped runtime object. When the wrapped fix is an NMEA
 * location, it also exposes GNSS details such as dilution of precision, satellites, fix type and
 * geoid separation; otherwise those read as null, empty or fixed defaults. copy and fromJson both
 * rebuild a new runtime object, NMEA or plain depending on hasGnssMetadata, and then wrap it.
 * After construction they set providerName, localReceivedTimeMillis and hasGnssMetadata, because
 * the constructor takes only the runtime location.
 */
package com.esri.apps.asalquartz.location

import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.location.AccuracyType
import com.esri.apps.asal.location.FixType
import com.esri.apps.asal.location.Location
import com.esri.apps.asal.location.SatelliteInfo
import com.esri.apps.asalquartz.geometry.AndroidQuartzPoint
import com.esri.arcgisruntime.location.LocationDataSource
import com.esri.arcgisruntime.location.NmeaDataSource
import org.json.JSONException
import java.util.Calendar

class AndroidQuartzLocation internal constructor(
    internal val runtimeLocation: LocationDataSource.Location
) : Location {

    override var providerName: String = ""
        internal set

    /**
     * Defaults to the moment this wrapper is constructed, not when the fix was taken; copy and
     * fromJson overwrite it afterwards.
     */
    override var localReceivedTimeMillis: Long = System.currentTimeMillis()
        internal set

    /**
     * Converted once at construction, so later reads return the same list rather than re-reading
     * the runtime satellites.
     */
    override var satelliteInfoList: List<SatelliteInfo> = if (runtimeLocation is NmeaDataSource.Location) {
        runtimeLocation.satellites.map { it.toSatelliteInfo() }
    } else emptyList()

    /**
     * Built on first access and then reused for the life of this wrapper.
     */
    override val geometry: Point by lazy { AndroidQuartzPoint(runtimeLocation.position) }

    /**
     * Starts true only for NMEA fixes, but copy can assign it independently of the wrapped type.
     */
    override var hasGnssMetadata = (runtimeLocation is NmeaDataSource.Location)
        internal set

    /**
     * Reads the instant back out of the runtime Calendar; the Calendar's time zone does not change
     * this value.
     */
    override val timestampMillis
        get() = runtimeLocation.timeStamp.timeInMillis

    override val horizontalAccuracyMeters
        get() = runtimeLocation.horizontalAccuracy

    override val verticalAccuracyMeters
        get() = runtimeLocation.verticalAccuracy

    override val speedMetersPerSecond
        get() = runtimeLocation.velocity

    override val course
        get() = runtimeLocation.course

    override val isLastKnown: Boolean
        get() = runtimeLocation.isLastKnown

    // NMEA values of NaN are reported as absent
    override val pDop
        get() = (runtimeLocation as? NmeaDataSource.Location)?.pdop?.takeIf { !it.isNaN() }

    override val hDop
        get() = (runtimeLocation as? NmeaDataSource.Location)?.hdop?.takeIf { !it.isNaN() }

    override val vDop
        get() = (runtimeLocation as? NmeaDataSource.Location)?.vdop?.takeIf { !it.isNaN() }

    override val dGpsAgeSeconds
        get() = (runtimeLocation as? NmeaDataSource.Location)?.dgpsAge?.takeIf { !it.isNaN() }

    override val stationId
        get() = (runtimeLocation as? NmeaDataSource.Location)?.referenceStationId

    /**
     * A non-NMEA fix carries no fix type, so STANDARD is reported in its place.
     */
    override val fixType
        get() = if (runtimeLocation is NmeaDataSource.Location) runtimeLocation.fixType.toFixType() else FixType.STANDARD

    /**
     * GGA is the value reported for a non-NMEA fix.
     */
    override val accuracyType
        get() = if (runtimeLocation is NmeaDataSource.Location) runtimeLocation.accuracyType.toAccuracyType() else AccuracyType.GGA

    override val geoIdSeparation
        get() = (runtimeLocation as? NmeaDataSource.Location)?.geoidSeparation?.takeIf { !it.isNaN() }

    /**
     * LocationJsonConverter reads this object's properties; fromJson below parses that text back
     * into a new wrapper.
     */
    @Throws(JSONException::class)
    override fun toJson(): String = LocationJsonConverter.toJson(this)

    private fun NmeaDataSource.Location.SatelliteInfo.toSatelliteInfo(): SatelliteInfo = AndroidQuartzSatelliteInfo(this)

    /**
     * Returns a copy of the instance, with any values provided here replacing their corresponding current values.
     *
     */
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

        // Null optional values are stored as 0.0 or 0, so they do not come back as null: a copy
        // made with pDop null and hasGnssMetadata true reports pDop 0.0, because only NaN is
        // turned back into null. The geometry is cast to AndroidQuartzPoint and each satellite to
        // AndroidQuartzSatelliteInfo, so other implementations throw ClassCastException.
        val location = if (hasGnssMetadata) {
            val cal = Calendar.getInstance().apply { this.timeInMillis = timestampMillis }
            NmeaDataSource.Location(
                cal,
                (geometry as AndroidQuartzPoint).runtimePoint,
                horizontalAccuracyMeters,
                verticalAccuracyMeters,
                speedMetersPerSecond ?: 0.0,
                course ?: 0.0,
                isLastKnown,
                pDop ?: 0.0,
                hDop ?: 0.0,
                vDop ?: 0.0,
                dGpsAgeSeconds ?: 0.0,
                stationId ?: 0,
                fixType.toRuntimeType(),
                satelliteInfoList.map { (it as AndroidQuartzSatelliteInfo).runtimeSatelliteInfo },
                accuracyType.toRuntimeType(),
                geoIdSeparation ?: 0.0
            )
        } else {
            // The plain runtime location has no GNSS fields, so the copy reports null DOP values,
            // an empty satellite list, STANDARD fix type and GGA accuracy type.
            LocationDataSource.Location(
                (geometry as AndroidQuartzPoint).runtimePoint,
                horizontalAccuracyMeters,
                verticalAccuracyMeters,
                speedMetersPerSecond ?: 0.0,
                course ?: 0.0,
                isLastKnown,
                Calendar.getInstance().apply { this.timeInMillis = timestampMillis }
            )
        }

        // Set after construction because the constructor's defaults would otherwise replace the
        // caller's values.
        return AndroidQuartzLocation(location).apply {
            this.localReceivedTimeMillis = localReceivedTimeMillis
            this.hasGnssMetadata = hasGnssMetadata
            this.providerName = providerName
        }
    }

    companion object {

        /**
         * Lets callers write AndroidQuartzLocation(location, name) and get a Location with its
         * provider name already set.
         */
        operator fun invoke(runtimeLocation: LocationDataSource.Location, providerName: String): Location {
            return AndroidQuartzLocation(runtimeLocation).apply {
                this.providerName = providerName
            }
        }

        /**
         * FixType.valueOf and AccuracyType.valueOf throw IllegalArgumentException when the stored
         * name matches no enum constant; these are only reached on the NMEA path.
         */
        fun fromJson(json: String): AndroidQuartzLocation {
            val data = LocationJsonConverter.fromJson(json)

            val runtimeLocation = if (data.hasGnssMetadata) {
                val cal = Calendar.getInstance().apply { timeInMillis = data.timestamp }
                NmeaDataSource.Location(
                    cal,
                    (data.geometry as AndroidQuartzPoint).runtimePoint,
                    data.accuracy,
                    data.verticalAccuracy,
                    data.speed ?: 0.0,
                    data.course ?: 0.0,
                    data.isLastKnown,
                    data.pDop ?: 0.0,
                    data.hDop ?: 0.0,
                    data.vDop ?: 0.0,
                    data.dGpsAge ?: 0.0,
                    data.stationId ?: 0,
                    FixType.valueOf(data.fixType).toRuntimeType(),
                    data.satelliteInfos.toList(),
                    AccuracyType.valueOf(data.accuracyType).toRuntimeType(),
                    data.geoIdSeparation ?: 0.0
                )
            } else {
                LocationDataSource.Location(
                    (data.geometry as AndroidQuartzPoint).runtimePoint,
                    data.accuracy,
                    data.verticalAccuracy,
                    data.speed ?: 0.0,
                    data.course ?: 0.0,
                    data.isLastKnown,
                    Calendar.getInstance().apply { timeInMillis = data.timestamp }
                )
            }

            return AndroidQuartzLocation(runtimeLocation).apply {
                // A missing received time becomes 0 rather than the construction time.
                localReceivedTimeMillis = data.localReceivedTime ?: 0L
                hasGnssMetadata = hasGnssMetadata
            }
        }
    }
}
