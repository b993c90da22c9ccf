/*
 * Lets BrowseItemDownloadMonitor track portal item downloads. The monitor gets a browse item's
 * download id from the current user id and the item id. It turns progress into DownloadInfo
 * through the shared companion extension, so both paths fill fields alike.
 */
package com.esri.apps.browse.download.mmpk

import com.esri.apps.browse.DownloadInfo
import com.esri.apps.browse.download.BrowseItemDownloadMonitor
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.mapdatatransfer.download.DownloadProgress
import com.esri.apps.mapdatatransfer.download.portalitem.PortalItemDownloadService

class MmpkDownloadServiceMonitorDelegate(
        val userIdProvider: () -> String,
        val browseItem: BrowseItem
) : BrowseItemDownloadMonitor.Delegate<PortalItemDownloadService.Id> {

    override fun idForBrowseItem(browseItem: BrowseItem): PortalItemDownloadService.Id {
        // The user id is read on every call, so the id follows whichever user is current.
        return PortalItemDownloadService.id(userIdProvider(), browseItem.itemId)
    }

    override fun createDownloadInfo(downloadId: PortalItemDownloadService.Id,
                                    downloadProgress: DownloadProgress): DownloadInfo {
        return PortalItemDownloadService.createDownloadInfo(downloadId, downloadProgress)
    }
}
