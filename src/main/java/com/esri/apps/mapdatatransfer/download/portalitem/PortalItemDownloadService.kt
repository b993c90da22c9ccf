package com.esri.apps.mapdatatransfer.download.portalitem

import com.esri.apps.event.Event
import com.esri.apps.mapdatatransfer.Identification
import com.esri.apps.mapdatatransfer.download.DownloadFailedEventArgs
import com.esri.apps.mapdatatransfer.download.DownloadJobService
import com.esri.apps.mapdatatransfer.download.DownloadProgress
import com.esri.apps.mapdatatransfer.download.DownloadProgressChangedEventArgs
import com.esri.apps.mapdatatransfer.download.DownloadService
import com.esri.arcgisruntime.portal.Portal

class PortalItemDownloadService : DownloadService<PortalItemDownloadService.Request, PortalItemDownloadService.Id> {

    /**
     * fileSizeBytes defaults to 0 when the size is unknown, and extension defaults to null when
     * the item has none.
     */
    data class Request(
        /** The id of the user the download belongs to. */
        val userId: String?,

        /** The [Portal] from which the item shall be downloaded. */
        val portal: Portal,

        /** The ID of the portal item that shall be downloaded. */
        val itemId: String,

        /** The path where the downloaded item shall be stored. */
        val targetPath: String,

        /** The temporary path where the item is downloaded to. */
        val temporaryDownloadPath: String,

        /** The file extension of the item, if any. */
        val extension: String? = null,

        /** The title of the item to be downloaded. */
        val title: String,

        /** The number of bytes that are to be downloaded. */
        val fileSizeBytes: Long = 0L
    )

    /**
     * Equality and hashing use only userId and itemId, so two requests for the same item by the
     * same user map to one Id.
     */
    data class Id(val userId: String?, val itemId: String) : Identification {
        /** "userId-itemId", or only the item id when there is no user. */
        val key: String = userId?.let { "$it-$itemId" } ?: itemId

        /**
         * Computed on each read, but always equal to key, e.g. userId "u1" and itemId "42" give
         * "u1-42", and a null userId gives "42".
         */
        override val identifier: String
            get() = userId?.let { "$userId-$itemId" } ?: itemId
    }

    companion object {
        /**
         * Builds the same Id that callers pass to cancelDownload, getDownloadProgress and
         * isBeingDownloaded.
         */
        fun id(userId: String?, itemId: String) = Id(userId, itemId)
    }

    /**
     * Every member forwards to this one DownloadJobService, so progress, events and active
     * downloads are all tracked by it.
     */
    private val delegate = DownloadJobService(PortalItemDownloadDelegate())

    override suspend fun download(request: Request) = delegate.download(request)

    override fun cancelDownload(id: Id) = delegate.cancelDownload(id)

    override val activeDownloads
        get() = delegate.activeDownloads

    override val downloadProgressChanged
        get() = delegate.downloadProgressChanged

    override fun getDownloadProgress(id: Id) = delegate.getDownloadProgress(id)

    override val downloadFailed
        get() = delegate.downloadFailed

    override val downloadCanceled
        get() = delegate.downloadCanceled

    override val downloadFinished
        get() = delegate.downloadFinished

    override val downloadStarted
        get() = delegate.downloadStarted

    override fun isBeingDownloaded(id: Id) = delegate.isBeingDownloaded(id)

    override fun getDownloadRequest(id: Id): Request? = delegate.getDownloadRequest(id)
}
