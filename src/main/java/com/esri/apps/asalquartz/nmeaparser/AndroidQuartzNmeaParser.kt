/*
 * Turns raw NMEA bytes into merged location events. Bytes go to a lazily created NmeaDataSource,
 * and each location it reports is merged into cachedLocation through updateWith, so fields that
 * one sentence lacks are kept from earlier ones. When a location with a newer timestamp arrives,
 * the location accumulated so far is raised on locationParsedEvent, and the new data is folded
 * into the cache. Once any GST accuracy has been seen, receivingGST latches and GST accuracy
 * values win over later ones.
 */
package com.esri.apps.asalquartz.nmeaparser

import com.esri.apps.asal.location.AccuracyType
import com.esri.apps.asal.location.FixType
import com.esri.apps.asal.location.Location
import com.esri.apps.asal.location.isNewerThan
import com.esri.apps.asal.location.isOlderThan
import com.esri.apps.asal.nmeaparser.NmeaParser
import com.esri.apps.asalquartz.geometry.AndroidQuartzPoint
import com.esri.apps.asalquartz.geometry.AndroidQuartzSpatialReference
import com.esri.apps.asalquartz.location.AndroidQuartzLocation
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.arcgisruntime.location.NmeaDataSource

/**
 * AndroidQuartz implementation of abstracted [NmeaParser] interface.
 */
class AndroidQuartzNmeaParser : NmeaParser {

    private val _locationParsedEvent = RaisableEventImpl<Location>()
    /**
     * Implementation of abstracted [NmeaParser.locationParsedEvent].
     */
    override val locationParsedEvent: Event<Location> = _locationParsedEvent.readOnlyEvent

    /**
     * Lazy, so the listener is registered on the first parse call; locationChangeHandler is lazy
     * too, so it is ready when referenced here.
     */
    private val nmeaParser by lazy { NmeaDataSource().apply { addLocationChangedListener(locationChangeHandler) } }
    private val locationChangeHandler by lazy {
        fun(locationChangedEvent: NmeaDataSource.LocationChangedEvent): Unit {
            val quartzLocation = AndroidQuartzLocation(locationChangedEvent.location)
            cachedLocation = cachedLocation?.let { quartzLocation.let { completeLocation ->
                when {
                    // A newer timestamp closes the previous epoch, so the old accumulated location
                    // is raised before the cache becomes the merged result.
                    completeLocation.isNewerThan(it) -> {
                        val updated = it.updateWith(completeLocation)
                        sendCompleteLocation(it)
                        updated
                    }
                    // Equal timestamps are merged in; older ones leave the cache unchanged.
                    !completeLocation.isOlderThan(it) -> it.updateWith(completeLocation)
                    else -> it
                }
            }} ?: quartzLocation
        }
    }

    private fun sendCompleteLocation(completeLocation: Location) {
        // Locations whose fixType is INVALID are never raised, but they stay cached and can still
        // be merged.
        if (completeLocation.fixType != FixType.INVALID) {
            _locationParsedEvent.raise(this, completeLocation)
        }
    }

    /**
     * Never reset, so one GST sentence affects every later merge.
     */
    private var receivingGST = false
    internal var cachedLocation: Location? = null

    override fun parse(data: ByteArray) {
        // Any parse failure is swallowed and produces no event.
        try { nmeaParser.parseData(data) } catch (logAndEat: Throwable) {}
    }

    /**
     * Null, zero, negative and NaN all count as missing, since NaN > 0 is false.
     */
    private fun Double?.isValidNMEAData() = this != null && this > 0

    /**
     * Null and NaN count as missing, while zero and negative values are accepted.
     */
    private fun Double?.isValidGeoidSeparation() = this?.isNaN()?.not() ?: false

    internal fun Location.updateWith(location: Location): Location {
        val geo = location.geometry
        val reference = geo.spatialReference as AndroidQuartzSpatialReference

        // A NaN coordinate in the incoming point falls back to the cached one.
        val x = if (!geo.x.isNaN()) geo.x else geometry.x
        val y = if (!geo.y.isNaN()) geo.y else geometry.y
        // The incoming z is used only when the point has Z and the value is not NaN.
        val z = (if (geo.hasZ) geo.z?.takeIf { !it.isNaN() } else null) ?: geometry.z
        return AndroidQuartzPoint(x, y, z, spatialReference = reference).let {
            copy(it,
                fixType = location.fixType,
                timestampMillis = location.timestampMillis,
                localReceivedTimeMillis = System.currentTimeMillis(),
                horizontalAccuracyMeters =
                    if (location.accuracyType == AccuracyType.GST || !receivingGST)
                        location.horizontalAccuracyMeters else horizontalAccuracyMeters,
                verticalAccuracyMeters =
                    if (location.accuracyType == AccuracyType.GST || !receivingGST)
                        location.verticalAccuracyMeters else verticalAccuracyMeters,
                accuracyType = if (receivingGST) AccuracyType.GST else location.accuracyType,
                course = if (location.course.isValidNMEAData()) location.course else course,
                speedMetersPerSecond = if (location.speedMetersPerSecond.isValidNMEAData())
                        location.speedMetersPerSecond else speedMetersPerSecond,
                pDop = if (location.pDop.isValidNMEAData()) location.pDop else pDop,
                hDop = if (location.hDop.isValidNMEAData()) location.hDop else hDop,
                vDop = if (location.vDop.isValidNMEAData()) location.vDop else vDop,
                dGpsAgeSeconds = if (location.dGpsAgeSeconds.isValidNMEAData()) location.dGpsAgeSeconds else null,
                stationId = location.stationId,
                satelliteInfoList = if (location.satelliteInfoList.isEmpty()) satelliteInfoList else location.satelliteInfoList,
                geoIdSeparation = if (location.geoIdSeparation.isValidGeoidSeparation()) location.geoIdSeparation else geoIdSeparation,
                hasGnssMetadata = true).also {
                // Set after the copy, so the merge that first sees GST is computed with the
                // previous flag; that merge still takes the GST accuracies and type.
                receivingGST = receivingGST || location.accuracyType == AccuracyType.GST
            }
        }
    }
}
