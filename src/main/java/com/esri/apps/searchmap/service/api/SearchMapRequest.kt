/*
 * Describes what a search is based on: either free text (Query) or a picked SuggestResult
 * (Suggestion). Both carry an optional spatial reference and search location. The private
 * constructor means these two nested classes are the only kinds of request.
 */
package com.esri.apps.searchmap.service.api

import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReference
import com.esri.arcgisruntime.tasks.geocode.SuggestResult

/**
 * A search request to base the search upon
 */
sealed class SearchMapRequest private constructor(
    val spatialReference: SpatialReference?,
    val searchLocation: Point?
) {
    class Query(
        val text: String,
        spatialReference: SpatialReference?,
        searchLocation: Point?
    ) : SearchMapRequest(spatialReference, searchLocation)

    class Suggestion(
        val suggestion: SuggestResult,
        spatialReference: SpatialReference?,
        searchLocation: Point?
    ) : SearchMapRequest(spatialReference, searchLocation)
}
