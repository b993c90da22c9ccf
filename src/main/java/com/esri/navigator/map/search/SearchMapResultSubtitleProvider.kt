package com.esri.navigator.map.search

import com.esri.apps.searchmap.service.api.SearchMapResult

/**
 * A provider of subtitle strings for varying instances of [SearchMapResult].
 */
class SearchMapResultSubtitleProvider(
        private val getCoordinateSubtitle: (suspend (SearchMapResult.Coordinate) -> String?)? = null,
        private val getFeatureSubtitle: (suspend (SearchMapResult.Feature) -> String?)? = null,
        private val getPlaceSubtitle: (suspend (SearchMapResult.Place) -> String?)? = null,
        private val getSuggestionSubtitle: (suspend (SearchMapResult.Suggestion) -> String?)? = null
) {

    /**
     * Responds with a subtitle [String] for the given [SearchMapResult] instance.
     */
    suspend fun getSubtitle(searchMapResult: SearchMapResult) = when (searchMapResult) {
        is SearchMapResult.Coordinate -> getCoordinateSubtitle?.invoke(searchMapResult)
        is SearchMapResult.Feature -> getFeatureSubtitle?.invoke(searchMapResult)
        is SearchMapResult.Place -> getPlaceSubtitle?.invoke(searchMapResult)
        is SearchMapResult.Suggestion -> getSuggestionSubtitle?.invoke(searchMapResult)
    }


}
