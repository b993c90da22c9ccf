/*
 * Tells a BrowseItemDownloadMonitor how to find the on-demand download behind a browse item and
 * how to turn that download's progress into DownloadInfo. It reuses the conversion the fetcher
 * applies when it builds items.
 */
package com.esri.apps.browse.download.ondemand

import com.esri.apps.browse.DownloadInfo
import com.esri.apps.browse.download.BrowseItemDownloadMonitor
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.mapdatatransfer.download.DownloadProgress
import com.esri.apps.mapdatatransfer.download.ondemandmaparea.OnDemandMapAreaDownloadService

class OnDemandMapAreaDownloadServiceMonitorDelegate(
  val userIdProvider: () -> String,
  val webmapItemId: String,
  val browseItem: BrowseItem
) : BrowseItemDownloadMonitor.Delegate<OnDemandMapAreaDownloadService.Id> {

  /**
   * userIdProvider is called on every lookup, so the id uses whichever user it returns at that
   * moment, together with the fixed web map id and the item's itemId.
   */
  override fun idForBrowseItem(browseItem: BrowseItem): OnDemandMapAreaDownloadService.Id =
    OnDemandMapAreaDownloadService.id(userIdProvider(), webmapItemId, browseItem.itemId)

  override fun createDownloadInfo(
    downloadId: OnDemandMapAreaDownloadService.Id,
    downloadProgress: DownloadProgress
  ): DownloadInfo = createDownloadInfoFromProgress(downloadId, downloadProgress)
}
