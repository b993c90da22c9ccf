/*
 * Fetches autocomplete suggestions for typed text from a geocoding locator and wraps each one as a
 * SearchMapResult.Suggestion. search looks up and loads the locator, builds SuggestParameters
 * capped at maxResults (5 by default) and biased toward the request's normalized search location,
 * then calls suggestAsync only for Query requests. Any other request kind, a missing locator, or
 * any exception yields null.
 */
package com.esri.apps.androidsearchmap.service

import com.esri.apps.asalquartz.await
import com.esri.apps.asalquartz.awaitLoad
import com.esri.apps.core.collections.emptyToNull
import com.esri.apps.searchmap.service.api.SearchMapRequest
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.apps.searchmap.service.api.SearchMapService
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.tasks.geocode.LocatorTask
import com.esri.arcgisruntime.tasks.geocode.SuggestParameters
import com.esri.arcgisruntime.tasks.geocode.SuggestResult

class AndroidSuggestionSearchMapService(
    private val getLocatorTask: () -> LocatorTask?,
    private val maxResults: Int = 5
) : SearchMapService {

    override suspend fun search(searchMapRequest: SearchMapRequest): List<SearchMapResult>? {


        // There is no enabled flag here, so only a missing locator stops the search before
        // loading.
        val locatorTask = getLocatorTask()

        if (locatorTask == null) {
            return null
        }

        try {
            locatorTask.awaitLoad()
        } catch (throwable: Throwable) {
            return null
        }

        val suggestResults: List<SuggestResult>?
        try {
            val suggestParameters = createSuggestParameters(searchMapRequest)

            // Only Query requests produce suggestions; any other request leaves suggestResults
            // null, and search then returns null.
            suggestResults = when (searchMapRequest) {

                is SearchMapRequest.Query -> submitQuery(searchMapRequest, suggestParameters)

                else -> null
            }
        } catch (throwable: Throwable) {
            return null
        }

        val searchMapResults: List<SearchMapResult>?
        try {
            searchMapResults = suggestResults?.let { createSearchMapResults(it) }
        } catch (throwable: Throwable) {
            return null
        }

        return searchMapResults
    }

    private fun createSuggestParameters(searchMapRequest: SearchMapRequest): SuggestParameters {

        val suggestParameters = SuggestParameters()

        suggestParameters.maxResults = maxResults

        // A non-Point normalization result sets the preferred location to null through as?.
        searchMapRequest.searchLocation?.let { searchLocation ->
            suggestParameters.preferredSearchLocation =
                GeometryEngine.normalizeCentralMeridian(searchLocation) as? Point
        }

        return suggestParameters
    }

    internal suspend fun submitQuery(
        searchMapRequest: SearchMapRequest.Query,
        suggestParameters: SuggestParameters
    ): List<SuggestResult> {
        // A null locator at this second lookup, or a null from suggestAsync, falls back to an
        // empty list.
        return getLocatorTask()?.suggestAsync(searchMapRequest.text, suggestParameters)
            ?.await() ?: emptyList()
    }

    private fun createSearchMapResults(suggestResults: List<SuggestResult>): List<SearchMapResult>? {

        // Each SuggestResult is wrapped whole and keeps its order; emptyToNull decides whether an
        // empty list comes back as null.
        return suggestResults.emptyToNull()?.map { suggestResult ->

            SearchMapResult.Suggestion(suggestResult)
        }
    }
}
