/*
 * Holds the latest search results along with per-type views derived from them. updateResults
 * stores the full list, builds typed lists by filtering with safe casts, groups features by their
 * layer content, and only then raises resultsChangedEvent, so handlers read the already-updated
 * properties.
 */
package com.esri.apps.searchmap.data

import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.arcgisruntime.layers.LayerContent

/**
 * An implementation of [SearchMapResultsRepository] that writes its properties.
 */
class WritableSearchMapResultsRepository : SearchMapResultsRepository {

    /**
     * The raisable event is private and exposed only as a read-only Event, so only this class can
     * raise it.
     */
    private val _resultsChangedEvent = RaisableEventImpl<Unit>()
    override val resultsChangedEvent: Event<Unit> = _resultsChangedEvent

    /**
     * Null until updateResults is first called, and null again whenever it is passed null.
     */
    private var _allResults: List<SearchMapResult>? = null
    override val allResults: List<SearchMapResult>? get() = _allResults

    private var _coordinateResults: List<SearchMapResult.Coordinate>? = null
    override val coordinateResults: List<SearchMapResult.Coordinate>? get() = _coordinateResults

    private var _featureResults: Map<LayerContent, List<SearchMapResult.Feature>>? = null
    override val featureResults: Map<LayerContent, List<SearchMapResult.Feature>>? get() = _featureResults

    private var _placeResults: List<SearchMapResult.Place>? = null
    override val placeResults: List<SearchMapResult.Place>? get() = _placeResults

    private var _suggestionResults: List<SearchMapResult.Suggestion>? = null
    override val suggestionResults: List<SearchMapResult.Suggestion>? get() = _suggestionResults

    /**
     * Updates the repository's properties with the provided search results and raises [resultsChangedEvent].
     */
    override fun updateResults(searchMapResults: List<SearchMapResult>?) {
        _allResults = searchMapResults
        _coordinateResults = getCoordinateResults(searchMapResults)
        _featureResults = getFeatureResults(searchMapResults)
        _placeResults = getPlaceResults(searchMapResults)
        _suggestionResults = getSugestionResults(searchMapResults)
        // Raised after every property is assigned; raising it earlier would let subscribers see a
        // mix of old and new results.
        _resultsChangedEvent.raise(this, Unit)
    }

    /**
     * Null input yields null, while a list with no coordinates yields an empty list rather than
     * null.
     */
    private fun getCoordinateResults(searchMapResults: List<SearchMapResult>?): List<SearchMapResult.Coordinate>? =
            searchMapResults?.mapNotNull { it as? SearchMapResult.Coordinate }

    /**
     * Unlike the other views, an empty grouping becomes null, so results holding only places give
     * null here instead of an empty map.
     */
    private fun getFeatureResults(searchMapResults: List<SearchMapResult>?): Map<LayerContent, List<SearchMapResult.Feature>>? =
            searchMapResults?.mapNotNull { it as? SearchMapResult.Feature }
                    ?.groupBy { it.layerContent }
                    ?.let { if (it.isEmpty()) null else it }

    private fun getPlaceResults(searchMapResults: List<SearchMapResult>?): List<SearchMapResult.Place>? =
            searchMapResults?.mapNotNull { it as? SearchMapResult.Place }

    private fun getSugestionResults(searchMapResults: List<SearchMapResult>?): List<SearchMapResult.Suggestion>? =
            searchMapResults?.mapNotNull { it as? SearchMapResult.Suggestion }
}
