package com.esri.apps.searchmap.service

import com.esri.apps.searchmap.service.api.SearchMapRequest
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.apps.searchmap.service.api.SearchMapService

// Executes each request sequentially, stopping to return results at the first service to return non-null
class SequentialCompositeSearchMapService(private val services: List<SearchMapService>) : SearchMapService {

    override suspend fun search(searchMapRequest: SearchMapRequest): List<SearchMapResult>? {
        // A non-null empty list still stops the loop, and later services are never called.
        services.forEach { service ->
            service.search(searchMapRequest)?.let { return it }
        }
        // Reached when every service returned null or the list of services is empty.
        return null
    }

}
