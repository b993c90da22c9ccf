/*
 * Flattens the grouped result view models of a SearchMapResultsViewModel into one ordered list of
 * headers, items and dividers for binding. It rebuilds that list once at construction and again
 * whenever the wrapped view model reports a change to one of a fixed set of bound properties, then
 * notifies binding that the list changed. When there are recent searches but no results and no
 * query text, only the recent-searches section is shown. Otherwise sections appear in the order
 * coordinates, features grouped by layer, places, suggestions. The fixed headers and the divider
 * are reused across rebuilds, while per-layer and place headers are created fresh each time.
 */
package com.esri.navigator.map.search

import android.databinding.Bindable
import android.databinding.Observable
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidmapelementui.MapElementSectionHeaderViewModel
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.DividerViewModel
import com.esri.apps.mvvmcomponents.databinding.addOnPropertyChangedCallback
import com.esri.apps.mvvmcomponents.results.NoResultsViewModel
import com.esri.arcgisruntime.layers.LayerContent
import com.esri.navigator.R

class SearchMapResultsConglomeratorViewModel(
        private val resourceProvider: ResourceProvider,
        private val searchMapResultsViewModel: SearchMapResultsViewModel
) : ViewModel(R.layout.search_map_results_view_model) {

    /**
     * Mutated in place, while resultViewModels exposes it read-only, so bound views see the same
     * list object change on each rebuild.
     */
    private val _resultViewModels = ArrayList<ViewModel>()

    @get:Bindable
    val resultViewModels: List<ViewModel>
        get() = _resultViewModels

    val noResultsViewModel: NoResultsViewModel by lazy { searchMapResultsViewModel.noResultsViewModel }

    private val recentMapSearchesHeader = MapElementSectionHeaderViewModel(
            resourceProvider.getString(R.string.search_map_recent_searches_header)
    )
    private val coordinatesHeader = MapElementSectionHeaderViewModel(
            resourceProvider.getString(R.string.coordinates_title)
    )
    private val suggestionsHeader = MapElementSectionHeaderViewModel(
            resourceProvider.getString(R.string.search_map_suggestions_header)
    )
    private val divider = DividerViewModel()

    init {
        updateExposedViewModels()
        // data binding ids of the search results properties that trigger a refresh
        val boundProperties = setOf(194, 209, 227)
        // Locks on this view model so that two change notifications arriving on different threads
        // cannot interleave clearing and refilling the list.
        val searchMapResultsPropertyChangedCallback = { _: Observable?, propertyId: Int ->
            synchronized(this@SearchMapResultsConglomeratorViewModel) {
                if (boundProperties.contains(propertyId)) {
                    updateExposedViewModels()
                }
            }
        }
        (searchMapResultsViewModel as Observable).addOnPropertyChangedCallback(searchMapResultsPropertyChangedCallback)
    }

    private fun updateExposedViewModels() {
        // Cleared first so each rebuild starts empty rather than appending to the previous
        // contents.
        _resultViewModels.clear()
        if (searchMapResultsViewModel.hasRecentMapSearches && !searchMapResultsViewModel.hasResults && !searchMapResultsViewModel.hasQueryText) {
            addRecentMapSearchResults()
        } else {
            if (searchMapResultsViewModel.hasCoordinateResults) {
                addCoordinateSearchResults()
            }
            // Example: with coordinates and only suggestions, the list becomes coordinates header,
            // coordinate items, divider, suggestions header, suggestion items; no feature divider
            // follows because there are no features.
            if (shouldPlaceDividerAfterCoordinates()) {
                addDivider()
            }
            if (searchMapResultsViewModel.hasFeatureResults) {
                addFeatureSearchResults()
            }
            if (shouldPlaceDividerAfterFeatures()) {
                // No divider is ever placed between the places and suggestions sections.
                addDivider()
            }
            if (searchMapResultsViewModel.hasPlaceResults) {
                addPlaceSearchResults()
            }
            if (searchMapResultsViewModel.hasSuggestionResults) {
                addSuggestionSearchResults()
            }
        }
        // data binding id of resultViewModels
        notifyPropertyChanged(192)
    }

    private fun addRecentMapSearchResults() {
        _resultViewModels.add(recentMapSearchesHeader)
        _resultViewModels.addAll(searchMapResultsViewModel.recentMapSearchViewModels)
    }

    private fun addCoordinateSearchResults() {
        _resultViewModels.add(coordinatesHeader)
        _resultViewModels.addAll(searchMapResultsViewModel.coordinateSearchResultViewModels)
    }

    private fun addFeatureSearchResults() {
        var index = 0
        val featureResultsCount = searchMapResultsViewModel.featureSearchResultViewModels.size
        // Layers sorted by name give a stable order. index counts the layer groups written so that
        // a divider goes between groups but not after the last one; e.g. three layers give two
        // dividers.
        searchMapResultsViewModel.featureSearchResultViewModels.keys.sortedBy { it.name }.forEach { layerContent ->
            searchMapResultsViewModel.featureSearchResultViewModels[layerContent]?.let { itemViewModels ->
                _resultViewModels.add(MapElementSectionHeaderViewModel(getFeatureSearchResultsHeaderTitle(layerContent, itemViewModels)))
                _resultViewModels.addAll(itemViewModels)
                index++
                if (index < featureResultsCount) {
                    addDivider()
                }
            }
        }
    }

    /**
     * Example: a layer named Hydrants with 3 items uses the format string with the name and 3,
     * while a layer with a single item uses just its name.
     */
    private fun getFeatureSearchResultsHeaderTitle(layerContent: LayerContent, itemViewModels: List<ViewModel>) = if (itemViewModels.size > 1) {
        resourceProvider.getString(R.string.feature_header_format, layerContent.name, itemViewModels.size)
    } else {
        layerContent.name
    }

    private fun addPlaceSearchResults() {
        _resultViewModels.add(MapElementSectionHeaderViewModel(getPlaceSearchResultsHeaderTitle()))
        _resultViewModels.addAll(searchMapResultsViewModel.placeSearchResultViewModels)
    }

    /**
     * Makes the same singular or plural choice as the feature headers, but counts place results.
     */
    private fun getPlaceSearchResultsHeaderTitle() = if (searchMapResultsViewModel.placeSearchResultViewModels.size > 1) {
        resourceProvider.getString(R.string.search_map_places_header_format, searchMapResultsViewModel.placeSearchResultViewModels.size)
    } else {
        resourceProvider.getString(R.string.search_map_places_header)
    }

    private fun addSuggestionSearchResults() {
        _resultViewModels.add(suggestionsHeader)
        _resultViewModels.addAll(searchMapResultsViewModel.suggestionSearchResultViewModels)
    }

    /**
     * True only when a coordinates section exists and at least one later section follows it.
     */
    private fun shouldPlaceDividerAfterCoordinates() = searchMapResultsViewModel.hasCoordinateResults && (searchMapResultsViewModel.hasFeatureResults || searchMapResultsViewModel.hasPlaceResults || searchMapResultsViewModel.hasSuggestionResults)

    private fun shouldPlaceDividerAfterFeatures() = searchMapResultsViewModel.hasFeatureResults && (searchMapResultsViewModel.hasPlaceResults || searchMapResultsViewModel.hasSuggestionResults)

    private fun addDivider() {
        _resultViewModels.add(divider)
    }

}
