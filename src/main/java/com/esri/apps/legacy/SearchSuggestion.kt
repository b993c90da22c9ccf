package com.esri.apps.legacy

import com.esri.arcgisruntime.tasks.geocode.SuggestResult

/**
 * Recent entries may carry a place result; suggestions always carry a SuggestResult, and the
 * private constructor keeps type and payload consistent.
 */
data class SearchSuggestion private constructor(
    val type: Type,
    val title: String,
    val placeResult: FindPlaceResult?,
    val suggestion: SuggestResult?,
    val query: String // Track which query string generated this because we need to highlight in search view
) {
    /**
     * Ordinals are stored in cursors and read back by position, so order matters.
     */
    enum class Type {
        RECENT, SUGGESTION
    }

    //Recent
    constructor(
        title: String,
        query: String
    ): this(Type.RECENT, title, null, null, query)

    //Recent
    constructor(
        placeResult: FindPlaceResult,
        query: String
    ): this(Type.RECENT, placeResult.searchString, placeResult, null, query)

    //Suggestion
    constructor(
        suggestion: SuggestResult,
        query: String
    ): this(Type.SUGGESTION, suggestion.label, null, suggestion, query)
}
