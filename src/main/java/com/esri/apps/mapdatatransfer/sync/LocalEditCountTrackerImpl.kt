/*
 * Sums the local adds, updates and deletes of every ArcGIS feature table in a map, then saves the
 * total through the sync info repository under the user and item IDs. Tables come from feature
 * layers among the operational layers plus the map's standalone tables, and are collected anew on
 * each access. updateLocalEditCount computes the total first, then stores it.
 */
package com.esri.apps.mapdatatransfer.sync

import com.esri.apps.core.logDebug
import com.esri.arcgisruntime.data.ArcGISFeatureTable
import com.esri.arcgisruntime.layers.FeatureLayer
import com.esri.arcgisruntime.mapping.ArcGISMap
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class LocalEditCountTrackerImpl(
    val userId: String?,
    val itemId: String,
    val map: ArcGISMap,
    val syncInfoRepository: SyncInfoRepository) : LocalEditCountTracker {

    private val layerFeatureTables: Collection<ArcGISFeatureTable>
        get() {
            return map.operationalLayers
                .filterIsInstance<FeatureLayer>()
                .mapNotNull { it.featureTable as? ArcGISFeatureTable }
        }

    private val standaloneFeatureTables: Collection<ArcGISFeatureTable>
        get() {
            return map.tables.filterIsInstance<ArcGISFeatureTable>()
        }

    private val featureTables: Collection<ArcGISFeatureTable>
        get() {
            return listOf(layerFeatureTables, standaloneFeatureTables).flatten()
        }

    override suspend fun updateLocalEditCount() {
        logDebug(this, "updateLocalEditCount:")
        val localEditCount = calculateLocalEditCount()
        saveLocalEditCount(localEditCount)
    }


    // Returns the total count of local edits to feature tables in the map.
    internal suspend fun calculateLocalEditCount(): Long {
        logDebug(this, "calculateLocalEditCount:")
        // Each coroutineScope returns only after its async child finishes, so tables are counted
        // one at a time. The fold adds the results starting from 0, so a map without feature
        // tables gives 0.
        val result = featureTables.map { ft ->
            coroutineScope { async { ft.calculateLocalEditCount() } }
        }.fold(0L) { total, deferred -> total + deferred.await() }

        return result

    }

    private fun saveLocalEditCount(localEditCount: Long) {
        logDebug(this, "saveLocalEditCount: user=$userId item=$itemId count=$localEditCount")
        syncInfoRepository.setNumberOfLocalEdits(userId, itemId, localEditCount)
    }

}
