/*
 * Wraps another fetcher so each fetched page of browse items comes back annotated with any
 * preplanned map area download already known to the download service. fetchPage starts a
 * GlobalScope coroutine, waits for the wrapped page, updates every item, then completes the
 * returned future. For each item, a download id is built from the current user id and the item id,
 * and the service is queried for progress. Items with progress get a live download monitor and an
 * initial downloadInfo. Any failure along the way becomes the future's exception.
 */
package com.esri.apps.browse.download.preplanned

import android.util.Log

import com.esri.apps.browse.download.BrowseItemDownloadMonitor
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.service.FetchResult
import com.esri.apps.browse.models.service.fetcher.Fetcher
import com.esri.apps.browse.models.service.fetcher.FetcherWrapper
import com.esri.apps.legacyconcurrency.ListenableFutureTask
import com.esri.apps.legacyconcurrency.await
import com.esri.apps.legacyconcurrency.initListenableFuture
import com.esri.apps.mapdatatransfer.download.DownloadService
import com.esri.apps.mapdatatransfer.download.preplannedmaparea.PreplannedMapAreaDownloadService
import com.esri.arcgisruntime.concurrent.ListenableFuture

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DownloadingPreplannedMapAreaFetcher(
    wrappedFetcher: Fetcher,
    private val downloadService: PreplannedMapAreaDownloadService,
    private val userIdProvider: () -> String
) : FetcherWrapper(wrappedFetcher) {

    companion object {
        private const val TAG = "DnldPreplanMapAreaFtchr"

        private fun logd(msg: String) = Log.d(TAG, msg)
    }

    override fun fetchPage(): ListenableFuture<FetchResult> {
        val (callableDef, asFuture) = initListenableFuture<FetchResult>()

        GlobalScope.launch {
            try {
                val fetchResult = fetchInnerPage()
                updateFetchResult(fetchResult)
                // The items are updated before the result is set, so whoever awaits the future
                // sees them with downloadInfo already in place.
                callableDef.set(fetchResult)
                asFuture.run()
            } catch (e: Throwable) {
                // Catches Throwable, so a failure in the wrapped fetch or in any item update fails
                // the whole page rather than being lost inside the coroutine.
                asFuture.setException(e)
            }
        }

        return asFuture
    }

    private suspend fun fetchInnerPage(): FetchResult {
        return super.fetchPage().await()
    }

    private fun updateFetchResult(fetchResult: FetchResult) {
        // A null item list leaves the result unchanged.
        fetchResult.browseItems?.forEach { browseItem ->
            updateBrowseItem(browseItem)
        }
    }

    private fun updateBrowseItem(browseItem: BrowseItem) {
        // The user id is read again for each item, so the id always reflects the current user.
        val downloadServiceId = PreplannedMapAreaDownloadService.id(userIdProvider(), browseItem.itemId)
        val downloadProgress = downloadService.getDownloadProgress(downloadServiceId)
        // Items with no known progress keep whatever downloadInfo they already had.
        if (downloadProgress != null) {
            addDownloadMonitor(browseItem)
            browseItem.downloadInfo = createDownloadInfoFromPreplannedMapAreaDownloadProgress(
                downloadServiceId, downloadProgress)
        }
    }

    private fun addDownloadMonitor(browseItem: BrowseItem) {
        val delegate = PreplannedMapAreaDownloadServiceMonitorDelegate(userIdProvider, browseItem)
        BrowseItemDownloadMonitor(browseItem, delegate)
            .attachToDownloadService(downloadService)
    }
}
