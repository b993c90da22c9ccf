/*
 * Builds a default name for a new on-demand map area from the number of area downloads already
 * attempted for that user and map.
 */
package com.esri.apps.mapdatatransfer.download.ondemandmaparea

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.mapdatatransfer.R
import com.esri.apps.mapdatatransfer.download.LocalOfflineMapInfoRepository

class OnDemandMapAreaNameFactory(
    private val resourceProvider: ResourceProvider,
    private val localOfflineMapInfoRepository: LocalOfflineMapInfoRepository
) {
    fun newName(userId: String?, mapItemId: String): String {
        // A null count becomes 0, so the first name is formatted with 1; after 3 attempts the next
        // gets 4.
        val numberOfAreasDownloaded =
            localOfflineMapInfoRepository.getNumberOfOnDemandAreasDownloadsAttempted(
                userId,
                mapItemId
            ) ?: 0L
        return resourceProvider.getString(
            R.string.default_on_demand_map_area_name_format,
            numberOfAreasDownloaded + 1
        )
    }
}
