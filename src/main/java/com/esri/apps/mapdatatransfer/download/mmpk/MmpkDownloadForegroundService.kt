/*
 * Wraps a PortalItemDownloadService in an Android service: download calls are forwarded to it, and
 * its events are raised again through this service's own read-only events for bound clients. Each
 * lifecycle event also drives notifications. The first download to start becomes the foreground
 * notification, and later ones are posted as plain notifications. When the foreground download
 * ends, foreground status moves to the next active download, or the service stops itself. A
 * cancel-action broadcast receiver is registered in onCreate and unregistered in onDestroy, and it
 * turns broadcasts into cancelDownload calls.
 */
package com.esri.apps.mapdatatransfer.download.mmpk

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.IBinder
import com.esri.apps.androidcore.resources.ResourceProviderImpl
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.plusAssign
import com.esri.apps.mapdatatransfer.NotificationChannelInfo
import com.esri.apps.mapdatatransfer.R
import com.esri.apps.mapdatatransfer.download.DownloadFailedEventArgs
import com.esri.apps.mapdatatransfer.download.DownloadNotificationEntry
import com.esri.apps.mapdatatransfer.download.DownloadProgressChangedEventArgs
import com.esri.apps.mapdatatransfer.download.DownloadService
import com.esri.apps.mapdatatransfer.download.DownloadServiceNotificationManager
import com.esri.apps.mapdatatransfer.download.portalitem.PortalItemDownloadNotificationFactory
import com.esri.apps.mapdatatransfer.download.portalitem.PortalItemDownloadService

class MmpkDownloadForegroundService : Service(), DownloadService<PortalItemDownloadService.Request, PortalItemDownloadService.Id> {
  companion object {
    private const val LOW_IMPORTANCE_CHANNEL_ID = "mmpk_download_foreground_service_notification_low_importance_channel_id"
    private const val LOW_IMPORTANCE_CHANNEL_NAME = "Downloading map packages"
    private const val LOW_IMPORTANCE_CHANNEL_DESCRIPTION = "Shows active download progress"

    private const val HIGH_IMPORTANCE_CHANNEL_ID = "mmpk_download_foreground_service_notification_high_importance_channel_id"
    private const val HIGH_IMPORTANCE_CHANNEL_NAME = "Failed downloads"
    private const val HIGH_IMPORTANCE_CHANNEL_DESCRIPTION = "Shows when download fails"

    /**
     * The intent carries no extras, and onStartCommand ignores it anyway.
     */
    fun startServiceIntent(context: Context) = Intent(context, MmpkDownloadForegroundService::class.java)
  }

  /**
   * Assigned near the end of onCreate; every event handler below reads it, so those handlers
   * depend on onCreate having finished.
   */
  private lateinit var notificationManager: DownloadServiceNotificationManager<PortalItemDownloadService.Request, PortalItemDownloadService.Id>
  /**
   * Id passed to the last startForeground call; null means the service is not currently in the
   * foreground. It decides whether a new download takes the foreground slot and whether a removed
   * notification was the foreground one.
   */
  private var foregroundNotificationId: Int? = null

  private val mmpkDownloadForegroundServiceBinder = LocalBinder()
  private val mmpkDownloadService = PortalItemDownloadService()
  private val _downloadStartedEvent = RaisableEventImpl<PortalItemDownloadService.Id>()
  override val downloadStarted = _downloadStartedEvent.readOnlyEvent
  private val _downloadFinishedEvent = RaisableEventImpl<PortalItemDownloadService.Id>()
  override val downloadFinished = _downloadFinishedEvent.readOnlyEvent
  private val _downloadFailedEvent = RaisableEventImpl<DownloadFailedEventArgs<PortalItemDownloadService.Id>>()
  override val downloadFailed = _downloadFailedEvent.readOnlyEvent
  private val _downloadCanceledEvent = RaisableEventImpl<PortalItemDownloadService.Id>()
  override val downloadCanceled = _downloadCanceledEvent.readOnlyEvent
  private val _downloadProgressChangedEvent = RaisableEventImpl<DownloadProgressChangedEventArgs<PortalItemDownloadService.Id>>()
  override val downloadProgressChanged = _downloadProgressChangedEvent.readOnlyEvent

  /**
   * Lazy, so the same instance is handed to both registerReceiver and unregisterReceiver.
   */
  private val cancelDownloadReceiver: CancelDownloadReceiver by lazy { CancelDownloadReceiver() }

