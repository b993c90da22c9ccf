package com.esri.apps.browse.models.service.fetcher.remote

import com.esri.apps.browse.models.data.PreplannedMapAreaPayload
import com.esri.apps.browse.models.service.FetchResult
import com.esri.apps.browse.models.service.creator.BackgroundBrowseItemCreatorHelper
import com.esri.apps.browse.models.service.creator.BrowseItemCreator
import com.esri.apps.browse.models.service.fetcher.Fetcher
import com.esri.apps.legacyconcurrency.await
import com.esri.apps.legacyconcurrency.initListenableFuture
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.portal.PortalItem
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapTask
import com.esri.arcgisruntime.tasks.offlinemap.PreplannedMapArea
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Fetches a map's preplanned areas as a single page of browse items. A fetched page of areas is
 * marked as the last page, which ends paging.
 */
class OnlinePreplannedMapAreaFetcher(
        private val mapPortalItem: PortalItem,
        private val browseItemCreator: BrowseItemCreator<PreplannedMapAreaPayload>
) : Fetcher {

    private val task : OfflineMapTask = OfflineMapTask(mapPortalItem)
    private val hasFetchedFirstPage = AtomicBoolean(false)

    override fun fetchPage(): ListenableFuture<FetchResult?> {

        // Set before the fetch starts, so a refresh issued while this page is still loading
        // fetches again instead of returning an empty result.
        hasFetchedFirstPage.set(true)

        // Create a supplier to provide the FetchResult, plus thread control.
        val (supplier, listenableFutureTask) = initListenableFuture<FetchResult>()

        GlobalScope.launch {
            try {
                // Fetch the preplanned areas.
                val preplannedAreas = fetchPreplannedAreas()
                // A cancelled future gets neither a result nor an exception, so the work after
                // each step is skipped once the caller cancels.
                if (listenableFutureTask.isCancelled) return@launch

                // Create the FetchResult from the preplanned areas.
                val fetchResult = createFetchResult(preplannedAreas)
                if (listenableFutureTask.isCancelled) return@launch

                // Set the FetchResult to be delivered to other threads.
                supplier.set(fetchResult)
                // Running the task hands the supplier's value to waiting threads, so the supplier
                // must be set first.
                listenableFutureTask.run()
            } catch (t: Throwable) {
                if (listenableFutureTask.isCancelled) return@launch
                listenableFutureTask.setException(t)
            }

        }
        return listenableFutureTask
    }

    internal suspend fun fetchPreplannedAreas(): List<PreplannedMapArea> {
        return task.getPreplannedMapAreasAsync().await()
    }

    internal suspend fun createFetchResult(preplannedAreasResults: List<PreplannedMapArea>?): FetchResult {

        // A null list gives an empty page rather than an error.
        if (preplannedAreasResults == null) {
            return FetchResult(
                emptyList(),
                false)
        }

        val builderHelper = BackgroundBrowseItemCreatorHelper<PreplannedMapAreaPayload>()
        val preplannedMapAreaPayloads = preplannedAreasResults.map {
            PreplannedMapAreaPayload(
                offlineMapPortalItem = mapPortalItem,
                preplannedMapArea = it
            )
        }
        val futureResult = builderHelper.create(browseItemCreator, preplannedMapAreaPayloads)
        val fetchResult = futureResult.await()

        return FetchResult(
                fetchResult,
                true)

    }

    override fun refresh(): ListenableFuture<FetchResult?> {
        // Before any page has been fetched, refresh finishes at once with no data instead of
        // starting a fetch.
        return if (hasFetchedFirstPage.get()) {
            fetchPage()
        } else {
            // Refresh is not necessary if the first page hasn't been fetched.
            val (_, listenableFutureTask) = initListenableFuture<FetchResult>()
            listenableFutureTask.run() // Create a finished future without any data
            listenableFutureTask
        }
    }

    override fun reset() {
        // After a reset, refresh does nothing until fetchPage is called again.
        hasFetchedFirstPage.set(false)
    }
}
