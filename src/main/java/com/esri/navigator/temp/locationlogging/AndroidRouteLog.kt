/*
 * Turns a route log (map id, route payload and location-log path) into one JSON string and
 * rebuilds a route log from that string. toJson writes a type tag ("parameterized" or
 * "feature_collection") beside the payload object, and fromJson uses that tag in getRoutePayload
 * to choose the matching parser. A parameterized payload is written as a stops array, a start stop
 * when one is set, the optimize flag and the spatial reference. A feature collection is nested as
 * its own JSON. The location log is kept only as an absolute path and is reopened as an
 * AndroidLogFileHandle on read.
 */
package com.esri.navigator.temp.locationlogging

import com.esri.apps.asal.geometry.Point
import com.esri.apps.asalquartz.geometry.AndroidQuartzPoint
import com.esri.apps.asalquartz.geometry.AndroidQuartzSpatialReference
import com.esri.navigator.routing.GeometryStop
import com.esri.navigator.routing.RoutePayload
import com.esri.navigator.routing.Stop
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * All three values are fixed at construction and are only read, by toJson.
 */
internal class AndroidRouteLog(override val mapId: String,
                               override val routePayload: RoutePayload,
                               override val locationLogFileHandle: LogFileHandle) : RouteLog {

    @Throws(JSONException::class)
    override fun toJson(): String {
        // The result has the shape
        // {"map_id":…,"route_payload_type":…,"route_payload":{…},"location_log":"/abs/path"}, and
        // fromJson reads these same keys back.
        val jsonObject = JSONObject()
        jsonObject.put(JSON_KEY_MAP_ID, mapId)
        jsonObject.put(JSON_KEY_ROUTE_PAYLOAD_TYPE, getRoutePayloadType(routePayload))
        jsonObject.put(JSON_KEY_ROUTE_PAYLOAD, toJsonObject(routePayload))
        jsonObject.put(JSON_KEY_LOCATION_LOG_FILEPATH, locationLogFileHandle.absolutePath)
        return jsonObject.toString()
    }

    private fun getRoutePayloadType(routePayload: RoutePayload): String {
        // This when has no else branch, so it compiles only while RoutePayload has exactly these
        // subtypes; adding one requires a new tag here and in getRoutePayload.
        return when (routePayload) {
            is RoutePayload.Parameterized -> ROUTE_PAYLOAD_TYPE_PARAMETERIZED
            is RoutePayload.FeatureCollection -> ROUTE_PAYLOAD_TYPE_FEATURE_COLLECTION
        }
    }

    @Throws(JSONException::class)
    private fun toJsonObject(routePayload: RoutePayload): JSONObject {
        // Each branch is smart-cast and calls the subtype-specific overload below, not this
        // method, so it does not recurse.
        return when (routePayload) {
            is RoutePayload.Parameterized -> toJsonObject(routePayload)
            is RoutePayload.FeatureCollection -> toJsonObject(routePayload)
        }
    }

    @Throws(JSONException::class)
    private fun toJsonObject(routePayload: RoutePayload.Parameterized): JSONObject {
        val carRouteJsonObject = JSONObject()

        val routeStopPointsJsonArray = JSONArray()
        // Stops are written in list order, and getRoutePayloadParameterized adds them back in the
        // same array order.
        for (routeStop in routePayload.routeStopPoints) {
            routeStopPointsJsonArray.put(convertRouteStopToJsonObject(routeStop))
        }
        carRouteJsonObject.put(JSON_KEY_ROUTE_PAYLOAD_STOPS, routeStopPointsJsonArray)
        // The start key is written only when a start point is set.
        routePayload.routeStartPoint?.let { stop ->
            carRouteJsonObject.put(
                    JSON_KEY_ROUTE_PAYLOAD_START,
                    convertRouteStopToJsonObject(stop))
        }
        carRouteJsonObject.put(JSON_KEY_ROUTE_PAYLOAD_OPTIMIZE, routePayload.optimize)
        // The spatial reference goes in as its own toJson output, and the reader parses it with
        // AndroidQuartzSpatialReference.fromJson.
        carRouteJsonObject.put(JSON_KEY_ROUTE_PAYLOAD_SPATIAL_REFERENCE, routePayload.spatialReference.toJson())
        return carRouteJsonObject
    }

    @Throws(JSONException::class)
    private fun convertRouteStopToJsonObject(routeStop: Stop): JSONObject {
        val routeStopJsonObject = JSONObject()
        // Each stop becomes {"name":…, "geometry":…}, where the geometry is its toJson text;
        // convertJsonObjectToRouteStop reads both keys.
        routeStopJsonObject.put(JSON_KEY_ROUTE_PAYLOAD_ROUTE_STOP_NAME, routeStop.name)
        routeStopJsonObject.put(JSON_KEY_ROUTE_PAYLOAD_ROUTE_STOP_GEOMETRY, routeStop.geometry.toJson())
        return routeStopJsonObject
    }

    @Throws(JSONException::class)
    private fun toJsonObject(routePayload: RoutePayload.FeatureCollection): JSONObject {
        val routeFeatureCollectionJsonObject = JSONObject()
        // This yields route_payload.route_payload in the file, and
        // getRoutePayloadFeatureCollection reads that inner key.
        routeFeatureCollectionJsonObject.put(JSON_KEY_ROUTE_PAYLOAD, routePayload.toJson())
        return routeFeatureCollectionJsonObject
    }

    companion object {
        /**
         * toJson and fromJson share these keys, so renaming one stops existing files from being
         * read.
         */
        private val JSON_KEY_MAP_ID = "map_id"
        private val JSON_KEY_ROUTE_PAYLOAD_TYPE = "route_payload_type"
        private val JSON_KEY_ROUTE_PAYLOAD = "route_payload"
        private val JSON_KEY_LOCATION_LOG_FILEPATH = "location_log"

        private val JSON_KEY_ROUTE_PAYLOAD_STOPS = "stops"
        private val JSON_KEY_ROUTE_PAYLOAD_START = "start"
        private val JSON_KEY_ROUTE_PAYLOAD_OPTIMIZE = "optimize"
        private val JSON_KEY_ROUTE_PAYLOAD_SPATIAL_REFERENCE = "spatial_reference"

        private val JSON_KEY_ROUTE_PAYLOAD_ROUTE_STOP_NAME = "name"
        private val JSON_KEY_ROUTE_PAYLOAD_ROUTE_STOP_GEOMETRY = "geometry"

        /**
         * getRoutePayload matches on these tag values, so they must stay equal to what toJson
         * writes.
         */
        private val ROUTE_PAYLOAD_TYPE_PARAMETERIZED = "parameterized"
        private val ROUTE_PAYLOAD_TYPE_FEATURE_COLLECTION = "feature_collection"

        @Throws(JSONException::class)
        fun fromJson(json: String): RouteLog {
            // Malformed text, a missing key or a value of the wrong type makes these org.json
            // calls throw JSONException.
            val jsonObject = JSONObject(json)

            val mapId = jsonObject.getString(JSON_KEY_MAP_ID)
            val routePayloadType = jsonObject.getString(JSON_KEY_ROUTE_PAYLOAD_TYPE)
            val routePayloadJsonObject = jsonObject.getJSONObject(JSON_KEY_ROUTE_PAYLOAD)
            val locationLogFilePath = jsonObject.getString(JSON_KEY_LOCATION_LOG_FILEPATH)

            val routePayload = getRoutePayload(routePayloadType, routePayloadJsonObject)
            // The path is wrapped as it is, and whether the file exists is not checked here.
            val locationLogFileHandle = AndroidLogFileHandle(File(locationLogFilePath))
            return AndroidRouteLog(mapId, routePayload, locationLogFileHandle)
        }

        @Throws(JSONException::class)
        private fun getRoutePayload(routePayloadType: String, routePayloadJsonObject: JSONObject): RoutePayload {
            // An unrecognised tag throws a plain RuntimeException rather than a JSONException.
            when (routePayloadType) {
                ROUTE_PAYLOAD_TYPE_PARAMETERIZED -> return getRoutePayloadParameterized(routePayloadJsonObject)
                ROUTE_PAYLOAD_TYPE_FEATURE_COLLECTION -> return getRoutePayloadFeatureCollection(routePayloadJsonObject)
                else -> throw RuntimeException()
            }
        }

        @Throws(JSONException::class)
        private fun getRoutePayloadParameterized(routePayloadJsonObject: JSONObject): RoutePayload.Parameterized {
            val routeStopPoints = ArrayList<Stop>()
            val routeStopPointsJsonArray = routePayloadJsonObject.getJSONArray(JSON_KEY_ROUTE_PAYLOAD_STOPS)
            for (i in 0 until routeStopPointsJsonArray.length()) {
                val routeStopJsonObject = routeStopPointsJsonArray.getJSONObject(i)
                val routeStop = convertJsonObjectToRouteStop(routeStopJsonObject)
                routeStopPoints.add(routeStop)
            }
            // The reader requires the start key here and uses getJSONObject for it.
            val routeStartPointJsonObject = routePayloadJsonObject.getJSONObject(JSON_KEY_ROUTE_PAYLOAD_START)
            val routeStartPoint = convertJsonObjectToRouteStop(routeStartPointJsonObject)
            val optimize = routePayloadJsonObject.getBoolean(JSON_KEY_ROUTE_PAYLOAD_OPTIMIZE)
            val spatialReferenceJson = routePayloadJsonObject.getString(JSON_KEY_ROUTE_PAYLOAD_SPATIAL_REFERENCE)
            val spatialReference = AndroidQuartzSpatialReference.fromJson(spatialReferenceJson)

            // The constructor order is start, stops, spatial reference, optimize, which differs
            // from the order the fields are read in.
            return RoutePayload.Parameterized(routeStartPoint, routeStopPoints, spatialReference, optimize)
        }

        @Throws(JSONException::class)
        private fun convertJsonObjectToRouteStop(routeStopJsonObject: JSONObject): Stop {
            val name = routeStopJsonObject.getString(JSON_KEY_ROUTE_PAYLOAD_ROUTE_STOP_NAME)
            val geometryJson = routeStopJsonObject.getString(JSON_KEY_ROUTE_PAYLOAD_ROUTE_STOP_GEOMETRY)
            // A parsed geometry that is not a Point throws ClassCastException, and each stop is
            // rebuilt as a GeometryStop whatever Stop type was written.
            val geometry = AndroidQuartzPoint.fromJson(geometryJson) as Point
            return GeometryStop(geometry, name)
        }

        @Throws(JSONException::class)
        private fun getRoutePayloadFeatureCollection(routePayloadJsonObject: JSONObject): RoutePayload.FeatureCollection {
            val jsonStringRepresentation = routePayloadJsonObject.getString(JSON_KEY_ROUTE_PAYLOAD)
            return RoutePayload.FeatureCollection.fromJson(jsonStringRepresentation)
        }
    }
}
