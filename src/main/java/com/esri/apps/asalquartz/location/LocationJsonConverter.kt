/*
 * Turns a Location into a JSON string and turns that string back into a flat LocationData record.
 * Both directions use the same key constants, so changing one key's text changes the format on
 * both sides. toJson writes each Location property under its key. It delegates geometry and each
 * satellite info to their own toJson. fromJson needs accuracy, geometry, last_known and timestamp,
 * and fills every other key with a default, null or NaN. Satellite infos go out as a JSON array
 * and come back as runtime NmeaDataSource satellite infos built through
 * AndroidQuartzSatelliteInfo.
 */
package com.esri.apps.asalquartz.location

import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.location.AccuracyType
import com.esri.apps.asal.location.FixType
import com.esri.apps.asal.location.Location
import com.esri.apps.asal.location.SatelliteInfo
import com.esri.apps.asalquartz.geometry.AndroidQuartzPoint
import com.esri.arcgisruntime.location.NmeaDataSource
import org.json.JSONArray
import org.json.JSONObject

object LocationJsonConverter {

    /**
     * These strings are the stored key names. JSON written under an old name would then miss that
     * key, so required fields fail to parse and optional ones fall back to defaults.
     */
    private const val JSON_KEY_ACCURACY = "accuracy"
    private const val JSON_KEY_ACCURACY_TYPE = "accuracyType"
    private const val JSON_KEY_COURSE = "course"
    private const val JSON_KEY_DGPS_AGE = "dGpsAge"
    private const val JSON_KEY_FIX_TYPE = "fixType"
    private const val JSON_KEY_GEOID_SEPARATION = "geoIdSeparation"
    private const val JSON_KEY_GEOMETRY = "geometry"
    private const val JSON_KEY_HAS_GNSS_METADATA = "hasGnssMetadata"
    private const val JSON_KEY_HDOP = "hDop"
    private const val JSON_KEY_LAST_KNOWN = "last_known"
    private const val JSON_KEY_LOCAL_RECEIVED_TIME = "localReceivedTime"
    private const val JSON_KEY_PDOP = "pDop"
    private const val JSON_KEY_SATELLITE_INFOS = "satelliteInfos"
    private const val JSON_KEY_SPEED = "speed"
    private const val JSON_KEY_STATION_ID = "stationId"
    private const val JSON_KEY_TIMESTAMP = "timestamp"
    private const val JSON_KEY_VDOP = "vDop"
    private const val JSON_KEY_VERTICAL_ACCURACY = "verticalAccuracyMeters"

    /**
     * @return The JSON equivalent of [location]
     */
    fun toJson(location: Location): String {
        val obj = JSONObject()
        obj.put(JSON_KEY_ACCURACY, location.horizontalAccuracyMeters)
        // Enums are written by name, and fromJson hands them back as plain strings rather than
        // enum values.
        obj.put(JSON_KEY_ACCURACY_TYPE, location.accuracyType.name)
        obj.put(JSON_KEY_COURSE, location.course)
        obj.put(JSON_KEY_DGPS_AGE, location.dGpsAgeSeconds)
        obj.put(JSON_KEY_FIX_TYPE, location.fixType.name)
        obj.put(JSON_KEY_GEOID_SEPARATION, location.geoIdSeparation)
        // fromJson reads this value with getString and parses it with AndroidQuartzPoint.fromJson,
        // so it must stay a string that parser accepts.
        obj.put(JSON_KEY_GEOMETRY, location.geometry.toJson())
        obj.put(JSON_KEY_HAS_GNSS_METADATA, location.hasGnssMetadata)
        obj.put(JSON_KEY_HDOP, location.hDop)
        obj.put(JSON_KEY_LAST_KNOWN, location.isLastKnown)
        obj.put(JSON_KEY_LOCAL_RECEIVED_TIME, location.localReceivedTimeMillis)
        obj.put(JSON_KEY_PDOP, location.pDop)
        // The list becomes a JSONArray holding one element per satellite, in list order.
        obj.put(JSON_KEY_SATELLITE_INFOS, location.satelliteInfoList.toJSONArray())
        obj.put(JSON_KEY_SPEED, location.speedMetersPerSecond)
        obj.put(JSON_KEY_STATION_ID, location.stationId)
        obj.put(JSON_KEY_TIMESTAMP, location.timestampMillis)
        obj.put(JSON_KEY_VDOP, location.vDop)
        obj.put(JSON_KEY_VERTICAL_ACCURACY, location.verticalAccuracyMeters)
        return obj.toString()
    }

