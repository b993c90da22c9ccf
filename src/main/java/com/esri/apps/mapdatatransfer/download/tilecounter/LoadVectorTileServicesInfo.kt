/*
 * Starts two concurrent jobs in the caller's scope for each vector tiled layer. The jobs fill the
 * estimator's service-info and tile-map tables under the layer's key, which is its source URI or
 * else its name. Callers await the added jobs before reading either table.
 */
package com.esri.apps.mapdatatransfer.download.tilecounter

import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal suspend fun (TileCountEstimator).loadVectorTileServicesInfo(coroutineScope: CoroutineScope, vectorTileLayers: Collection<ArcGISVectorTiledLayer>, vectorTileServicesInfoJobs: MutableList<Deferred<Unit>>) {
    vectorTileLayers.forEach { vectorTileLayer ->
        val layerId = vectorTileLayer.key
        // Launch service info retrieval for the layer
        vectorTileServicesInfoJobs.add(coroutineScope.async {
            // Always stores an entry, because a failed fetch yields default info.
            vectorTileServiceInfos[layerId] = fetchVectorTileServiceInfo(vectorTileLayer)
        })
        // Launch tile map retrieval; only a found tile map is stored
        vectorTileServicesInfoJobs.add(coroutineScope.async<Unit> {
            // Null means there is no tile map URI or the fetch failed, so no entry is stored.
            fetchVectorTileMap(vectorTileLayer)?.also {
                vectorTileLayerTileMaps[layerId] = it
            }
        })
    }
}
