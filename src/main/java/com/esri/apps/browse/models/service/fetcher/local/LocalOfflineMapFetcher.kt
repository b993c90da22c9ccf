package com.esri.apps.browse.models.service.fetcher.local

import com.esri.apps.browse.models.data.BrowseItemCache
import com.esri.apps.browse.models.data.LocalOfflineMap
import com.esri.apps.browse.models.service.FetchResult
import com.esri.apps.browse.models.service.creator.BackgroundBrowseItemCreatorHelper
import com.esri.apps.browse.models.service.creator.LocalOfflineMapBrowseItemCreator
import com.esri.apps.browse.models.service.fetcher.Fetcher
import com.esri.apps.legacyconcurrency.ListenableFutureTask
import com.esri.apps.legacyconcurrency.await
import com.esri.apps.legacyconcurrency.initListenableFuture
import com.esri.arcgisruntime.concurrent.ListenableFuture

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * This class is responsible for fetching the local offline maps found in the folders under [path].
 */
class LocalOfflineMapFetcher(
    private val path: String,
    private val itemCache: BrowseItemCache
) : Fetcher {
    /**
     * Set by fetchPage and cleared by reset, so refresh re-fetches only after a fetch since the
     * last reset.
     */
    private val hasFetchedFirstPage = AtomicBoolean(false)

    /**
     * Fetch all of the local offline maps that have map areas.
     */
    override fun fetchPage(): ListenableFuture<FetchResult> {
        hasFetchedFirstPage.set(true)
        val (callable, task) = initListenableFuture<FetchResult>()
        // The scan and map loading run off the caller's thread; the returned task completes only
        // after task.run() below.
        GlobalScope.launch {
            val folders = getFolders(path)
            val localOfflineMaps = createLocalOfflineMaps(folders)

            val fetchResult = createFetchResult(localOfflineMaps)
            // The result must be set on the callable before task.run(), or the task would complete
            // without it.
            callable.set(fetchResult)
            task.run()
        }
        return task
    }

    /**
     * Search for all the folders in the specified [path]. If there are no
     * folders found, this function will return an empty list.
     */
    private fun getFolders(path: String): List<File> {
        // listFiles() returns null when path is missing or not a directory; the resulting
        // exception is caught here so that case yields an empty list.
        return runCatching {
            File(path).listFiles()
                .filter { it.isDirectory }
        }
            .getOrNull() ?: emptyList()
    }

    /**
     * Create a [LocalOfflineMap] from every folder it can be loaded from, keeping only
     * the maps that have map areas.
     */
    private suspend fun createLocalOfflineMaps(folders: List<File>): List<LocalOfflineMap> {
        return folders.map { it.absolutePath }
            .mapNotNull {
                // Folders that cannot be loaded as an offline map give null and are dropped.
                LocalOfflineMap.loadFromDirectory(it)
            }
            .filter { it.hasMapAreas() }
    }

    /**
     * Whether this map has any map area folders.
     */
    private suspend fun LocalOfflineMap.hasMapAreas() =
        LocalOfflineMap.getMapAreaFolders(path).isNotEmpty()

    /**
     * Create a list of [BrowseItem] and return as a [FetchResult].
     */
    private suspend fun createFetchResult(localOfflineMaps: List<LocalOfflineMap>): FetchResult {
        val browseItems = BackgroundBrowseItemCreatorHelper<LocalOfflineMap>()
            .create(LocalOfflineMapBrowseItemCreator(itemCache), localOfflineMaps)
            .await()

        // The second argument is passed as true because the whole folder scan is returned in one
        // result, so there is no further page to fetch.
        return FetchResult(browseItems, true)
    }

    /**
     * If the first page has already been fetched, fetch it again,
     * otherwise return an empty [FetchResult].
     */
    override fun refresh(): ListenableFuture<FetchResult> {
        return if (hasFetchedFirstPage.get()) fetchPage()
        else createEmptyResult()
    }

    /**
     * Create a future that completes without a fetch result.
     */
    private fun createEmptyResult(): ListenableFuture<FetchResult> {
        // The callable is never set, so running the task completes the future without a fetch
        // result.
        val (_, future) = initListenableFuture<FetchResult>()
        future.run()
        return future
    }

    override fun reset() {
        hasFetchedFirstPage.set(false)
    }
}
