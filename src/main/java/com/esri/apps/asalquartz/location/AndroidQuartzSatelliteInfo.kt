/*
 * Wraps a Runtime NmeaDataSource satellite record as the app's SatelliteInfo and converts it to
 * and from a JSON string. Each property lazily reads the wrapped record on first access and then
 * caches that value. toJson writes the four values under fixed keys, and fromJson reads the same
 * keys back, builds a new Runtime record and wraps it. Both directions share the key constants, so
 * renaming one changes the format and breaks reading strings written earlier.
 */
package com.esri.apps.asalquartz.location

import com.esri.apps.asal.location.SatelliteInfo
import com.esri.arcgisruntime.location.NmeaDataSource
import org.json.JSONException
import org.json.JSONObject

class AndroidQuartzSatelliteInfo(internal val runtimeSatelliteInfo: NmeaDataSource.Location.SatelliteInfo) : SatelliteInfo {

    /**
     * Read once from the wrapped record and cached, so later reads skip the Runtime object.
     */
    override val id: Int by lazy { runtimeSatelliteInfo.id }

    override val elevation: Double by lazy { runtimeSatelliteInfo.elevation }

    override val azimuth: Double by lazy { runtimeSatelliteInfo.azimuth }

    override val isInUse: Boolean by lazy { runtimeSatelliteInfo.isInUse }

    @Throws(JSONException::class)
    override fun toJson(): String {
        val jsonObject = JSONObject()
        jsonObject.put(JSON_KEY_AZIMUTH, azimuth)
        jsonObject.put(JSON_KEY_ELEVATION, elevation)
        jsonObject.put(JSON_KEY_ID, id)
        jsonObject.put(JSON_KEY_IN_USE, isInUse)

        return jsonObject.toString()
    }

    companion object {

        private const val JSON_KEY_AZIMUTH = "azimuth"
        private const val JSON_KEY_ELEVATION = "elevation"
        private const val JSON_KEY_ID = "id"
        private const val JSON_KEY_IN_USE = "inUse"

        @Throws(JSONException::class)
        fun fromJson(jsonString: String): AndroidQuartzSatelliteInfo {
            val jsonObject = JSONObject(jsonString)
            val azimuth = jsonObject.getDouble(JSON_KEY_AZIMUTH)
            val elevation = jsonObject.getDouble(JSON_KEY_ELEVATION)
            val id = jsonObject.getInt(JSON_KEY_ID)
            val isInUse = jsonObject.getBoolean(JSON_KEY_IN_USE)
            return AndroidQuartzSatelliteInfo(NmeaDataSource.Location.SatelliteInfo(
                    id,
                    elevation,
                    azimuth,
                    isInUse))
        }
    }
}