    /**
     * @return The [LocationData] instance equivalent of [json]
     */
    fun fromJson(json: String): LocationData {
        // The JSONObject constructor throws JSONException on malformed text. The get* calls below
        // also throw when a required key is missing or has the wrong type.
        val obj = JSONObject(json)
        val accuracy: Double = obj.getDouble(JSON_KEY_ACCURACY)
        // A missing accuracyType becomes GGA, and a missing fixType below becomes STANDARD.
        val accuracyType: String = obj.optString(JSON_KEY_ACCURACY_TYPE, AccuracyType.GGA.name)
        // org.json returns NaN, not null, when the key is absent or not numeric, so NaN is mapped
        // to null for these nullable values.
        val course: Double? = obj.optDouble(JSON_KEY_COURSE).takeUnless { it.isNaN() }
        val diffAge: Double? = obj.optDouble(JSON_KEY_DGPS_AGE).takeUnless { it.isNaN() }
        val fixType: String = obj.optString(JSON_KEY_FIX_TYPE, FixType.STANDARD.name)
        val geoIdSeparation: Double? = obj.optDouble(JSON_KEY_GEOID_SEPARATION).takeUnless { it.isNaN() }
        val geometry: Point = AndroidQuartzPoint.fromJson(obj.getString(JSON_KEY_GEOMETRY))
        val hasGnssMetaData = obj.optBoolean(JSON_KEY_HAS_GNSS_METADATA, false)
        val hdop: Double? = obj.optDouble(JSON_KEY_HDOP).takeUnless { it.isNaN() }
        val lastKnown: Boolean = obj.getBoolean(JSON_KEY_LAST_KNOWN)
        // A missing key takes the time of parsing, so this value is never null here despite its
        // nullable type.
        val localReceivedTime: Long? =
            obj.optLong(JSON_KEY_LOCAL_RECEIVED_TIME, System.currentTimeMillis())
        val pdop: Double? = obj.optDouble(JSON_KEY_PDOP).takeUnless { it.isNaN() }
        val satelliteInfos = obj.optJSONArray(JSON_KEY_SATELLITE_INFOS).toList()
        val speed: Double? = obj.optDouble(JSON_KEY_SPEED).takeUnless { it.isNaN() }
        // optInt yields 0, not null, when the key is absent or not numeric, so a missing station
        // id reads as 0.
        val stationId: Int? = obj.optInt(JSON_KEY_STATION_ID)
        val timestamp: Long = obj.getLong(JSON_KEY_TIMESTAMP)
        val vdop: Double? = obj.optDouble(JSON_KEY_VDOP).takeUnless { it.isNaN() }
        // Unlike the nullable doubles above, this keeps NaN when the key is absent or not numeric.
        val verticalAccuracy: Double = obj.optDouble(JSON_KEY_VERTICAL_ACCURACY)

        // The arguments are positional and must follow the constructor's order. The inline labels
        // name each slot.
        return LocationData(
            /* accuracy */ accuracy,
            /* accuracyType */ accuracyType,
            /* course */ course,
            /* dGpsAge */ diffAge,
            /* fixType */ fixType,
            /* geoIdSeparation */ geoIdSeparation,
            /* geometry */ geometry,
            /* hasGnssMetadata */ hasGnssMetaData,
            /* hDop */ hdop,
            /* isLastKnown */ lastKnown,
            /* localReceivedTime */ localReceivedTime,
            /* pDop */ pdop,
            /* satelliteInfos */ satelliteInfos,
            /* speed */ speed,
            /* stationId */ stationId,
            /* timestamp*/ timestamp,
            /* vDop */ vdop,
            /* verticalAccuracy */ verticalAccuracy
        )
    }

    /**
     * Holds the parsed values. Enum fields are kept as their name strings, and satellite infos use
     * the runtime NmeaDataSource type rather than the SatelliteInfo type that Location carries.
     */
    data class LocationData(
        val accuracy: Double,
        val accuracyType: String,
        val course: Double?,
        val dGpsAge: Double?,
        val fixType: String,
        val geoIdSeparation: Double?,
        val geometry: Point,
        val hasGnssMetadata: Boolean,
        val hDop: Double?,
        val isLastKnown: Boolean,
        val localReceivedTime: Long?,
        val pDop: Double?,
        val satelliteInfos: List<NmeaDataSource.Location.SatelliteInfo>,
        val speed: Double?,
        val stationId: Int?,
        val timestamp: Long,
        val vDop: Double?,
        val verticalAccuracy: Double
    )
}

private fun List<SatelliteInfo>.toJSONArray(): JSONArray {
    val arr = JSONArray()
    // Each element is whatever the satellite info's toJson returns. toList later reads it back
    // with getString.
    this.forEach { arr.put(it.toJson()) }
    return arr
}

private fun JSONArray.toList(): List<NmeaDataSource.Location.SatelliteInfo> {
    // The list is presized to the array length because it gets exactly one entry per element.
    val list = ArrayList<NmeaDataSource.Location.SatelliteInfo>(this.length())
    for (i in 0 until this.length()) {
        // Each element is read as a string, parsed by AndroidQuartzSatelliteInfo.fromJson and
        // unwrapped to its runtime satellite info, keeping the array order.
        list.add(AndroidQuartzSatelliteInfo.fromJson(this.getString(i)).runtimeSatelliteInfo)
    }

    return list
}
