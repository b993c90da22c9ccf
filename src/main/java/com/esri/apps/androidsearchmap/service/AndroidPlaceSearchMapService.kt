/*
 * Runs place searches against a geocoding locator and turns the matches into place results for the
 * search map. search checks the enabled flag, fetches and loads the locator, builds
 * GeocodeParameters from the request, geocodes either the query text or the chosen suggestion, and
 * maps each GeocodeResult through GeocodeResultValues into a SearchMapResult.Place. Each failing
 * step, from a disabled flag to an exception while mapping, returns null instead of throwing, so
 * null covers both skipped searches and errors.
 */
package com.esri.apps.androidsearchmap.service

import com.esri.apps.asalcomponents.geocode.GeocodeResultValues
import com.esri.apps.asalquartz.awaitLoad
import com.esri.apps.core.collections.emptyToNull
import com.esri.apps.legacyconcurrency.await
import com.esri.apps.searchmap.service.api.SearchMapRequest
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.apps.searchmap.service.api.SearchMapService
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.tasks.geocode.GeocodeParameters
import com.esri.arcgisruntime.tasks.geocode.GeocodeResult
import com.esri.arcgisruntime.tasks.geocode.LocatorTask

/**
 * The two function parameters are called on every search, so the enabled check and the locator
 * lookup reflect the state at call time.
 */
class AndroidPlaceSearchMapService(
    private val commaSeparator: String,
    private val getLocatorTask: () -> LocatorTask?,
    private val maxResults: Int = 12,
    private val isPlacesSearchEnabled: () -> Boolean
) : SearchMapService {

    override suspend fun search(searchMapRequest: SearchMapRequest): List<SearchMapResult>? {

        // Checked first so that a disabled search never touches the locator.
        if (!isPlacesSearchEnabled()) {
            return null
        }

        val locatorTask = getLocatorTask()

        if (locatorTask == null) {
            return null
        }

        // The locator is loaded before geocodeAsync is used, and a load failure ends the search
        // with null instead of propagating.
        try {
            locatorTask.awaitLoad()
        } catch (throwable: Throwable) {
            return null
        }

        val geocodeResults: List<GeocodeResult>
        try {
            val runtimeGeocodeParameters = createRuntimeGeocodeParameters(searchMapRequest)

            // The when is used as a value, so it must be exhaustive: a Query geocodes its free
            // text and a Suggestion geocodes the chosen suggestion, both with the same parameters.
            geocodeResults = when (searchMapRequest) {
                is SearchMapRequest.Query -> submitQuery(searchMapRequest, runtimeGeocodeParameters)
                is SearchMapRequest.Suggestion -> submitSuggestion(
                    searchMapRequest,
                    runtimeGeocodeParameters
                )
            }
        } catch (throwable: Throwable) {
            return null
        }

        val searchMapResults: List<SearchMapResult>?
        try {
            searchMapResults = createSearchMapResults(geocodeResults)
        } catch (throwable: Throwable) {
            return null
        }

        return searchMapResults
    }

    private fun createRuntimeGeocodeParameters(searchMapRequest: SearchMapRequest): GeocodeParameters {

        val parameters = GeocodeParameters()
        // Results come back in the request's spatial reference, and at most maxResults (12 by
        // default) are requested.
        parameters.outputSpatialReference = searchMapRequest.spatialReference
        parameters.maxResults = maxResults

        // If normalizing yields something other than a Point, as? sets the preferred location to
        // null instead of throwing.
        searchMapRequest.searchLocation?.let { searchLocation ->
            // Normalize the location across the central meridian.
            parameters.preferredSearchLocation =
                GeometryEngine.normalizeCentralMeridian(searchLocation) as? Point
        }

        // The wildcard requests all result attributes, not only the default set.
        parameters.resultAttributeNames.add("*")

        return parameters
    }

    internal suspend fun submitQuery(
        searchMapRequest: SearchMapRequest.Query,
        runtimeGeocodeParameters: GeocodeParameters
    ): List<GeocodeResult> {
        // Looks the locator up again through getLocatorTask; if that lookup or the awaited call
        // gives null, the result is an empty list.
        return getLocatorTask()?.geocodeAsync(searchMapRequest.text, runtimeGeocodeParameters)
            ?.await() ?: emptyList()
    }

    internal suspend fun submitSuggestion(
        searchMapRequest: SearchMapRequest.Suggestion,
        runtimeGeocodeParameters: GeocodeParameters
    ): List<GeocodeResult> {
        return getLocatorTask()?.geocodeAsync(searchMapRequest.suggestion, runtimeGeocodeParameters)
            ?.await() ?: emptyList()
    }

    private fun createSearchMapResults(geocodeResults: List<GeocodeResult>): List<SearchMapResult>? {

        // Whenever emptyToNull yields null, search returns null instead of a list.
        val results = geocodeResults.emptyToNull() ?: return null

        return results.map { runtimeGeocodeResult ->

            val geocodeResultValues = GeocodeResultValues(runtimeGeocodeResult, commaSeparator)

            // One Place is built per geocode result, in the same order, with the result's type
            // going to placeType and its score to geocodeScore.
            SearchMapResult.Place(
                title = geocodeResultValues.title,
                geometry = geocodeResultValues.geometry,
                extent = geocodeResultValues.extent,
                abbreviatedTitle = geocodeResultValues.abbreviatedTitle,
                detail = geocodeResultValues.detail,
                placeType = geocodeResultValues.type,
                address = geocodeResultValues.address,
                phone = geocodeResultValues.phone,
                url = geocodeResultValues.url,
                geocodeScore = geocodeResultValues.score
            )
        }
    }
}
