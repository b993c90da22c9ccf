package com.esri.apps.asal.location

import org.json.JSONException

/**
 * One satellite seen by the receiver, as listed in Location.satelliteInfoList.
 */
interface SatelliteInfo {
    /**
     * Satellite identifier as reported by the receiver; identifiers may repeat across
     * constellations.
     */
    val id: Int

    /** The elevation of the satellite in degrees, in the range [0, 90]  */
    val elevation: Double

    /** The azimuth of the satellite in degrees, in the range [0, 360)  */
    val azimuth: Double

    /** Whether the satellite is currently being used in the position fix.  */
    val isInUse: Boolean

    /** Serializes this instance to its JSON representation. */
    @Throws(JSONException::class)
    fun toJson(): String
}
