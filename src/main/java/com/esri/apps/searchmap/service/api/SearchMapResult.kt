/*
 * Models every kind of answer a search service can return, as a sealed hierarchy. Coordinate,
 * Place and Suggestion are data classes, while Feature is abstract and filled in by
 * implementations. Each instance gets its own random identifier when it is created.
 */
package com.esri.apps.searchmap.service.api

import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.layers.LayerContent
import com.esri.arcgisruntime.tasks.geocode.SuggestResult

import java.util.UUID

/**
 * Defines all possible data results from a search service
 */
sealed class SearchMapResult private constructor() {

    /**
     * Declared in the base class body, so the data classes leave it out of equals and hashCode:
     * two Place results with identical fields compare equal yet have different uniqueId values.
     */
    val uniqueId = UUID.randomUUID().toString()

    data class Coordinate(
        val title: String,
        val geometry: Geometry,
        val type: Type,
        val typeName: String
    ) : SearchMapResult() {
        enum class Type {
            GARS, GEOREF, LAT_LONG, MGRS, USNG, UTM
        }
    }

    abstract class Feature : SearchMapResult() {
        abstract val title: String
        abstract val geometry: Geometry
        abstract val attributes: Map<String, Any?>
        abstract val feature: com.esri.arcgisruntime.data.Feature
        abstract val layerContent: LayerContent
        abstract suspend fun getSymbolImage(): Any?
    }

    data class Place(
        val title: String,
        val geometry: Geometry,
        val extent: Envelope?,
        val abbreviatedTitle: String?,
        val detail: String?,
        val placeType: String?,
        val address: String?,
        val phone: String?,
        val url: String?,
        val geocodeScore: Double
    ) : SearchMapResult()

    /**
     * This is the only variant without a geometry, so extent-based filtering cannot place it.
     */
    data class Suggestion(
        val suggestion: SuggestResult
    ) : SearchMapResult()
}
