/*
 * Exposes preplanned map area downloads through the DownloadService interface by forwarding every
 * event, query and call to one DownloadJobService built with the preplanned delegate. A Request
 * names the web map item, the area and the paths, and an Id identifies a download by its user and
 * its area item.
 */
package com.esri.apps.mapdatatransfer.download.preplannedmaparea

import com.esri.apps.mapdatatransfer.Identification
import com.esri.apps.mapdatatransfer.download.DownloadJobService
import com.esri.apps.mapdatatransfer.download.DownloadProgress
import com.esri.apps.mapdatatransfer.download.DownloadService
import com.esri.arcgisruntime.portal.PortalItem
import com.esri.arcgisruntime.tasks.offlinemap.PreplannedMapArea

class PreplannedMapAreaDownloadService :
    DownloadService<PreplannedMapAreaDownloadService.Request, PreplannedMapAreaDownloadService.Id> {

    /**
     * Holds all download state; this class keeps none of its own.
     */
    private val delegate = DownloadJobService(PreplannedMapAreaDownloadDelegate())

    override val downloadCanceled get() = delegate.downloadCanceled

    override val downloadFailed get() = delegate.downloadFailed

    override val downloadFinished get() = delegate.downloadFinished

    override val downloadProgressChanged get() = delegate.downloadProgressChanged

    override val downloadStarted get() = delegate.downloadStarted

    override val activeDownloads get() = delegate.activeDownloads

    override suspend fun download(request: Request): Id = delegate.download(request)

    override fun cancelDownload(id: Id) = delegate.cancelDownload(id)

    override fun getDownloadProgress(id: Id): DownloadProgress? {
        return delegate.getDownloadProgress(id)
    }

    override fun getDownloadRequest(id: Id): Request? {
        return delegate.getDownloadRequest(id)
    }

    override fun isBeingDownloaded(id: Id): Boolean = delegate.isBeingDownloaded(id)

    companion object {
        // Builds the same key that the delegate derives from a request, so callers can look up a
        // download by user and item id alone.
        fun id(userId: String?, itemId: String) = Id(userId, itemId)
    }

    data class Request(
        val userId: String?,
        val webmapPortalItem: PortalItem,
        val preplannedMapArea: PreplannedMapArea,
        val targetPath: String,
        /**
         * See what temporaryDownloadPath means on [DownloadJobService.TemporaryDownloadPath].
         */
        val temporaryDownloadPath: String
    )

    data class Id(
        val userId: String?,
        val itemId: String
    ) : Identification {
        /**
         * Without a user, the identifier is just the item id: user "u1" with item "abc" gives
         * "u1-abc", while a null user gives "abc".
         */
        override val identifier get() = userId?.let { "$userId-$itemId" } ?: itemId
    }
}
