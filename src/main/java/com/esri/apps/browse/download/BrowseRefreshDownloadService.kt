/*
 * Wraps a DownloadService, delegating every member to it except the four lifecycle events, which
 * it re-raises from its own events. On start it notifies its own listeners and then runs the start
 * callback; finish, cancel and failure do the same with the stop callback. The subscriptions are
 * made once at construction.
 */
package com.esri.apps.browse.download

import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.plusAssign
import com.esri.apps.mapdatatransfer.download.DownloadFailedEventArgs
import com.esri.apps.mapdatatransfer.download.DownloadService

class BrowseRefreshDownloadService<RequestType : Any, IdType : Any> (
    downloadService: DownloadService<RequestType, IdType>,
    refreshOnDownloadStart: () -> Unit,
    refreshOnDownloadStop: () -> Unit
) : DownloadService<RequestType, IdType> by downloadService {

    /**
     * Only this class holds the raisable side; callers get the read-only view.
     */
    private val _downloadStartedEvent = RaisableEventImpl<IdType>()
    override val downloadStarted: Event<IdType> = _downloadStartedEvent.readOnlyEvent

    private val _downloadFinishedEvent = RaisableEventImpl<IdType>()
    override val downloadFinished: Event<IdType> = _downloadFinishedEvent.readOnlyEvent

    private val _downloadFailedEvent = RaisableEventImpl<DownloadFailedEventArgs<IdType>>()
    override val downloadFailed: Event<DownloadFailedEventArgs<IdType>> = _downloadFailedEvent.readOnlyEvent

    private val _downloadCanceledEvent = RaisableEventImpl<IdType>()
    override val downloadCanceled: Event<IdType> = _downloadCanceledEvent.readOnlyEvent

    init {
        // Raises with the wrapped service, not this wrapper, as the first handler argument.
        downloadService.downloadStarted += { _, id ->
            _downloadStartedEvent.raise(downloadService, id)
            refreshOnDownloadStart()
        }

        // Finish, cancel and failure share one stop callback, so it cannot tell which outcome
        // ended the download.
        downloadService.downloadFinished += { _, id ->
            _downloadFinishedEvent.raise(downloadService, id)
            refreshOnDownloadStop()
        }

        downloadService.downloadCanceled += { _, id ->
            _downloadCanceledEvent.raise(downloadService, id)
            refreshOnDownloadStop()
        }

        downloadService.downloadFailed += { _, failedEventArgs ->
            _downloadFailedEvent.raise(downloadService, failedEventArgs)
            refreshOnDownloadStop()
        }
    }
}
