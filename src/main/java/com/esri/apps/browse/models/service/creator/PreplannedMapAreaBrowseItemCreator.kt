/*
 * Turns a preplanned map area payload into a browse item, reusing a cached item when one exists
 * for the area's portal item id. On a cache miss, the item is filled from the portal item and
 * registered in the cache. If the item is not still processing, it also gets a download config
 * whose size starts at 0. The real size is worked out later in a coroutine by summing the area's
 * content item sizes. That coroutine then swaps in a copy of the config that carries the new size.
 */
package com.esri.apps.browse.models.service.creator

import com.esri.apps.browse.DownloadConfig
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.BrowseItemCache
import com.esri.apps.browse.models.data.LocalOfflineMapPathBuilder
import com.esri.apps.browse.models.data.LocalPreplannedMapAreaPathBuilder
import com.esri.apps.browse.models.data.PreplannedMapAreaPayload
import com.esri.apps.browse.models.data.isProcessing
import com.esri.apps.legacyconcurrency.await
import com.esri.arcgisruntime.portal.PortalItem
import com.esri.arcgisruntime.tasks.offlinemap.PreplannedMapArea
import com.google.common.util.concurrent.FutureCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PreplannedMapAreaBrowseItemCreator(
    private val itemCache: BrowseItemCache,
    private val thumbnailHelper: BrowseItemThumbnailHelper,
    private val offlineMapsDirectoryPath: String
) : BrowseItemCreator<PreplannedMapAreaPayload> {

    /**
     * Reports success synchronously on the caller's thread; this method never calls onFailure.
     */
    override fun create(source: PreplannedMapAreaPayload, callback: FutureCallback<BrowseItem>) {
        callback.onSuccess(
            getCachedItem(source) ?: createItem(source)
        )
    }

    /**
     * The lookup key is the portal item id, so the same id always returns the same cached
     * instance. A null area, portal item or id gives null and forces creation.
     */
    private fun getCachedItem(payload: PreplannedMapAreaPayload): BrowseItem? {
        return payload.preplannedMapArea?.portalItem?.itemId?.let { portalItemId ->
            itemCache[portalItemId]
        }
    }

    /**
     * Assumes the area has a portal item; the !! throws otherwise. The area path is built inside
     * the offline map's own folder, so areas of one map share a parent directory.
     */
    private fun createItem(payload: PreplannedMapAreaPayload): BrowseItem {
        val offlineMapPath = LocalOfflineMapPathBuilder(offlineMapsDirectoryPath, payload.offlineMapPortalItem)
            .build()
        val preplannedMapAreaPath = LocalPreplannedMapAreaPathBuilder(offlineMapPath, payload.preplannedMapArea)
            .build()
        val portalItem = payload.preplannedMapArea.portalItem!!

        val item = BrowseItem(portalItem.itemId, portalItem.title)
        item.createDate = portalItem.created
        item.description = portalItem.description
        item.snippet = portalItem.snippet
        item.extent = portalItem.extent
        item.owner = portalItem.owner
        item.payload = payload
        item.unsupportedJson = portalItem.unsupportedJson
        item.typeKeywords = portalItem.typeKeywords
        item.portalItemType = portalItem.type
        item.isDownloadable = true
        item.isDownloaded = false
        // A still-processing area cannot be downloaded yet, so it gets no config and cannot be
        // selected; updateSize then skips it because its config is null.
        if (!portalItem.isProcessing()) {
            item.downloadConfig = createDownloadConfig(portalItem, preplannedMapAreaPath)
        } else {
            item.isSelectable = false
        }

        thumbnailHelper.loadThumbnail(portalItem, item)
        updateSize(item, payload.preplannedMapArea)
        // Cached before the size is known, so later cache hits share this object and see the size
        // once it is set.
        itemCache.add(item)
        return item
    }

    private fun createDownloadConfig(portalItem: PortalItem, savePath: String): DownloadConfig {
        // Size 0 is a placeholder until updateSize replaces the whole config.
        val downloadConfig = DownloadConfig(portalItem.portal, portalItem, savePath, 0)
        downloadConfig.title = portalItem.title
        downloadConfig.extent = portalItem.extent
        downloadConfig.notificationTitle = portalItem.title
        return downloadConfig
    }

    /**
     * Runs unbound to any lifecycle and writes browseItem.downloadConfig from a coroutine thread.
     * When the size is null, the placeholder config stays.
     */
    private fun updateSize(browseItem: BrowseItem, preplannedMapArea: PreplannedMapArea) {
        GlobalScope.launch {
            calculateSize(preplannedMapArea)
                ?.let { newFileSize ->
                    browseItem.downloadConfig?.let { oldDownloadConfig ->
                        browseItem.downloadConfig = createDownloadConfig(oldDownloadConfig, newFileSize)
                    }
                }
        }
    }

    /**
     * Copies the old config's identity, path and display fields into a new config, because the
     * size is passed to the constructor.
     */
    private fun createDownloadConfig(
        oldDownloadConfig: DownloadConfig,
        newFileSize: Long
    ) : DownloadConfig {
        return DownloadConfig(oldDownloadConfig.portal, oldDownloadConfig.portalItemId, oldDownloadConfig.fullFilepath, newFileSize)
            .apply {
                title = oldDownloadConfig.title
                extent = oldDownloadConfig.extent
                notificationTitle = oldDownloadConfig.notificationTitle
            }
    }

    /**
     * Adds up the non-null content item sizes, so items sized 10 and 20 give 30. An empty list
     * makes reduce throw, which is caught, so it returns null instead of 0; any load failure also
     * gives null.
     */
    suspend fun calculateSize(preplannedMapArea: PreplannedMapArea): Long? {
        return try {
            preplannedMapArea.contentItemsAsync
                .await()
                ?.mapNotNull { offlineMapContentItem -> offlineMapContentItem.size }
                ?.reduce { accumulated, mapContentItemSize -> accumulated + mapContentItemSize }
        } catch (e: Throwable) {
            null
        }
    }
}
