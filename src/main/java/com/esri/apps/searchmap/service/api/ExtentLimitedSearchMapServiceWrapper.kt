/*
 * Wraps another SearchMapService so callers only see results lying inside a fixed envelope. Each
 * search goes to the inner service. A Coordinate, Feature or Place result is kept only if
 * GeometryEngine.contains places its geometry inside maxExtent, and Suggestion results are
 * dropped.
 */
package com.esri.apps.searchmap.service.api

import com.esri.apps.core.collections.emptyToNull
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.GeometryEngine

/**
 * Wraps a SearchMapService and returns only SearchMapResults within a given max extent
 */
class ExtentLimitedSearchMapServiceWrapper(
    private val innerSearchMapService: SearchMapService,
    private val maxExtent: Envelope
) : SearchMapService {

    /**
     * A null answer from the inner service passes straight through. Otherwise the filtered list is
     * handed to emptyToNull, which matters when every result has been filtered away.
     */
    override suspend fun search(searchMapRequest: SearchMapRequest): List<SearchMapResult>? {
        return innerSearchMapService.search(searchMapRequest)?.let { searchResults ->
            emptyToNull(searchResults.filter { searchMapResult -> isSearchMapResultInMaxExtent(searchMapResult) })
        }
    }

    /**
     * Only Suggestion reaches the else branch, since it has no geometry, so suggestions never come
     * out of this wrapper.
     */
    private fun isSearchMapResultInMaxExtent(searchMapResult: SearchMapResult) = when (searchMapResult) {
        is SearchMapResult.Coordinate -> isSearchMapResultInExtent(searchMapResult)
        is SearchMapResult.Feature -> isSearchMapResultInExtent(searchMapResult)
        is SearchMapResult.Place -> isSearchMapResultInExtent(searchMapResult)
        else -> false
    }

    private fun isSearchMapResultInExtent(searchMapResult: SearchMapResult.Coordinate): Boolean =
        isGeometryInExtent(searchMapResult.geometry)

    private fun isSearchMapResultInExtent(searchMapResult: SearchMapResult.Feature): Boolean =
        isGeometryInExtent(searchMapResult.geometry)

    private fun isSearchMapResultInExtent(searchMapResult: SearchMapResult.Place): Boolean =
        isGeometryInExtent(searchMapResult.geometry)

    /**
     * A geometry that crosses the edge of maxExtent fails containment and is removed whole rather
     * than clipped.
     */
    private fun isGeometryInExtent(geometry: Geometry): Boolean = GeometryEngine.contains(maxExtent, geometry)
}