  override fun onCreate() {
    super.onCreate()
    initializeEventHandlers()
    registerReceivers()
    val lowImportanceChannelInfo = NotificationChannelInfo(LOW_IMPORTANCE_CHANNEL_ID, LOW_IMPORTANCE_CHANNEL_NAME, LOW_IMPORTANCE_CHANNEL_DESCRIPTION)
    val highImportanceChannelInfo = NotificationChannelInfo(HIGH_IMPORTANCE_CHANNEL_ID, HIGH_IMPORTANCE_CHANNEL_NAME, HIGH_IMPORTANCE_CHANNEL_DESCRIPTION)
    val resourceProvider = ResourceProviderImpl { this }
    notificationManager = DownloadServiceNotificationManager(applicationContext,
        lowImportanceChannelInfo,
        highImportanceChannelInfo,
        PortalItemDownloadNotificationFactory(this, resourceProvider, lowImportanceChannelInfo.id, highImportanceChannelInfo.id))
  }

  override fun onDestroy() {
    super.onDestroy()
    // cancel all active downloads
    mmpkDownloadService.activeDownloads.forEach { mmpkDownloadService.cancelDownload(it) }
    unregisterReceivers()
  }

  /**
   * Every bind gets the same binder, which returns this service so in-process clients call its
   * methods directly.
   */
  override fun onBind(intent: Intent): IBinder = mmpkDownloadForegroundServiceBinder

  override suspend fun download(request: PortalItemDownloadService.Request) = mmpkDownloadService.download(request)

  override fun cancelDownload(id: PortalItemDownloadService.Id) {
    mmpkDownloadService.cancelDownload(id)
  }

  override fun isBeingDownloaded(id: PortalItemDownloadService.Id) = mmpkDownloadService.isBeingDownloaded(id)

  override fun getDownloadProgress(id: PortalItemDownloadService.Id) = mmpkDownloadService.getDownloadProgress(id)

  override val activeDownloads get() = mmpkDownloadService.activeDownloads

  override fun getDownloadRequest(id: PortalItemDownloadService.Id) = mmpkDownloadService.getDownloadRequest(id)

  private fun registerReceivers() {
    val filter = IntentFilter(getString(R.string.action_cancel_download))
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      // From Android 13 the receiver is registered as not exported, so broadcasts from other apps
      // are not delivered; earlier versions use the overload without flags.
      registerReceiver(cancelDownloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    } else {
      registerReceiver(cancelDownloadReceiver, filter)
    }
  }

  private fun unregisterReceivers() {
    unregisterReceiver(cancelDownloadReceiver)
  }

  private fun initializeEventHandlers() {
    // Each handler drops the sender and forwards only the value. These registrations happen once
    // per onCreate.
    mmpkDownloadService.downloadStarted += { _, value -> onDownloadStarted(value) }
    mmpkDownloadService.downloadFinished += { _, value -> onDownloadFinished(value) }
    mmpkDownloadService.downloadCanceled += { _, value -> onDownloadCanceled(value) }
    mmpkDownloadService.downloadFailed += { _, value -> onDownloadFailed(value) }
    mmpkDownloadService.downloadProgressChanged += { _, value -> onDownloadProgressChanged(value) }
  }

  private fun onDownloadStarted(mmpkId: PortalItemDownloadService.Id) {
    // Raised before the notification work, so listeners are told even when getDownloadRequest
    // returns null and no notification is created.
    _downloadStartedEvent.raise(this, mmpkId)
    mmpkDownloadService.getDownloadRequest(mmpkId)?.let { request ->
      val notificationEntry = notificationManager.getStartDownloadNotificationEntry(request, mmpkId)
      // If nothing is in the foreground yet, this entry becomes the foreground notification;
      // otherwise it is posted normally. Example: A starts, so A's id goes to startForeground; B
      // starts next, so B is shown through notify.
      if (!notifyForeground(notificationEntry)) {
        notificationManager.notify(notificationEntry)
      }
      // Stored by id so progress updates and the removal in cancel, finish or fail can find it
      // later.
      notificationManager.addDownloadNotificationEntry(notificationEntry)
    }
  }

  private fun onDownloadProgressChanged(eventArgs: DownloadProgressChangedEventArgs<PortalItemDownloadService.Id>) {
    // The notification is refreshed before listeners see the progress.
    notificationManager.updateNotification(eventArgs)
    _downloadProgressChangedEvent.raise(this, eventArgs)
  }

