/*
 * Sends one request to every wrapped service concurrently and collects all non-null result lists
 * into one shared list, which is passed through emptyToNull before it is returned.
 */
package com.esri.apps.searchmap.service

import com.esri.apps.core.collections.emptyToNull
import com.esri.apps.searchmap.service.api.SearchMapRequest
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.apps.searchmap.service.api.SearchMapService
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class ParallelCompositeSearchMapService(private val services: List<SearchMapService>) : SearchMapService {

    override suspend fun search(searchMapRequest: SearchMapRequest): List<SearchMapResult>? {
        val results: MutableList<SearchMapResult> = mutableListOf()

        // If any service throws, this scope cancels the other searches and rethrows the failure.
        coroutineScope {
            val jobs = services.map { service ->
                launch {
                    service.search(searchMapRequest)?.let { resultsFromService ->
                        synchronized(results) {
                            // The lock stops concurrent appends from corrupting the list. Each
                            // service's results stay together, but the groups follow completion
                            // order, not the order of services.
                            results.addAll(resultsFromService)
                        }
                    }
                }
            }

            // These jobs are children of this scope; waiting on each one keeps results from
            // returning early.
            jobs.forEach { it.join() }
        }

        return results.emptyToNull()
    }

}
