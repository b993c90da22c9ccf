package com.esri.apps.searchmap.data

import com.esri.apps.event.Event
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.arcgisruntime.layers.LayerContent

/**
 * A repository of managed searched results from search requests.
 */
interface SearchMapResultsRepository {
    
    /**
     * Event raised when: Search results have changed.
     */
    val resultsChangedEvent: Event<Unit>
    
    /**
     * All search results or null.
     */
    val allResults: List<SearchMapResult>?
    
    /**
     * The coordinate results or null.
     */
    val coordinateResults: List<SearchMapResult.Coordinate>?
    
    /**
     * The feature results or null.
     */
    val featureResults: Map<LayerContent, List<SearchMapResult.Feature>>?
    
    /**
     * The place results or null.
     */
    val placeResults: List<SearchMapResult.Place>?
    
    /**
     * The suggestion results or null
     */
    val suggestionResults: List<SearchMapResult.Suggestion>?

    /**
     * Replaces the search results.
     */
    fun updateResults(searchMapResults: List<SearchMapResult>?)
}
