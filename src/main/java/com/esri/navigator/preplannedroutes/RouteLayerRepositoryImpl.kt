package com.esri.navigator.preplannedroutes

import android.util.Log
import com.esri.apps.asalquartz.await
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mapdatatransfer.download.portalitem.PortalItemDownloadService
import com.esri.arcgisruntime.portal.Portal
import com.esri.arcgisruntime.portal.PortalItem
import com.esri.arcgisruntime.portal.PortalQueryParameters
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.FileReader
import java.io.FileWriter
import java.util.concurrent.ConcurrentHashMap

/**
 * Repository of RouteLayer objects. Includes methods to load local route layers,
 * refresh route layers, fetch layer items and read/write metadata.
 */
class RouteLayerRepositoryImpl(
    private val getPortal: () -> Portal?,
    private val getMetadataFilepath: () -> String,
    private val getRouteLayerItemsDirectoryPath: () -> String,
    private val isNetworkConnectionActive: () -> Boolean)
        : RouteLayerRepository {

    /** Keep a cache of the route layers (mapping layer ID to layer object). */
    private var routeLayerCache = ConcurrentHashMap<String, RouteLayer>()
    private val _routeLayerRepositoryChanged = RaisableEventImpl<Unit>()
    /** Event raised whenever the repository has changed. */
    override val routeLayerRepositoryChanged: Event<Unit> = _routeLayerRepositoryChanged.readOnlyEvent
    /** Download service for portal item data. */
    private val itemDownloadService = PortalItemDownloadService()
    /**
     * Guarded by synchronized blocks because download events and cancelRefresh may run on
     * different threads.
     */
    private val currentDownloads = mutableListOf<PortalItemDownloadService.Id>()
    private val typeQuery = "typekeywords:Route Layer"

    /**
     * Without an organization id the filter falls back to "1=1", which matches every item, so the
     * query is limited only by the type keyword.
     */
    private fun getOrgQuery() = getPortal()?.portalInfo?.organizationId?.let {
        "orgid: $it"
    } ?: "1=1"

    init {
        itemDownloadService.downloadFinished.subscribe { _, downloadId ->
            synchronized(currentDownloads) {currentDownloads.remove(downloadId)}
            // Listeners are told only about finished downloads; failures just leave the tracked
            // list.
            _routeLayerRepositoryChanged.raise(this, Unit)
        }
        itemDownloadService.downloadFailed.subscribe { downloadId, _ ->
            synchronized(currentDownloads) {currentDownloads.remove(downloadId)}
        }
        itemDownloadService.downloadStarted.subscribe { _, downloadId ->
            synchronized(currentDownloads) {currentDownloads.add(downloadId)}
        }
    }

    /**
     * Runs in GlobalScope, so the job is not cancelled with any caller's lifecycle; keep the
     * returned Job to cancel it.
     */
    override fun refreshRouteLayersJob() = GlobalScope.launch {
        reloadOnlineRouteLayers(getRouteLayerItemsDirectoryPath(), getMetadataFilepath())
    }

    override suspend fun refreshLocalRouteLayerData() {
        val directoryPath = getRouteLayerItemsDirectoryPath()
        val metadataFilepath = getMetadataFilepath()

        // load route layers listed in the local metadata file
        loadOfflineRouteLayers(metadataFilepath).map {
            // Cached entries from the file are overwritten by item id; entries already cached but
            // absent from the file are kept.
            RouteLayer(it, directoryPath)
        }.forEach { routeLayer ->
            routeLayerCache[routeLayer.itemId] = routeLayer
        }

        // raise update event
        _routeLayerRepositoryChanged.raise(this, Unit)

        // trigger online update
        reloadOnlineRouteLayers(directoryPath, metadataFilepath)
    }

    private fun loadOfflineRouteLayers(metadataFilepath: String): Collection<RouteLayerMetadata> =
            try {
                
                val gson = GsonBuilder().create()
                val metadataType = object : TypeToken<Collection<RouteLayerMetadata>>() {}.type
                // A missing or unreadable file is caught below and treated as no local layers.
                gson.fromJson<Collection<RouteLayerMetadata>>(FileReader(metadataFilepath), metadataType)
            } catch (e: Throwable) {
                Log.e(TAG, "Error reading local route layer data", e)
                // Any read or parse error yields an empty list, so startup continues with only
                // online data.
                listOf()
            }

    /**
     * Polls Portal for route layer items matching the type filter and the org id.
     *
     * - Removes cached route layers that are no longer available online.
     * - Downloads route layers that are new, modified online or not yet downloaded.
     * - Writes the metadata and raises the repository changed event if anything changed.
     *
     * Does nothing if no network connection is active.
     */
    // region reloadOnlineRouteLayers (suspended)
    internal suspend fun reloadOnlineRouteLayers(
            routeLayerItemsDirectoryPath: String,
            metadataFilepath: String) {
        // ignore if network isn't active
        if (!isNetworkConnectionActive())
            // Offline, the cache keeps whatever the metadata file held; nothing is removed.
            return
        // Without a portal there is no online list to compare against; keep the cache as is.
        if (getPortal() == null)
            return

        try {
            // fetch route layer items from the portal
            val queryParams = createPortalQueryParameters()
            val portalItems = fetchPortalItems(queryParams, setOf())
            val onlineRouteLayerItemsIds = portalItems.map {
                it.itemId
            }

            // mark deleted items
            val deletedRouteLayers = routeLayerCache.keys.filter { !onlineRouteLayerItemsIds.contains(it) }

            // remove deleted items from cache
            deletedRouteLayers.forEach { itemId ->
                routeLayerCache.remove(itemId)
            }

            // select new, modified or not yet downloaded portal items
            val onlineRouteLayers = portalItems.filter {
                // discard route layers that are up-to-date
                val localRouteLayer = routeLayerCache[it.itemId]
                // A cached layer is fetched again only when the online item is newer than the
                // stored modified date, or it was never downloaded; a null local date skips the
                // date check.
                if (localRouteLayer != null) {
                    val lastModified = localRouteLayer.modified
                    when {
                        // onlineRouteLayer is modified
                        lastModified != null && it.modified.time.after(lastModified) -> true
                        // route layer isn't downloaded
                        !localRouteLayer.isDownloaded() -> true
                        else -> false
                    }
                }
                else {
                    // Items not in the cache are always new and always fetched.
                    true
                }
            }.map {
                RouteLayer(it, routeLayerItemsDirectoryPath)
            }

            // download changed portal items
            onlineRouteLayers.forEach {
                // The new RouteLayer replaces the cached entry before the download starts, so a
                // failed download leaves it marked not downloaded and it is picked again on the
                // next refresh.
                routeLayerCache[it.itemId] = it
                // this launches a download
                it.download(itemDownloadService)
            }

            // Metadata is written only when the cache changed; an unchanged poll leaves the file
            // and listeners alone.
            val somethingHasChanged = deletedRouteLayers.isNotEmpty() || onlineRouteLayers.isNotEmpty()

            // write metadata
            // note: if download tasks end up failing, you won't get an update on this -
            //       consider whether information on failed items can be reset in the metadata, so
            //       that they might be retried later
            if (somethingHasChanged) {
                // The file is written from the whole cache, so deleted items drop out of it and
                // queued items are recorded before their downloads finish.
                writeMetadata(metadataFilepath)
                _routeLayerRepositoryChanged.raise(this, Unit)
            }
        }
        catch (e: Throwable) {
            // Any failure during the poll leaves the cache partly updated and raises no event.
            Log.e(TAG, "Error refreshing online route layers", e)
        }
    }

    private fun createPortalQueryParameters(): PortalQueryParameters {
        val queryParameters = PortalQueryParameters()
        // Page size per request; fetchPortalItems follows nextQueryParameters for more than 100
        // results.
        queryParameters.limit = 100
        queryParameters.query = "($typeQuery) AND (${getOrgQuery()})"
        queryParameters.sortField = "title"
        queryParameters.sortOrder = PortalQueryParameters.SortOrder.ASCENDING
        return queryParameters
    }

    /**
     * Queries a result set for portal items.
     *
     * @param queryParameters Query parameters.
     * @param items Collection where fetched items will be placed by this appending to
     * a copy of the collection and resuming with subsequent query parameters.
     */
    internal suspend fun fetchPortalItems(
            queryParameters: PortalQueryParameters,
            items: Collection<PortalItem>): Collection<PortalItem> {
        var params: PortalQueryParameters? = queryParameters
        // Shadows the parameter so each page is appended to a new collection; the caller's
        // collection is never changed.
        var items = items

        while (params != null) {
            // A null portal ends paging early and returns whatever was gathered, which the caller
            // then treats as the full online list and may drop cached layers not in it.
            val portal = getPortal() ?: return items

            // query portal items
            val resultSet = portal.findItemsAsync(params).await()

            // add found items to acc
            items += resultSet.results

            // get parameters for next page, if more pages exist
            params = resultSet.nextQueryParameters
            // Stops on an empty page even when nextQueryParameters is non-null, so a portal that
            // keeps returning empty pages cannot loop forever; a null next page ends the loop too.
            if (resultSet.results.isNullOrEmpty()) break
        }

        return items
    }
    // endregion

    private fun writeMetadata(metadataFilepath: String) {
        val metadata = routeLayerCache.map {
            it.value.metadata
        }
        try {
            GsonBuilder().create().toJson(metadata).also {
                FileWriter(metadataFilepath).use { writer ->
                    writer.write(it)
                }
            }
        }
        catch (e: Throwable) {
            // A failed write is logged only; the in-memory cache stays ahead of the file until the
            // next change.
            Log.e(TAG, "Error writing metadata", e)
        }
    }

    override fun hasRouteLayers(): Boolean = routeLayerCache.isNotEmpty()
    override suspend fun getRouteLayer(itemId: String): RouteLayer? = routeLayerCache[itemId]
    override val routeLayers: Collection<RouteLayer> get() = routeLayerCache.map { it.value }

    override fun reset() {
        cancelRefresh()
        routeLayerCache.clear()
        // Drops all subscribers, so callers must subscribe again after reset.
        _routeLayerRepositoryChanged.clearHandlers()
    }

    private fun cancelRefresh() {
        // Copies and clears under the lock, then cancels outside it, so cancel callbacks that
        // remove ids from the list cannot block on this lock.
        val downloadIds = synchronized(currentDownloads) {
            val downloadIds = currentDownloads.toList()
            currentDownloads.clear()
            downloadIds
        }
        downloadIds.forEach {
            itemDownloadService.cancelDownload(it)
        }
    }

    companion object {
        private const val TAG = "RouteLayerRepositoryImp"
    }
}
