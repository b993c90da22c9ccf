/*
 * Checks whether a local browse item has a newer version on the portal, and if so marks the local
 * item. updateBrowseItemStateIfChanged starts a coroutine that awaits checkForUpdate. That call
 * starts its own coroutine, which loads the portal item and builds a fresh BrowseItem through
 * getFreshBrowseItem and createBrowseItem, then compares modify dates. The outcome comes back
 * through a ListenableFuture: null means no update, while a CheckForUpdateResult carries the newer
 * item.
 */
package com.esri.apps.browse.models.service

import com.esri.apps.asalquartz.awaitLoad
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.BrowseItemCache
import com.esri.apps.browse.models.service.creator.PortalItemBrowseItemCreator
import com.esri.apps.legacyconcurrency.ListenableFutureTask
import com.esri.apps.legacyconcurrency.await
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.portal.Portal
import com.esri.arcgisruntime.portal.PortalItem
import com.google.common.base.Function
import com.google.common.util.concurrent.FutureCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BrowseItemUpdateChecker(private val downloadPathCreator: Function<BrowseItem, String>)
{

    /*
     * Check if there are available updates to a local browse item. When the
     * portal holds a newer version, the local item is flagged as having an
     * update available and is given the newer download config if it has none.
     * Any failure while checking is ignored.
     */
    fun updateBrowseItemStateIfChanged(portal: Portal, localBrowseItem: BrowseItem)
    {
        GlobalScope.launch {
            try
            {
                val result = checkForUpdate(portal, localBrowseItem).await()
                // A null result means the portal copy is not newer or no item could be built, so
                // the local item is left unchanged.
                result ?: return@launch

                localBrowseItem.isUpdateAvailable = true
                updateBrowseItemDownloadConfig(localBrowseItem, result)
            }
            catch (exc: Throwable)
            {}
        }
    }

    fun checkForUpdate(portal: Portal, localBrowseItem: BrowseItem): ListenableFuture<CheckForUpdateResult>
    {
        val call = ListenableFutureTask.Callable<CheckForUpdateResult>()
        val result = ListenableFutureTask(call)

        GlobalScope.launch {
            try
            {
                val availableUpdateItem = getFreshBrowseItem(portal, localBrowseItem)
                val checkForUpdateResult = availableUpdateItem?.takeIf {
                    isUpdateAvailable(localBrowseItem, it)
                }?.let {
                    CheckForUpdateResult(it)
                }

                // The value is stored in the callable before run is called, so the returned future
                // completes with it, null included.
                call.set(checkForUpdateResult)
                result.run()
            }
            catch (ex: Exception)
            {
                // Failures from loading or creating the item fail the future;
                // updateBrowseItemStateIfChanged then drops them in its empty catch.
                result.setException(ex)
            }
        }

        return result
    }

    private fun updateBrowseItemDownloadConfig(browseItem: BrowseItem, checkForUpdateResult: CheckForUpdateResult)
    {
        // This flag is reset whenever an update is found, even when the existing download config
        // is kept.
        browseItem.isFileSizeGenerated = false

        // Only take the fresh item's download config when the local item has none.
        if (browseItem.downloadConfig == null)
        {
            browseItem.downloadConfig = checkForUpdateResult.browseItemWithAvailableUpdate.downloadConfig
        }
    }

    private fun isUpdateAvailable(localBrowseItem: BrowseItem, freshBrowseItem: BrowseItem): Boolean
    {
        // Only a strictly later date counts: fresh 10:00 against local 09:00 gives a positive
        // compareTo, while equal dates give false.
        return freshBrowseItem.modifyDate.compareTo(localBrowseItem.modifyDate) > 0
    }

    suspend internal fun getFreshBrowseItem(portal: Portal, browseItem: BrowseItem): BrowseItem?
    {
        return PortalItem(portal, browseItem.itemId).apply {
            // Suspends until the portal item is loaded; a load failure is thrown to
            // checkForUpdate's catch.
            awaitLoad()
        }.run {
            createBrowseItem(this)
        }
    }

    suspend internal fun createBrowseItem(portalItem: PortalItem): BrowseItem? = suspendCancellableCoroutine { continuation ->
        val browseItemCreator = PortalItemBrowseItemCreator(downloadPathCreator, BrowseItemCache(), false)
        // The callback bridges into the suspended coroutine, resuming it with the item (possibly
        // null) or rethrowing the failure.
        browseItemCreator.create(portalItem, object : FutureCallback<BrowseItem>
        {
            override fun onSuccess(result: BrowseItem?)
            {
                continuation.resume(result)
            }

            override fun onFailure(t: Throwable)
            {
                continuation.resumeWithException(t)
            }
        })
    }

    // Helper class to identify that there is an available update.
    class CheckForUpdateResult(var browseItemWithAvailableUpdate: BrowseItem)
}
