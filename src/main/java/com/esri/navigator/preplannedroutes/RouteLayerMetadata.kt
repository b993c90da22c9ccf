package com.esri.navigator.preplannedroutes

import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.SpatialReference
import com.esri.arcgisruntime.portal.PortalItem
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

/**
 * Route layer metadata.
 */
data class RouteLayerMetadata(
    /** Unique id of the route layer on its portal. */
    val itemId: String,
    /** Simple descriptive name for the route layer. */
    val title: String,
    /** List of terms associated with the route layer. */
    val tags: Collection<String>,
    /** Geographic coverage of the route layer. */
    val xMin: Double?,
    val yMin: Double?,
    val xMax: Double?,
    val yMax: Double?,
    /** Spatial reference code of this layer. */
    val spatialReferenceWkid: Int?,
    /** Last modified date of the route layer on its portal. */
    val modified: Date?
) {
    /**
     * Constructs [RouteLayerMetadata] from a [PortalItem]'s metadata.
     *
     * @param item item to extract metadata from
     */
    constructor(item: PortalItem) : this(
        item.itemId,
        item.title,
        item.tags,
        item.extent,
        item.modified.time
    )

    /**
     * Constructs [RouteLayerMetadata] from the given parameters.
     *
     * @param itemId unique id of the route layer on its portal
     * @param title simple descriptive name for the route layer
     * @param tags list of terms associated with the route layer
     * @param extent geographic coverage of the route layer
     * @param modified last modified date of the route layer on its portal
     */
    constructor(
        itemId: String,
        title: String,
        tags: Collection<String>,
        extent: Envelope?,
        modified: Date
    ) : this(
        itemId,
        title,
        tags,
        extent?.xMin,
        extent?.yMin,
        extent?.xMax,
        extent?.yMax,
        extent?.spatialReference?.wkid,
        modified
    )

    /**
     * Returns the geographic coverage of the route layer, or `null` if any
     * of its bounds or its spatial reference is missing.
     */
    val extent: Envelope?
        get() = xMin?.let { x1 ->
            yMin?.let { y1 ->
                xMax?.let { x2 ->
                    yMax?.let { y2 ->
                        spatialReferenceWkid?.let { wkid ->
                            Envelope(x1, y1, x2, y2, SpatialReference.create(wkid))
                        }
                    }
                }
            }
        }

    /**
     * Returns a [RouteLayerMetadata] in JSON string format.
     *
     * @return JSON string representation of a RouteLayerMetadata
     */
    fun toJson() : String = JSONObject().apply {
        put(JSON_KEY_ITEM_ID, itemId)
        put(JSON_KEY_TITLE, title)
        put(JSON_KEY_TAGS, JSONArray(tags))
        // A null value passed to put removes the key, so missing bounds, spatial reference or date
        // are left out of the output. fromJson relies on that and reads an absent key back as
        // null.
        put(JSON_KEY_X_MIN, xMin)
        put(JSON_KEY_Y_MIN, yMin)
        put(JSON_KEY_X_MAX, xMax)
        put(JSON_KEY_Y_MAX, yMax)
        put(JSON_KEY_SPATIAL_REFERENCE_WKID, spatialReferenceWkid)
        put(JSON_KEY_MODIFIED, modified?.time)
    }.toString()

    /**
     * These keys define the stored JSON format. toJson and fromJson must use the same names, or
     * earlier output will no longer read back.
     */
    companion object {
        private const val JSON_KEY_ITEM_ID = "item_id"
        private const val JSON_KEY_TITLE = "title"
        private const val JSON_KEY_TAGS = "tags"
        private const val JSON_KEY_X_MIN = "x_min"
        private const val JSON_KEY_Y_MIN = "y_min"
        private const val JSON_KEY_X_MAX = "x_max"
        private const val JSON_KEY_Y_MAX = "y_max"
        // The key is named "spatial_reference", but it holds only the integer WKID, not a full
        // spatial reference object.
        private const val JSON_KEY_SPATIAL_REFERENCE_WKID = "spatial_reference"
        private const val JSON_KEY_MODIFIED = "modified"

        /**
         * Constructs [RouteLayerMetadata] from the given JSON-formatted string.
         *
         * @param json JSON-formatted string to deserialize into a [RouteLayerMetadata]
         *
         * @return a [RouteLayerMetadata] constructed from the given JSON-formatted string
         */
        @Suppress("unused")
        fun fromJson(json: String) : RouteLayerMetadata {
            // Malformed input throws JSONException rather than returning null.
            val jsonObject = JSONObject(json)
            // Item id, title and tags are required. getString and getJSONArray throw JSONException
            // when the key is absent, unlike the optional fields below.
            val itemId = jsonObject.getString(JSON_KEY_ITEM_ID)
            val title = jsonObject.getString(JSON_KEY_TITLE)
            val tagsJsonArray = jsonObject.getJSONArray(JSON_KEY_TAGS)
            // Tags are read back as strings in array order, so the result matches the collection
            // order that toJson wrote.
            val tags = (0 until tagsJsonArray.length()).map { tagsJsonArray.getString(it) }
            // Each bound is checked on its own. A partial set can round-trip, but the extent
            // property returns null unless all four bounds and the WKID are present.
            val xMin = when {
                jsonObject.has(JSON_KEY_X_MIN) -> jsonObject.getDouble(JSON_KEY_X_MIN)
                else -> null
            }
            val yMin = when {
                jsonObject.has(JSON_KEY_Y_MIN) -> jsonObject.getDouble(JSON_KEY_Y_MIN)
                else -> null
            }
            val xMax = when {
                jsonObject.has(JSON_KEY_X_MAX) -> jsonObject.getDouble(JSON_KEY_X_MAX)
                else -> null
            }
            val yMax = when {
                jsonObject.has(JSON_KEY_Y_MAX) -> jsonObject.getDouble(JSON_KEY_Y_MAX)
                else -> null
            }
            // getInt also accepts a numeric string, and it throws JSONException if the value
            // cannot be coerced.
            val spatialReferenceWkid = when {
                jsonObject.has(JSON_KEY_SPATIAL_REFERENCE_WKID) ->
                    jsonObject.getInt(JSON_KEY_SPATIAL_REFERENCE_WKID)
                else -> null
            }
            // The date is stored as epoch milliseconds from Date.time. For example, 0 reads back
            // as the epoch itself, not as null.
            val modified = when {
                jsonObject.has(JSON_KEY_MODIFIED) -> Date(jsonObject.getLong(JSON_KEY_MODIFIED))
                else -> null
            }

            // The primary constructor is used directly, so the stored primitives are kept as they
            // are and no Envelope is built here.
            return RouteLayerMetadata(
                itemId,
                title,
                tags,
                xMin,
                yMin,
                xMax,
                yMax,
                spatialReferenceWkid,
                modified
            )
        }
    }
}
