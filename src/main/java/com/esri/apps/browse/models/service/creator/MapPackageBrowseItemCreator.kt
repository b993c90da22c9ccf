/*
 * Turns a local mobile map package file into a BrowseItem in two stages. First it fills in the
 * fields that can be read from the file right away and reports success. Then it loads the package
 * in the background and adds the metadata from the package's item. When the id provider gives an
 * id, the BrowseItem is looked up in the shared BrowseItemCache or added to it. The loaded
 * MobileMapPackage is kept as the item's payload, so a later call for the same item reuses it
 * instead of opening the file again.
 */
package com.esri.apps.browse.models.service.creator

import android.util.Log
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.BrowseItemCache
import com.esri.apps.browse.models.data.isDownloading
import com.esri.apps.legacyconcurrency.loadAsync
import com.esri.arcgisruntime.loadable.LoadStatus
import com.esri.arcgisruntime.mapping.MobileMapPackage
import com.google.common.util.concurrent.FutureCallback
import java.io.File
import java.util.Calendar

/**
 * All three hooks are optional. With no itemIdProvider, every call builds a fresh, uncached item
 * with a null id.
 */
open class MapPackageBrowseItemCreator protected constructor(
    private val itemIdProvider: ((File) -> String?)? = null,
    private val browseItemCache: BrowseItemCache? = null,
    private val checkForUpdate: ((BrowseItem) -> Unit)? = null
) : BrowseItemCreator<File> {

    companion object {

        const val TAG = "MapPkgBrowseItemCreator"
    }

    override fun create(file: File, callback: FutureCallback<BrowseItem>) {

        val filePath = file.absolutePath

        val itemId = itemIdProvider?.invoke(file)

        val browseItem: BrowseItem = if (itemId != null) {

            val existingBrowseItem = browseItemCache?.get(itemId)

            // An item that is still downloading is rejected with an "InvalidState" failure, and
            // the file is not opened.
            if (existingBrowseItem != null && existingBrowseItem.isDownloading()) {

                callback.onFailure(Exception("InvalidState"))

                return
            }

            existingBrowseItem ?: createBrowseItem(itemId)
        } else {

            // The id is null here, so createBrowseItem builds an item that does not go into the
            // cache.
            createBrowseItem(itemId)
        }

        var mapPackage = browseItem.payload as? MobileMapPackage

        // The package stored in the payload of a cached item is reused, so that repeated calls
        // share one instance and its load state.
        if (mapPackage == null) {

            mapPackage = MobileMapPackage(file.absolutePath)
        }

        // nothing more to do when the package is already loaded or loading
        if (mapPackage.loadStatus == LoadStatus.LOADED || mapPackage.loadStatus == LoadStatus.LOADING) {

            callback.onSuccess(browseItem)

            return
        }

        // A package that failed to load is closed and replaced with a new instance, so that the
        // load below is attempted again.
        if (mapPackage.loadStatus == LoadStatus.FAILED_TO_LOAD) {

            mapPackage.close()

            mapPackage = MobileMapPackage(file.absolutePath)
        }

        browseItem.payload = mapPackage

        val itemInfo = mapPackage.item

        // set default title
        val title = itemInfo?.title ?: browseItem.title

        // The title comes from the package's item if it is available, otherwise from the existing
        // title, which is empty for a newly created item.
        browseItem.title = title
        browseItem.isDownloadable = false
        browseItem.setDownloadConfig(null)
        // use local file size
        browseItem.isDownloaded = true
        browseItem.fileSizeBytes = file.length()

        // set modify date
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = file.lastModified()
        browseItem.modifyDate = calendar

        // let the caller check for an update
        checkForUpdate?.invoke(browseItem)

        // set placeholder thumbnail
        val thumbnailHelper = BrowseItemThumbnailHelper.getInstance()
        browseItem.defaultThumbnail = thumbnailHelper.placeholderBitmap

        browseItem.filePath = filePath

        // This stays false until the background load succeeds. If the load fails, it stays false
        // and the error is only logged.
        browseItem.setPayloadLoaded(false)

        // Success is reported before loading starts, so the caller first sees the placeholder
        // thumbnail and the file-based fields, and the lambda fills in the rest later on the same
        // object.
        callback.onSuccess(browseItem)

        // load in background
        mapPackage!!.loadAsync(

            success = {

                val item = mapPackage!!.item

                browseItem.extent = item?.extent ?: null
                browseItem.setTitle(item?.title ?: null)
                browseItem.setCreateDate(item?.created ?: null)
                browseItem.description = item?.description ?: null
                browseItem.snippet = item?.snippet ?: null

                browseItem.setPayloadLoaded(true)

                BrowseItemThumbnailHelper.getInstance().loadThumbnail(item, browseItem)
            },

            failed = { _, throwable ->

                Log.e(TAG, "error loading mobile map package", throwable)
            }
        )
    }

    /**
     * Only items that have an id are added to the cache. A null id gives an item that only the
     * caller holds.
     */
    private fun createBrowseItem(itemId: String?): BrowseItem {

        val browseItem = BrowseItem(itemId, "")

        if (itemId != null) {

            browseItemCache?.add(browseItem)
        }

        return browseItem
    }

}
