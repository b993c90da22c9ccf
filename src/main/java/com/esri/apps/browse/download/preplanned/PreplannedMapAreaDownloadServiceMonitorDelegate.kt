/*
 * Supplies the id mapping and DownloadInfo creation that BrowseItemDownloadMonitor needs for
 * preplanned map areas. Ids are keyed on the current user and the item id. DownloadInfo is built
 * by the same helper the fetcher uses, so updates match the initial info.
 */
package com.esri.apps.browse.download.preplanned

import com.esri.apps.browse.DownloadInfo
import com.esri.apps.browse.download.BrowseItemDownloadMonitor
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.mapdatatransfer.download.DownloadProgress
import com.esri.apps.mapdatatransfer.download.preplannedmaparea.PreplannedMapAreaDownloadService

class PreplannedMapAreaDownloadServiceMonitorDelegate(
    val userIdProvider: () -> String,
    val browseItem: BrowseItem
) : BrowseItemDownloadMonitor.Delegate<PreplannedMapAreaDownloadService.Id> {

    /**
     * Builds the id from the item passed in, not from the stored browseItem, and reads the user id
     * on each call.
     */
    override fun idForBrowseItem(browseItem: BrowseItem): PreplannedMapAreaDownloadService.Id {
        return PreplannedMapAreaDownloadService.id(userIdProvider(), browseItem.itemId)
    }

    override fun createDownloadInfo(downloadId: PreplannedMapAreaDownloadService.Id,
                                    downloadProgress: DownloadProgress): DownloadInfo {
        return createDownloadInfoFromPreplannedMapAreaDownloadProgress(downloadId, downloadProgress)
    }
}
