/*
 * Turns a LocalOfflineMap into a BrowseItem synchronously and never calls onFailure. The item
 * cached under the map's itemId is reused, or a new one is created and cached. Its fields are then
 * overwritten from the map, and the callback succeeds immediately.
 */
package com.esri.apps.browse.models.service.creator

import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.BrowseItemCache
import com.esri.apps.browse.models.data.LocalOfflineMap
import com.google.common.util.concurrent.FutureCallback

class LocalOfflineMapBrowseItemCreator(
    private val itemCache: BrowseItemCache
) : BrowseItemCreator<LocalOfflineMap> {

    override fun create(source: LocalOfflineMap, callback: FutureCallback<BrowseItem>) {
        // Reuse keeps one BrowseItem per itemId, so repeated calls refresh the same instance.
        val browseItem: BrowseItem = getCachedItem(source) ?: createBrowseItem(source, itemCache)
        applyLocalPortalItemPropertiesToBrowseItem(source, browseItem)
        callback.onSuccess(browseItem)
    }

    private fun getCachedItem(localOfflineMap: LocalOfflineMap): BrowseItem? {
        return itemCache[localOfflineMap.itemId]
    }

    private fun createBrowseItem(localOfflineMap: LocalOfflineMap, itemCache: BrowseItemCache): BrowseItem {
        val browseItem = BrowseItem(localOfflineMap.itemId, localOfflineMap.title)
        itemCache.add(browseItem)
        return browseItem
    }

    private fun applyLocalPortalItemPropertiesToBrowseItem(
        localOfflineMap: LocalOfflineMap,
        browseItem: BrowseItem
    ) {
        // created and modified are read as epoch milliseconds; null sets the date to null rather
        // than keeping an old value.
        browseItem.createDate = localOfflineMap.created?.epochToCalendar()
        browseItem.description = localOfflineMap.itemDescription
        browseItem.snippet = localOfflineMap.snippet
        browseItem.modifyDate = localOfflineMap.modified?.epochToCalendar()
        browseItem.owner = localOfflineMap.owner
        browseItem.payload = localOfflineMap
        browseItem.isDownloadable = false
        browseItem.isDownloaded = false
        // Falls back to the helper's placeholder bitmap when the map has no thumbnail.
        browseItem.defaultThumbnail =
            localOfflineMap.thumbnail ?: BrowseItemThumbnailHelper.getInstance().placeholderBitmap
    }
}
