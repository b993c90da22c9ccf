/*
 * Resolves an item id to a BrowseItem, built either from an offline map package on disk or from a
 * portal item. Both public entry points go through createBrowseItem. It launches a GlobalScope
 * coroutine that picks a source and hands a CompletableDeferred to one of the two builders. Each
 * builder completes the deferred from a FutureCallback or a catch block, while the caller suspends
 * on await. Everything the handler uses, including the portal and the lookup of download paths,
 * comes through the Dependencies interface, and outcomes are reported as a Result rather than
 * thrown.
 */
package com.esri.navigator.browse

import com.esri.apps.asal.portal.Portal
import com.esri.apps.asalquartz.awaitLoad
import com.esri.apps.asalquartz.toQuartzType
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.browse.models.data.BrowseItemCache
import com.esri.apps.browse.models.service.creator.OfflineMapPackageBrowseItemCreator
import com.esri.apps.browse.models.service.creator.PortalItemBrowseItemCreator
import com.esri.navigator.dependencies.factories.PortalItemFactory
import com.google.common.util.concurrent.FutureCallback
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BrowseItemRequestHandler(val dependencies: Dependencies) {

    /**
     * Looks only for a package on disk; when nothing is found it returns a Result with a null item
     * and an "Item do not exist" exception, without contacting the portal.
     */
    suspend fun getBrowseItemIfOnDevice(itemId: String) = createBrowseItem(itemId, create = false)

    /**
     * Same disk lookup, but falls back to loading the item from the portal when no package file
     * exists.
     */
    suspend fun getOrCreateBrowseItem(itemId: String) = createBrowseItem(itemId, create = true)

    private suspend fun createBrowseItem(itemId: String, create: Boolean): Result {
        val deferredResult = CompletableDeferred<Result>()

        GlobalScope.launch {
            // The dependency maps the id to where a downloaded package would be, so that location
            // is checked before the id itself is tried as a path.
            val downloadedFile = File(dependencies.getDownloadedMmpkPath(itemId))
            val itemFile = File(itemId)

            // Prefer the downloaded package, otherwise treat the item id as a file path
            val mmpkFile = when {
                downloadedFile.exists() -> downloadedFile
                itemFile.exists() -> itemFile
                else -> null
            }

            when {
                mmpkFile != null -> createBrowseItemFromMmpk(mmpkFile, deferredResult)
                // Reached only when neither file exists and the caller asked for creation.
                create -> createBrowseItemFromPortal(itemId, deferredResult)
                else ->
                    deferredResult.complete(Result(null, false, Exception("Item do not exist")))
            }
        }
        
        // Suspends until one branch completes the deferred. When the portal is null,
        // createBrowseItemFromPortal completes it with a failure.
        return deferredResult.await()
    }

    private suspend fun createBrowseItemFromPortal(itemId: String,
                                                   deferredResult: CompletableDeferred<Result>) {
        val portal = dependencies.portal ?: run {
            deferredResult.complete(Result(null, false, Exception("No portal signed in")))
            return
        }
        // toQuartzType converts the factory's item into the type that the suspending awaitLoad
        // works on.
        val portalItem = dependencies.portalItemFactory.create(portal, itemId).toQuartzType()

        // A load failure, or an exception thrown while starting the creator, lands in the catch
        // and becomes a failed Result with isDownloaded false.
        try {
            portalItem.awaitLoad()

            dependencies.portalItemBrowseItemCreator.create(portalItem,
                object : FutureCallback<BrowseItem> {

                    override fun onSuccess(browseItem: BrowseItem?) {
                        // A null item reported as success is routed to onFailure, so a successful
                        // Result from this path never has a null item.
                        if (browseItem != null) {
                            deferredResult.complete(Result(browseItem, false))
                        } else {
                            onFailure(Exception("Something went wrong"))
                        }
                    }

                    override fun onFailure(throwable: Throwable) {
                        deferredResult.complete(Result(null, false, throwable))
                    }
                })
        } catch (throwable: Throwable) {
            deferredResult.complete(Result(null, false, throwable))
        }
    }

    private fun createBrowseItemFromMmpk(mmpkFile: File,
                                         deferredResult: CompletableDeferred<Result>) {
        // Every Result from this path, success or failure, sets isDownloaded to true because the
        // item comes from a package file.
        OfflineMapPackageBrowseItemCreator(
            dependencies.browseItemCache,
            dependencies.checkForUpdate).create(
            mmpkFile,
            object : FutureCallback<BrowseItem> {

                override fun onSuccess(browseItem: BrowseItem?) {
                    if (browseItem != null) {
                        deferredResult.complete(Result(browseItem, true))
                    } else {
                        onFailure(Exception("Something went wrong"))
                    }
                }

                override fun onFailure(throwable: Throwable) {
                    deferredResult.complete(Result(null, true, throwable))
                }
            })
    }

    /**
     * Supplies the portal, factory, creator, cache and callbacks the handler reads; a null portal
     * makes the portal path complete with a "No portal signed in" failure.
     */
    interface Dependencies {

        val portal: Portal?

        val portalItemFactory: PortalItemFactory

        val portalItemBrowseItemCreator: PortalItemBrowseItemCreator

        val browseItemCache: BrowseItemCache

        /**
         * Optional hook passed to OfflineMapPackageBrowseItemCreator together with the cache.
         */
        val checkForUpdate: ((BrowseItem) -> Unit)?

        val getDownloadedMmpkPath: (String) -> String

        val placeholderTitle: String
    }

    /**
     * Outcome of a lookup: browseItem is set on success, throwable on failure, and isDownloaded
     * tells whether the package-file path produced it.
     */
    data class Result(
        val browseItem: BrowseItem?,
        val isDownloaded: Boolean,
        val throwable: Throwable? = null)
}
