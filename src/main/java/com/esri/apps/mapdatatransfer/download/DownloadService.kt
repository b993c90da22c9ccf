/*
 * Contract for a service that starts, cancels and tracks downloads by an identifier, and raises
 * events when a download starts, progresses, finishes, fails or is canceled.
 */
package com.esri.apps.mapdatatransfer.download

import com.esri.apps.event.Event

interface DownloadService<RequestType : Any, IdType : Any> {

    /**
     * A null result means no download identifier was produced for the request.
     */
    suspend fun download(request: RequestType): IdType?

    fun cancelDownload(id: IdType)

    fun getDownloadProgress(id: IdType): DownloadProgress?

    fun isBeingDownloaded(id: IdType): Boolean

    fun getDownloadRequest(id: IdType): RequestType?

    val activeDownloads: List<IdType>

    val downloadCanceled: Event<IdType>

    val downloadStarted: Event<IdType>

    val downloadFinished: Event<IdType>

    val downloadFailed: Event<DownloadFailedEventArgs<IdType>>

    val downloadProgressChanged: Event<DownloadProgressChangedEventArgs<IdType>>
}
