/*
 * Builds the browse layer's DownloadInfo from a portal item download id and its progress. A
 * missing byte count becomes -1, so null totalBytes gives totalBytesToDownload -1.
 */
package com.esri.apps.browse.download.mmpk

import com.esri.apps.browse.DownloadInfo
import com.esri.apps.mapdatatransfer.download.DownloadProgress
import com.esri.apps.mapdatatransfer.download.portalitem.PortalItemDownloadService

fun PortalItemDownloadService.Companion.createDownloadInfo(id: PortalItemDownloadService.Id, downloadProgress: DownloadProgress): DownloadInfo {
    return DownloadInfo(id.itemId, "", null, id.userId).apply {
        percentageComplete = downloadProgress.percentageComplete
        bytesDownloaded = downloadProgress.bytesDownloaded ?: -1
        totalBytesToDownload = downloadProgress.totalBytes ?: -1
    }
}
