/*
 * Builds a BrowseItem for a mobile map package on disk, keyed by its file name. The package loads
 * asynchronously. On success, the cached item for that key, or a new item added to the cache, is
 * filled from the package's portal item and the file's metadata. It is then handed to the callback
 * while the total size is computed in the background. If loading fails, a cached item is still
 * returned when one exists; otherwise the error is passed on.
 */
package com.esri.apps.browse.models.service.creator

import android.util.Log
import com.esri.apps.browse.SyncInfo
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.BrowseItemCache
import com.esri.apps.browse.models.data.LocalMapAreaPayload
import com.esri.apps.legacyconcurrency.loadAsync
import com.esri.arcgisruntime.mapping.Item
import com.esri.arcgisruntime.mapping.MobileMapPackage
import com.google.common.util.concurrent.FutureCallback
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LocalMapAreaBrowseItemCreator(
    private val browseItemCache: BrowseItemCache,
    private val createSyncInfo: (itemId: String) -> SyncInfo
) : BrowseItemCreator<File> {

    companion object {
        const val TAG = "LclPrplnMapAreBwsItmCre"
    }

    override fun create(source: File, callback: FutureCallback<BrowseItem>) {
        val filePath = source.absolutePath
        val itemId = getItemId(source)
        // Looked up before loading so the failure path can still fall back to it.
        val cachedBrowseItem = itemId?.let { browseItemCache[it] }
        val mobileMapPackage = MobileMapPackage(filePath)
        mobileMapPackage.loadAsync(
            success = { _ ->
                val portalItem = mobileMapPackage.item
                val browseItem = cachedBrowseItem ?: createBrowseItem(itemId, portalItem)
                browseItem.payload = LocalMapAreaPayload(mobileMapPackage)
                browseItem.createDate = portalItem?.created
                browseItem.description = portalItem?.description
                browseItem.snippet = portalItem?.snippet
                browseItem.isDownloadable = false
                browseItem.downloadConfig = null
                browseItem.isDownloaded = true
                browseItem.isSyncable = true
                browseItem.syncInfo = createSyncInfo(itemId)
                browseItem.extent = portalItem?.extent
                browseItem.modifyDate = Calendar.getInstance().apply {
                    timeInMillis = source.lastModified()
                }
                browseItem.title = portalItem?.title
                browseItem.filePath = filePath
                BrowseItemThumbnailHelper.getInstance()
                    .loadThumbnail(portalItem, browseItem)
                calculateSize(filePath, browseItem)
                callback.onSuccess(browseItem)
            },
            failed = { _, e ->
                Log.e(TAG, "error loading mobile map package", e)
                if (cachedBrowseItem != null) {
                    callback.onSuccess(cachedBrowseItem)
                } else {
                    callback.onFailure(e)
                }
            }
        )
    }

    /**
     * The full file or directory name, extension included, serves as the cache key.
     */
    private fun getItemId(source: File) = source.name

    private fun createBrowseItem(itemId: String?, portalItem: Item): BrowseItem {
        val browseItem = BrowseItem(itemId, portalItem.title)
        itemId?.also { browseItemCache.add(browseItem) }
        return browseItem
    }

    private fun calculateSize(path: String, browseItem: BrowseItem) {
        // Launched in GlobalScope, so it is not cancelled with any caller; a null size leaves the
        // field untouched.
        GlobalScope.launch {
            File(path).calculateTotalSize()?.also { size ->
                browseItem.fileSizeBytes = size
            }
        }
    }
}
