/*
 * Turns preplanned map area download progress into a DownloadInfo for a browse item.
 */
package com.esri.apps.browse.download.preplanned

import com.esri.apps.browse.DownloadInfo
import com.esri.apps.mapdatatransfer.download.DownloadProgress
import com.esri.apps.mapdatatransfer.download.preplannedmaparea.PreplannedMapAreaDownloadService

fun createDownloadInfoFromPreplannedMapAreaDownloadProgress(id: PreplannedMapAreaDownloadService.Id,
                                                            downloadProgress: DownloadProgress): DownloadInfo {
    // Only the item id and user id come from the download id, and only the percentage comes from
    // the progress.
    val downloadInfo = DownloadInfo(id.itemId, "", null, id.userId)
    downloadInfo.percentageComplete = downloadProgress.percentageComplete
    return downloadInfo
}
