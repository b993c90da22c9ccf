package com.esri.apps.mapdatatransfer.download.mmpk

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.support.v4.content.ContextCompat
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.plusAssign
import com.esri.apps.mapdatatransfer.download.DownloadFailedEventArgs
import com.esri.apps.mapdatatransfer.download.DownloadProgress
import com.esri.apps.mapdatatransfer.download.DownloadProgressChangedEventArgs
import com.esri.apps.mapdatatransfer.download.DownloadService
import com.esri.apps.mapdatatransfer.download.portalitem.PortalItemDownloadService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Proxy layer for the [MmpkDownloadForegroundService].
 *
 * Contains all functionality from [DownloadService] to manage file downloads.
 * This class abstracts away the details of starting, binding and communicating with
 * the [MmpkDownloadForegroundService].
 */
class MmpkDownloadServiceProxy(private val appContext: Context)
    : DownloadService<PortalItemDownloadService.Request, PortalItemDownloadService.Id> {

    /**
     * Null until bound and again after a disconnect. Every query below then answers empty, false
     * or null instead of failing.
     */
    private var mmpkDownloadForeGroundService : MmpkDownloadForegroundService? = null

    /** Continuation used to resume suspended [download] call when the service is connected */
    private var serviceConnectedContinuation: Continuation<Unit>? = null

    /**
     * Shared by both bindService calls, so a connection always refreshes the same service
     * reference and resumes whichever download call is waiting.
     */
    private val connection = object : ServiceConnection{
        override fun onServiceConnected(className: ComponentName, service: IBinder) {

            // The cast assumes the service is in the same process and returns its LocalBinder, so
            // the proxy can call the service object directly.
            val binder = service as MmpkDownloadForegroundService.LocalBinder
            mmpkDownloadForeGroundService = binder.getService()

            // Initialize event handlers for download progress reporting
            initializeEventHandlers()

            // Resume any suspended co-routines that are waiting for the service to connect
            synchronized(this) { serviceConnectedContinuation?.resume(Unit); serviceConnectedContinuation = null }
        }

        // Only the reference is dropped here. The handlers forwarded from the old service are not
        // removed.
        override fun onServiceDisconnected(componentName: ComponentName) {
            mmpkDownloadForeGroundService = null
        }
    }

    /**
     * Binding with flags 0 only connects if the service is already running, for example one kept
     * alive by an earlier download. Otherwise the proxy stays unbound until download starts it.
     */
    init {
        // Bind to the download service on construction
        appContext.bindService(
            MmpkDownloadForegroundService.startServiceIntent(appContext),
            connection,
            0
        )
    }

    override suspend fun download(request: PortalItemDownloadService.Request): PortalItemDownloadService.Id {

        // Check if the service is connected and connect if needed
        var service = mmpkDownloadForeGroundService
        // With no bound service, the proxy starts it as a foreground service first and then binds
        // to it. Binding with flags 0 does not create the service, so the start must happen for
        // onServiceConnected to be called.
        if (service == null) {

            // Start the service
            ContextCompat.startForegroundService(appContext, MmpkDownloadForegroundService.startServiceIntent(appContext))

            // Bind to the service
            appContext.bindService(MmpkDownloadForegroundService.startServiceIntent(appContext), connection, 0)

            // Wait for the service to bind before continuing
            awaitServiceConnection()
            // Cleared once the connection resumes this call, so a later onServiceConnected (for a
            // rebind) does not resume a continuation that already finished, which would throw.
            serviceConnectedContinuation = null

        }

        // Request a download of the file
        val id : PortalItemDownloadService.Id? = mmpkDownloadForeGroundService?.download(request)

        // The returned id is built from the request's userId and itemId, so callers get the same
        // id whether or not the service was connected and accepted the request.
        return PortalItemDownloadService.Id(request.userId, request.itemId)
    }

    internal suspend fun awaitServiceConnection()
    {
        // Suspends until onServiceConnected resumes the stored continuation. If the bind never
        // connects, this call stays suspended with no timeout.
        suspendCoroutine<Unit> {
            // A connection made before this call waited resumed no one, so it resumes at once.
            synchronized(connection) { if (mmpkDownloadForeGroundService != null) it.resume(Unit) else serviceConnectedContinuation = it }
        }
    }

    override fun cancelDownload(id: PortalItemDownloadService.Id) {
        mmpkDownloadForeGroundService?.cancelDownload(id)
    }

    override fun isBeingDownloaded(id: PortalItemDownloadService.Id): Boolean {
        return mmpkDownloadForeGroundService?.isBeingDownloaded(id) ?: false
    }

    override fun getDownloadProgress(id: PortalItemDownloadService.Id): DownloadProgress?{
        return mmpkDownloadForeGroundService?.getDownloadProgress(id)
    }

    override val activeDownloads: List<PortalItemDownloadService.Id>
        get() {
            return mmpkDownloadForeGroundService?.activeDownloads ?: listOf()
        }

    override fun getDownloadRequest(id: PortalItemDownloadService.Id) : PortalItemDownloadService.Request? {
        return mmpkDownloadForeGroundService?.getDownloadRequest(id)
    }

    // events exposed to clients of the proxy
    private val _downloadStartedEvent = RaisableEventImpl<PortalItemDownloadService.Id>()
    override val downloadStarted: Event<PortalItemDownloadService.Id> = _downloadStartedEvent.readOnlyEvent

    private val _downloadFinishedEvent = RaisableEventImpl<PortalItemDownloadService.Id>()
    override val downloadFinished: Event<PortalItemDownloadService.Id> = _downloadFinishedEvent.readOnlyEvent

    private val _downloadFailedEvent = RaisableEventImpl<DownloadFailedEventArgs<PortalItemDownloadService.Id>>()
    override val downloadFailed: Event<DownloadFailedEventArgs<PortalItemDownloadService.Id>> = _downloadFailedEvent.readOnlyEvent

    private val _downloadCanceledEvent = RaisableEventImpl<PortalItemDownloadService.Id>()
    override val downloadCanceled: Event<PortalItemDownloadService.Id> = _downloadCanceledEvent.readOnlyEvent

    private val _downloadProgressChangedEvent = RaisableEventImpl<DownloadProgressChangedEventArgs<PortalItemDownloadService.Id>>()
    override val downloadProgressChanged: Event<DownloadProgressChangedEventArgs<PortalItemDownloadService.Id>> = _downloadProgressChangedEvent.readOnlyEvent

    /**
     * Creates event handlers to forward the download events from the [MmpkDownloadForegroundService].
     *
     * Called when the service is bound.
     */
    private fun initializeEventHandlers(){
        // forward all download service events
        val service = mmpkDownloadForeGroundService ?: return

        // Each connection adds a new set of handlers to the bound service. Clients keep the same
        // proxy events across reconnects because the proxy re-raises these events.
        service.downloadStarted += { sender, itemId ->
            _downloadStartedEvent.raise(sender, itemId)
        }

        service.downloadFinished += { sender, itemId ->
            _downloadFinishedEvent.raise(sender, itemId)
        }

        service.downloadCanceled += { sender, itemId ->
            _downloadCanceledEvent.raise(sender, itemId)
        }

        service.downloadFailed += { sender, args ->
            _downloadFailedEvent.raise(sender, args)
        }
        service.downloadProgressChanged += { sender, itemId ->
            _downloadProgressChangedEvent.raise(sender, itemId)
        }
    }

}
