/*
 * Describes the two ways a route can be supplied. One is a start point plus stops with solving
 * options; the other is a prepared feature collection with its layer metadata. Only the feature
 * collection form round-trips through JSON, by wrapping both parts in one object.
 */
package com.esri.navigator.routing

import com.esri.apps.asal.geometry.SpatialReference
import com.esri.apps.asal.routing.RouteTravelMode
import com.esri.navigator.preplannedroutes.RouteLayerMetadata
import org.json.JSONObject

sealed class RoutePayload {
    data class Parameterized(
            val routeStartPoint: Stop,
            val routeStopPoints: List<Stop>,
            val spatialReference: SpatialReference,
            val optimize: Boolean = false,
            val travelMode: RouteTravelMode? = null
            ) : RoutePayload()

    data class FeatureCollection(
            val featureCollection: com.esri.arcgisruntime.data.FeatureCollection,
            val routeLayerMetadata: RouteLayerMetadata
    ) : RoutePayload() {

        fun toJson(): String {
            val jsonObject = JSONObject()
            // Each part goes in as the output of its own toJson, and fromJson reads it back with
            // getString and passes the text to the matching parser.
            jsonObject.put(JSON_KEY_FEATURE_COLLECTION, featureCollection.toJson())
            jsonObject.put(JSON_KEY_ROUTE_LAYER_METADATA, routeLayerMetadata.toJson())
            return jsonObject.toString()
        }

        companion object {
            const val JSON_KEY_FEATURE_COLLECTION = "feature_collection"
            const val JSON_KEY_ROUTE_LAYER_METADATA = "route_layer_metadata"

            fun fromJson(json: String): FeatureCollection {
                val jsonObject = JSONObject(json)
                // getString throws JSONException when a key is missing, so the input must follow
                // the layout written by toJson.
                val featureCollection = com.esri.arcgisruntime.data.FeatureCollection.fromJson(
                        jsonObject.getString(JSON_KEY_FEATURE_COLLECTION))
                val routeLayerMetadata = RouteLayerMetadata.fromJson(
                        jsonObject.getString(JSON_KEY_ROUTE_LAYER_METADATA))
                return FeatureCollection(featureCollection, routeLayerMetadata)
            }

        }
    }
}
