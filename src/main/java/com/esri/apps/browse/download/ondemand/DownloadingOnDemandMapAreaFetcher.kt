/*
 * Lists the on-demand map area downloads in progress for one web map as browse items. Each
 * fetchPage filters the download service's active downloads by the web map id and turns each one
 * into a BrowseItem with its title, thumbnail and progress. It attaches download monitors to those
 * items and completes the returned future from the main dispatcher. The hasFetchedFirstPage flag,
 * cleared by reset, decides whether refresh fetches again or returns an empty result.
 */
package com.esri.apps.browse.download.ondemand

import android.graphics.Bitmap

import com.esri.apps.browse.download.BrowseItemDownloadMonitor
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.service.FetchResult
import com.esri.apps.browse.models.service.creator.BrowseItemThumbnailHelper
import com.esri.apps.browse.models.service.fetcher.Fetcher
import com.esri.apps.legacyconcurrency.initListenableFuture
import com.esri.apps.mapdatatransfer.download.ondemandmaparea.OnDemandMapAreaDownloadService
import com.esri.arcgisruntime.concurrent.ListenableFuture

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DownloadingOnDemandMapAreaFetcher(
  private val downloadService: OnDemandMapAreaDownloadService,
  private val userIdProvider: () -> String,
  private val webmapItemId: String
) : Fetcher {

  /**
   * Set by fetchPage and cleared by reset; refresh only looks up downloads while this is true.
   */
  private var hasFetchedFirstPage = false

  override fun fetchPage(): ListenableFuture<FetchResult> {
    hasFetchedFirstPage = true

    val (listenableFuture, listenableFutureTask) = initListenableFuture<FetchResult>()

    // The work runs in GlobalScope on the main thread, so the future completes asynchronously and
    // is not tied to any caller's lifecycle.
    GlobalScope.launch(Dispatchers.Main) {
      val downloads = getActiveDownloads()
      val result = createFetchResult(downloads)
      // The value is set before the task runs, so it is already in place when the task completes.
      listenableFuture.set(result)
      listenableFutureTask.run()
    }

    return listenableFutureTask
  }

  private fun getActiveDownloads(): List<OnDemandMapAreaDownloadService.Id> =
    downloadService.activeDownloads.filter { it.portalItemId == webmapItemId }

  private fun createFetchResult(downloadIds: List<OnDemandMapAreaDownloadService.Id>): FetchResult {
    val items = downloadIds
      .map(::createBrowseItemFromId)
      .onEach(::addDownloadMonitor)
    return FetchResult(items, true)
  }

  private fun createBrowseItemFromId(id: OnDemandMapAreaDownloadService.Id): BrowseItem {
    val downloadRequest = downloadService.getDownloadRequest(id)
    // A missing request or missing item info gives an empty title rather than failing.
    val title = downloadRequest?.generateParameters?.itemInfo?.title ?: ""
    val thumbnail = getDownloadThumbnail(downloadRequest)

    return BrowseItem(id.areaId, title).apply {
      owner = id.userId
      payload = id
      setGeneratedThumbnail(thumbnail)
      // downloadInfo is only set when the service reports progress for this id; otherwise it keeps
      // its default.
      downloadService.getDownloadProgress(id)?.let { downloadInfo = createDownloadInfoFromProgress(id, it) }
    }.also(::addDownloadMonitor)
  }

  /**
   * The elvis covers the whole chain, so no request, no thumbnail data, or bytes that
   * decodeByteArray cannot decode and returns null for all give the placeholder.
   */
  private fun getDownloadThumbnail(request: OnDemandMapAreaDownloadService.Request?): Bitmap? =
    request?.generateParameters?.itemInfo?.thumbnailData?.toBitmap()
      ?: BrowseItemThumbnailHelper.getInstance().placeholderBitmap

  private fun addDownloadMonitor(browseItem: BrowseItem) {
    BrowseItemDownloadMonitor(
      browseItem,
      OnDemandMapAreaDownloadServiceMonitorDelegate(userIdProvider, webmapItemId, browseItem)
    ).attachToDownloadService(downloadService)
  }

  override fun refresh(): ListenableFuture<FetchResult> =
    if (hasFetchedFirstPage) fetchPage() else createEmptyResult()

  /**
   * Runs a fresh task without calling set, so refresh before any fetchPage looks up no downloads.
   */
  private fun createEmptyResult(): ListenableFuture<FetchResult> =
    initListenableFuture<FetchResult>().second.also { it.run() }

  override fun reset() {
    hasFetchedFirstPage = false
  }
}
