/*
 * Loads the offline map areas in one disk directory as a single page of browse items, working in a
 * coroutine and handing the result back through a ListenableFuture. fetchPage reads the map
 * directory, lists its area folders, optionally narrows them to one area id, builds the items in
 * parallel and attaches a sync monitor to each item that is still syncing. fetchPage, refresh and
 * reset share the hasFetchedFirstPage flag: refresh reloads only once a fetch has happened, and
 * reset clears the flag.
 */
package com.esri.apps.browse.models.service.fetcher.local

import com.esri.apps.browse.SyncInfo
import com.esri.apps.browse.SyncState
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.LocalOfflineMap
import com.esri.apps.browse.models.service.FetchResult
import com.esri.apps.browse.models.service.creator.BackgroundBrowseItemCreatorHelper
import com.esri.apps.browse.models.service.creator.BrowseItemCreator
import com.esri.apps.browse.models.service.fetcher.Fetcher
import com.esri.apps.browse.sync.BrowseItemSyncMonitor
import com.esri.apps.legacyconcurrency.await
import com.esri.apps.legacyconcurrency.initListenableFuture
import com.esri.apps.mapdatatransfer.sync.SyncMapService
import com.esri.arcgisruntime.concurrent.ListenableFuture

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Single, non-paged resource for loading local offline map areas.
 */
class LocalMapAreaFetcher(
        /** The location on disk to retrieve offline maps from. */
        private val path: String,
        private val browseItemCreator: BrowseItemCreator<File>,
        private val syncMapService: SyncMapService,
        private val getCurrentUserId: () -> String,
        private val createSyncInfo: (userId: String?, mapId: String) -> SyncInfo?,
        private val getMapAreaId: (() -> String?)? = null
) : Fetcher {

    /** Boolean flag to prevent endless paging. */
    private val hasFetchedFirstPage = AtomicBoolean()

    override fun fetchPage(): ListenableFuture<FetchResult> {
        // The flag is set before loading starts, so a refresh issued while loading is still
        // running reloads instead of returning empty.
        hasFetchedFirstPage.set(true)
        val (fetchResultFuture, futureTask) = initListenableFuture<FetchResult>()

        // The launch uses GlobalScope, so the load is not tied to any caller and reset does not
        // cancel it.
        GlobalScope.launch {
            // load mapDir
            val localMap = LocalOfflineMap.loadFromDirectory(path)
            // load mapAreaDirs: empty list if null
            val mapAreaDirs = localMap?.let { LocalOfflineMap.getMapAreaFolders(it.path) }.orEmpty()
            // filter mapAreaDirs
            val filteredMapAreaDirs = filterFoldersByProvider(mapAreaDirs)
            // create FetchResult
            val fetchResult = try {
                createFetchResult(filteredMapAreaDirs)
            } catch (e: Exception) {
                // A failure while creating the items fails the returned task and skips storing a
                // result.
                futureTask.setException(e)
                return@launch
            }
            // set result in future
            fetchResultFuture.set(fetchResult)
            // The task is run only after the result has been stored.
            futureTask.run()
        }
        return futureTask
    }

    private fun filterFoldersByProvider(folders: List<File>): List<File> {
        // without a map area provider all folders are kept
        if (getMapAreaId == null) return folders
        // A provider that returns null keeps no folders, unlike having no provider at all, which
        // keeps every folder.
        val mapAreaId = getMapAreaId.invoke()
        return (if (mapAreaId != null) {
            // Folder names must equal the area id exactly; for example, the id "a1" keeps only a
            // folder named a1.
            folders.filter { it.name == mapAreaId }
        } else {
            listOf<File>()
        })
    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    internal suspend fun createFetchResult(folders: List<File>): FetchResult {
        // create BrowseItems in parallel
        val helper = BackgroundBrowseItemCreatorHelper<File>()
        // Suspends until the helper's future completes with the items built from the folders.
        val browseItems = helper.create(browseItemCreator, folders).await()
        addSyncMapMonitors(browseItems)
        return FetchResult(browseItems, true)
    }

    private fun addSyncMapMonitors(browseItems: Collection<BrowseItem>) {
        browseItems.forEach { browseItem ->
            with(browseItem.syncInfo) {
                // Only items whose sync info exists and is in the SYNCING state get a monitor;
                // items with null sync info are skipped.
                this?.takeIf { it.state == SyncState.SYNCING }?.let {
                    addSyncMapMonitor(browseItem)
                }
            }
        }
    }

    private fun addSyncMapMonitor(browseItem: BrowseItem) {
        // The monitor id pairs the current user, read at fetch time, with the item's id.
        BrowseItemSyncMonitor(browseItem,
                SyncMapService.Id(getCurrentUserId(), browseItem.itemId), createSyncInfo)
                .attachToSyncMapService(syncMapService)
    }

    /**
     * Before any fetch, or after reset, nothing is reloaded and an empty, already-run task is
     * returned.
     */
    override fun refresh(): ListenableFuture<FetchResult> =
            if (hasFetchedFirstPage.get()) fetchPage() else createEmptyResult()

    private fun createEmptyResult(): ListenableFuture<FetchResult> {
        // The result holder is discarded, so the task runs without any result being set.
        val (_, futureTask) = initListenableFuture<FetchResult>()
        futureTask.run()
        return futureTask
    }

    override fun reset() {
        hasFetchedFirstPage.set(false)
    }

}
