/*
 * Describes a saved route: map id, route payload, location log, and JSON form.
 */
package com.esri.navigator.temp.locationlogging

import com.esri.navigator.routing.RoutePayload
import org.json.JSONException

interface RouteLog {
    val mapId: String
    val routePayload: RoutePayload
    val locationLogFileHandle: LogFileHandle

    @Throws(JSONException::class)
    fun toJson(): String
}
