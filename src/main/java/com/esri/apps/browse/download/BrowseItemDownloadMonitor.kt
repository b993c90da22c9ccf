/*
 * Mirrors one browse item's download onto that item by listening to a shared download service.
 * After attachToDownloadService subscribes four handlers, each incoming event is filtered by
 * comparing its id with the id the delegate gives for the item. Progress events replace the item's
 * downloadInfo. Finish, failure and cancel clear downloadInfo and unsubscribe, and only a finish
 * marks the item downloaded.
 */
package com.esri.apps.browse.download

import com.esri.apps.browse.DownloadInfo
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.event.minusAssign
import com.esri.apps.event.plusAssign
import com.esri.apps.mapdatatransfer.download.DownloadFailedEventArgs
import com.esri.apps.mapdatatransfer.download.DownloadProgress
import com.esri.apps.mapdatatransfer.download.DownloadProgressChangedEventArgs
import com.esri.apps.mapdatatransfer.download.DownloadService

class BrowseItemDownloadMonitor<DownloadIdType : Any>(val browseItem: BrowseItem, val delegate: Delegate<DownloadIdType>) {

    interface Delegate<DownloadIdType> {

        fun idForBrowseItem(browseItem: BrowseItem): DownloadIdType

        fun createDownloadInfo(downloadId: DownloadIdType, downloadProgress: DownloadProgress): DownloadInfo
    }

    /**
     * Handlers live in fields so the same instances can be removed with -= when detaching.
     */
    private val downloadProgressChangedHandler =
        { _: Any, progressEventArgs: DownloadProgressChangedEventArgs<DownloadIdType> ->
            this.onProgressChanged(progressEventArgs)
        }
    private val downloadFinishedHandler =
        { _: Any, downloadId: DownloadIdType -> onDownloadFinished(downloadId) }
    private val downloadFailedHandler =
        { _: Any, downloadError: DownloadFailedEventArgs<DownloadIdType> ->
            this.onDownloadFailed(downloadError)
        }
    private val downloadCanceledHandler =
        { _: Any, downloadId: DownloadIdType -> onDownloadCanceled(downloadId) }

    /**
     * Resolved through the delegate on the first event check, then reused for every later
     * comparison.
     */
    private val browseItemId: DownloadIdType by lazy {
        delegate.idForBrowseItem(browseItem)
    }

    /**
     * Null while not attached, so a second detach does nothing.
     */
    private var downloadService: DownloadService<*, DownloadIdType>? = null

    fun attachToDownloadService(downloadService: DownloadService<*, DownloadIdType>) {
        // Only the latest service is kept, so detaching unsubscribes from that one alone.
        this.downloadService = downloadService

        downloadService.downloadProgressChanged += downloadProgressChangedHandler
        downloadService.downloadFinished += downloadFinishedHandler
        downloadService.downloadFailed += downloadFailedHandler
        downloadService.downloadCanceled += downloadCanceledHandler
    }

    fun detachFromDownloadService() {
        downloadService?.let {
            it.downloadProgressChanged -= downloadProgressChangedHandler
            it.downloadFinished -= downloadFinishedHandler
            it.downloadFailed -= downloadFailedHandler
            it.downloadCanceled -= downloadCanceledHandler
        }

        downloadService = null
    }

    private fun onProgressChanged(eventArgs: DownloadProgressChangedEventArgs<DownloadIdType>) {
        if (!isOurDownload(eventArgs.id)) {
            return
        }

        // Each matching progress event swaps in a fresh downloadInfo built by the delegate from
        // the id and progress.
        browseItem.downloadInfo = delegate.createDownloadInfo(eventArgs.id, eventArgs.progress)
    }

    private fun onDownloadFinished(downloadId: DownloadIdType) {
        if (isOurDownload(downloadId)) {
            onDownloadSucceeded()
        }
    }

    private fun onDownloadSucceeded() {
        // Sets the final flags before the shared cleanup clears progress and detaches.
        browseItem.isDownloaded = true
        browseItem.isDownloadable = false
        browseItem.isUpdateAvailable = false

        downloadFinished()
    }

    /**
     * Failure leaves isDownloaded and the other flags at their earlier values.
     */
    private fun onDownloadFailed(eventArgs: DownloadFailedEventArgs<DownloadIdType>) {
        if (isOurDownload(eventArgs.id)) {
            downloadFinished()
        }
    }

    /**
     * Cancel is handled like failure: cleanup only, no flag changes.
     */
    private fun onDownloadCanceled(downloadId: DownloadIdType) {
        if (isOurDownload(downloadId)) {
            downloadFinished()
        }
    }

    private fun isOurDownload(id: DownloadIdType): Boolean {
        return browseItemId == id
    }

    /**
     * Ends monitoring, so later events for this id no longer reach the item.
     */
    private fun downloadFinished() {
        browseItem.downloadInfo = null

        detachFromDownloadService()
    }
}
