/*
 * Fans one search request out to a single-layer search service for each configured layer field,
 * runs them concurrently and merges their results. The per-layer services are built lazily on the
 * first search from the configuration's layer-to-field map. Each one gets this object's swatch
 * maker, which renders a symbol to a bitmap using the held context, and the per-query feature cap.
 * Results from the concurrent coroutines go into one shared list under a lock and are then
 * deduplicated.
 */
package com.esri.apps.androidsearchmap.service

import android.content.Context
import android.graphics.Bitmap

import com.esri.apps.asalquartz.map.createSwatchAsync
import com.esri.apps.core.collections.emptyToNull
import com.esri.apps.searchmap.service.api.SearchMapRequest
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.apps.searchmap.service.api.SearchMapService
import com.esri.apps.searchmap.service.config.MapSearchConfiguration
import com.esri.arcgisruntime.symbology.Symbol

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class AndroidFeatureSearchMapService(
    private val context: Context,
    val searchConfiguration: MapSearchConfiguration,
    val maxFeaturesPerQuery: Int = 12
) : SearchMapService {

    private val singleLayerFeatureSearchMapServices by lazy {
        mutableSetOf<AndroidSingleLayerFeatureSearchMapService>().apply {
            // A null layer map leaves the set empty, so search then launches nothing.
            searchConfiguration.layerFieldConfigurations?.forEach { (layer, layerFieldConfigurations) ->
                layerFieldConfigurations.forEach { layerFieldConfiguration ->
                    add(AndroidSingleLayerFeatureSearchMapService(
                        layer,
                        layerFieldConfiguration,
                        ::createSwatch,
                        maxFeaturesPerQuery))
                }
            }
        }
    }

    private suspend fun createSwatch(runtimeSymbol: Symbol): Bitmap? = runtimeSymbol.createSwatchAsync(context)

    override suspend fun search(searchMapRequest: SearchMapRequest): List<SearchMapResult>? {
        // When search is disabled, no per-layer service is built or queried and the caller gets
        // null rather than a list.
        return if (!searchConfiguration.isSearchEnabled) null
        else {
            val overallResults = mutableListOf<SearchMapResult>()
            coroutineScope {
                singleLayerFeatureSearchMapServices.map { singleLayerFeatureSearchMapService ->
                    launch {
                        val results = singleLayerFeatureSearchMapService.search(searchMapRequest)
                        // Results from a child whose coroutine was cancelled are discarded instead
                        // of merged.
                        if (!isActive) return@launch
                        results?.let {
                            // Depending on the caller's dispatcher, children may run in parallel,
                            // so each addAll locks the shared list.
                            synchronized(overallResults) {
                                overallResults.addAll(it)
                            }
                        }
                    }
                }.joinAll()
            }
            // Duplicates across layers are dropped by equality, keeping the order of first
            // occurrence.
            overallResults.distinct().emptyToNull()
        }
    }


}
