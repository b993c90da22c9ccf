/*
 * Downloads on-demand map areas by building a DownloadJobService around
 * OnDemandMapAreaDownloadDelegate and forwarding every member to it. Callers pass a Request to
 * download and get back an Id. That Id then keys the events, progress and request lookups,
 * cancellation and the active downloads list.
 */
package com.esri.apps.mapdatatransfer.download.ondemandmaparea

import com.esri.apps.event.Event
import com.esri.apps.mapdatatransfer.Identification
import com.esri.apps.mapdatatransfer.download.DownloadFailedEventArgs
import com.esri.apps.mapdatatransfer.download.DownloadJobService
import com.esri.apps.mapdatatransfer.download.DownloadProgress
import com.esri.apps.mapdatatransfer.download.DownloadProgressChangedEventArgs
import com.esri.apps.mapdatatransfer.download.DownloadService
import com.esri.arcgisruntime.portal.PortalItem
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters

class OnDemandMapAreaDownloadService :
    DownloadService<OnDemandMapAreaDownloadService.Request, OnDemandMapAreaDownloadService.Id> {

    data class Id(
        val userId: String?,
        val portalItemId: String,
        val areaId: String
    ) : Identification {
        /**
         * Joins the parts with hyphens: userId "u1", item "abc" and area "7" give "u1-abc-7", and
         * a null userId gives just "abc-7".
         */
        override val identifier: String
            get() = userId?.let {
                "$userId-$portalItemId-$areaId"
            } ?: "$portalItemId-$areaId"
    }

    /**
     * The delegate's newId builds ids through this factory. Because Id is a data class, an Id a
     * caller builds from the same three values equals it.
     */
    companion object {
        fun id(
            userId: String?,
            portalItemId: String,
            areaId: String
        ): Id =
            Id(
                userId,
                portalItemId,
                areaId
            )
    }

    /**
     * targetPath is the output path reported to DownloadJobService, and temporaryDownloadPath is
     * the directory the offline map job writes into.
     */
    data class Request(
        val userId: String?,
        val webmapPortalItem: PortalItem,
        val areaId: String,
        val targetPath: String,
        val temporaryDownloadPath: String,
        val generateParameters: GenerateOfflineMapParameters
    )

    private val delegate = DownloadJobService<Request, Id, GenerateOfflineMapDownloadJob>(
        OnDemandMapAreaDownloadDelegate()
    )

    override val activeDownloads: List<Id>
        get() = delegate.activeDownloads

    override val downloadFailed: Event<DownloadFailedEventArgs<Id>>
        get() = delegate.downloadFailed
    override val downloadProgressChanged: Event<DownloadProgressChangedEventArgs<Id>>
        get() = delegate.downloadProgressChanged
    override val downloadStarted: Event<Id>
        get() = delegate.downloadStarted

    override val downloadFinished: Event<Id>
        get() = delegate.downloadFinished

    override val downloadCanceled: Event<Id>
        get() = delegate.downloadCanceled

    override fun getDownloadProgress(id: Id): DownloadProgress? =
        delegate.getDownloadProgress(id)

    override fun getDownloadRequest(id: Id): Request? =
        delegate.getDownloadRequest(id)

    override fun isBeingDownloaded(id: Id): Boolean =
        delegate.isBeingDownloaded(id)

    override fun cancelDownload(id: Id) =
        delegate.cancelDownload(id)

    /**
     * The returned Id is the one newId derives from the request's userId, portal item id and
     * areaId.
     */
    override suspend fun download(request: Request): Id =
        delegate.download(request)
}