  private fun onDownloadCanceled(mmpkId: PortalItemDownloadService.Id) {
    _downloadCanceledEvent.raise(this, mmpkId)
    removeDownloadingNotification(mmpkId)
  }

  private fun onDownloadFinished(mmpkId: PortalItemDownloadService.Id) {
    _downloadFinishedEvent.raise(this, mmpkId)
    // Null when no entry was stored for this id, in which case no finish notification is posted.
    removeDownloadingNotification(mmpkId)?.let {
      val notificationEntry = notificationManager.getFinishDownloadNotificationEntry(it.request, it.id)
      notificationManager.notify(notificationEntry)
    }
  }

  private fun onDownloadFailed(args: DownloadFailedEventArgs<PortalItemDownloadService.Id>) {
    _downloadFailedEvent.raise(this, args)
    removeDownloadingNotification(args.id)?.let {
      val notificationEntry = notificationManager.getFailedDownloadNotificationEntry(it.request, it.id)
      notificationManager.notify(notificationEntry)
    }
  }

  private fun removeDownloadingNotification(mmpkId: PortalItemDownloadService.Id): DownloadNotificationEntry<PortalItemDownloadService.Request, PortalItemDownloadService.Id>? {
    // After removing the entry, the foreground slot passes to the first remaining active download,
    // or, if this entry was not the foreground one, its notification is simply cancelled. Example:
    // A is foreground and B is active; A finishes, so B's entry is promoted. If B finishes first,
    // updateForeground returns false and B's notification is cancelled.
    return notificationManager.removeDownloadNotificationEntry(mmpkId)?.also { entry ->
      val nextDownload = getNextDownloadId()?.let {
        notificationManager.getDownloadNotificationEntry(it)
      }
      if (!updateForeground(entry.notificationId, nextDownload)) {
        notificationManager.cancel(entry)
      }
    }
  }

  /**
   * First active download, or null when none remain.
   */
  private fun getNextDownloadId() = mmpkDownloadService.activeDownloads.firstOrNull()

  private fun notifyForeground(notificationEntry: DownloadNotificationEntry<PortalItemDownloadService.Request, PortalItemDownloadService.Id>): Boolean {
    // Returns true only when this call put the entry into the foreground, so the caller skips the
    // plain notify.
    if (foregroundNotificationId == null) {
      foregroundNotificationId = notificationEntry.notificationId
      startForeground(notificationEntry.notificationId, notificationEntry.builder.build())
      return true
    }
    return false
  }

  private fun updateForeground(oldNotificationId: Int, downloadEntry: DownloadNotificationEntry<PortalItemDownloadService.Request, PortalItemDownloadService.Id>?): Boolean {
    // Acts only when the removed notification is the current foreground one. It returns true
    // whether it promoted the next entry or stopped the service, so the caller does not cancel the
    // notification itself.
    if (foregroundNotificationId == oldNotificationId) {
      downloadEntry?.let {
        foregroundNotificationId = it.notificationId
        startForeground(it.notificationId, it.builder.build())
      } ?: stopForegroundService()
      return true
    }
    return false
  }

  private fun stopForegroundService() {
    // Cleared so that a later started download can claim the foreground slot again through
    // notifyForeground.
    foregroundNotificationId = null
    // STOP_FOREGROUND_REMOVE exists from API 24; older versions use the boolean overload, where
    // true likewise removes the notification.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      stopForeground(STOP_FOREGROUND_REMOVE)
    } else {
      @Suppress("DEPRECATION")
      stopForeground(true)
    }
    // stopSelf ends the started state; bound clients still keep the service alive until they
    // unbind.
    stopSelf()
  }

  /**
   * START_NOT_STICKY: the system does not recreate the service after killing it.
   */
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = Service.START_NOT_STICKY

  inner class LocalBinder : Binder() {
    fun getService() = this@MmpkDownloadForegroundService
  }

  inner class CancelDownloadReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
      // userId may be null and is passed into the Id as is; a missing itemId ends the handler
      // without cancelling anything.
      val userId = intent.getStringExtra(getString(R.string.user_id))
      val itemId = intent.getStringExtra(getString(R.string.item_id)) ?: return
      // The action is checked again even though the registered filter only matches this action.
      if (intent.action == getString(R.string.action_cancel_download)) {
        cancelDownload(PortalItemDownloadService.Id(userId, itemId))
      }
    }
  }
}
