package com.esri.apps.searchmap.service.api

/**
 * Implementations can be wrapped, as the extent-limited wrapper does, to filter results.
 */
interface SearchMapService {
    /**
     * Search for things by location and text input
     *
     * @param searchMapRequest The search request to search by
     * @return A list of results based on the search request, or null if there were no results
     */
    suspend fun search(searchMapRequest: SearchMapRequest): List<SearchMapResult>?
}
