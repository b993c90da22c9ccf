/*
 * Lists the map packages the current user is downloading and keeps their download progress on each
 * listed browse item. Each fetch reads the item ids of the download service's active downloads for
 * the user and queries the portal for those ids. It awaits that page on a coroutine, fills in
 * download info, attaches a progress monitor, and only then completes the returned future. Refresh
 * reruns the query only after a fetch since construction or the last reset.
 */
package com.esri.apps.browse.download.mmpk

import android.util.Log

import com.esri.apps.browse.download.BrowseItemDownloadMonitor
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.BrowseItemCache
import com.esri.apps.browse.models.service.FetchResult
import com.esri.apps.browse.models.service.fetcher.Fetcher
import com.esri.apps.browse.models.service.fetcher.remote.ItemIdsQueryParamsProvider
import com.esri.apps.browse.models.service.fetcher.remote.PortalQueryParamsFetcher
import com.esri.apps.browse.models.service.creator.OnlineMapPackageBrowseItemCreator
import com.esri.apps.legacy.function.Supplier
import com.esri.apps.legacyconcurrency.await
import com.esri.apps.legacyconcurrency.initListenableFuture
import com.esri.apps.mapdatatransfer.download.DownloadService
import com.esri.apps.mapdatatransfer.download.portalitem.PortalItemDownloadService
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.portal.Portal
import com.google.common.base.Function

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DownloadingMmpkFetcher(
    private val portalProvider: Supplier<Portal>,
    private val downloadService: DownloadService<PortalItemDownloadService.Request, PortalItemDownloadService.Id>,
    private val userIdProvider: () -> String,
    private val mapPackageDownloadPathCreator: Function<BrowseItem, String>,
    private val browseItemCache: BrowseItemCache
) : Fetcher {

    /**
     * Set by every fetchPage and cleared by reset, so refresh does not query before a first page.
     */
    private val hasFetchedFirstPage = AtomicBoolean(false)

    override fun fetchPage(): ListenableFuture<FetchResult> {
        hasFetchedFirstPage.set(true)
        // resultFuture carries the value and resultTask is what callers receive, so the value is
        // set before the task is run.
        val (resultFuture, resultTask) = initListenableFuture<FetchResult>()

        GlobalScope.launch {
            try {
                // A new internal fetcher is built each call, so the id list matches the downloads
                // active at that moment.
                val fetchResult = createInternalFetcher().fetchPage().await()
                // Items are updated before the result is published, so callers see their download
                // info at once.
                updateFetchResult(fetchResult)
                resultFuture.set(fetchResult)
                resultTask.run()
            } catch (e: Throwable) {
                // A failure after the caller cancelled is dropped rather than set on the cancelled
                // task.
                if (resultTask.isCancelled) return@launch
                resultTask.setException(e)
            }
        }

        return resultTask
    }

    override fun refresh(): ListenableFuture<FetchResult> {
        if (!hasFetchedFirstPage.get()) {
            // Before any fetch, refresh hands back a task that is run at once without querying the
            // portal.
            val (_, resultTask) = initListenableFuture<FetchResult>()
            resultTask.run()
            return resultTask
        }
        // No paging state is kept, so a refresh repeats the whole query.
        return fetchPage()
    }

    override fun reset() {
        hasFetchedFirstPage.set(false)
    }

    private fun createInternalFetcher(): PortalQueryParamsFetcher {
        val queryParamsProvider = ItemIdsQueryParamsProvider(getActiveDownloadBrowseItemIds())
        return PortalQueryParamsFetcher(
            portalProvider,
            queryParamsProvider,
            OnlineMapPackageBrowseItemCreator(mapPackageDownloadPathCreator, browseItemCache)
        )
    }

    /**
     * The user id is read once per active download, and downloads of other users are left out.
     */
    private fun getActiveDownloadBrowseItemIds(): List<String> =
        downloadService.activeDownloads
            .filter { it.userId == userIdProvider() }
            .map { it.itemId }

    private fun updateFetchResult(fetchResult: FetchResult) {
        // A null item list leaves nothing to update.
        fetchResult.browseItems?.forEach { updateBrowseItem(it) }
    }

    private fun updateBrowseItem(browseItem: BrowseItem) {
        val downloadId = PortalItemDownloadService.id(userIdProvider(), browseItem.itemId)
        // Items with no progress for this user keep their existing download info and get no
        // monitor.
        downloadService.getDownloadProgress(downloadId)?.also {
            addDownloadMonitor(browseItem)
            browseItem.downloadInfo = PortalItemDownloadService.createDownloadInfo(downloadId, it)
        }
    }

    private fun addDownloadMonitor(browseItem: BrowseItem) {
        val downloadMonitorDelegate = MmpkDownloadServiceMonitorDelegate(userIdProvider, browseItem)
        BrowseItemDownloadMonitor(browseItem, downloadMonitorDelegate).attachToDownloadService(downloadService)
    }

    companion object {
        private var TAG = "DnldMmpkFtchr"

        private fun logd(message: String) = Log.d(TAG, message)
    }
}
