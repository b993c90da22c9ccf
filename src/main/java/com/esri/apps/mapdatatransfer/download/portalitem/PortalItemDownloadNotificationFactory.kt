/*
 * Builds the three notifications the download service shows for a portal item download. The first
 * is an ongoing progress notification with a custom title view and a cancel action. The second is
 * a finished notification that opens the item. The third is a failure notification with a retry
 * action. All three start from one base builder; progress and finished use the low-importance
 * channel, while failure uses the high-importance one. Cancel is a broadcast carrying the user and
 * item ids, whereas open and retry are activity intents on the app launch URI carrying the item
 * id. Progress updates mutate the builder stored in the download entry, throttled to about once
 * per second.
 */
package com.esri.apps.mapdatatransfer.download.portalitem

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import android.widget.RemoteViews

import com.esri.apps.androidcomponents.drawable.toBitmap
import com.esri.apps.androidcore.activities.AppEntryActivity
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidcore.util.FileUtils
import com.esri.apps.mapdatatransfer.R
import com.esri.apps.mapdatatransfer.download.DownloadNotificationEntry
import com.esri.apps.mapdatatransfer.download.DownloadServiceNotificationFactory

/**
 * Creates notifications for portal item downloads.
 */
class PortalItemDownloadNotificationFactory(private val context: Context, private val resourceProvider: ResourceProvider, private val lowImportanceChannelId: String, private val highImportanceChannelId: String) : DownloadServiceNotificationFactory<PortalItemDownloadService.Request, PortalItemDownloadService.Id> {

    /**
     * Starts as a determinate bar at 0 of 100, and setOngoing stops the user from swiping it away
     * mid-download. Tapping it launches AppEntryActivity with no pending-intent flags.
     */
    override fun createDownloadingNotification(request: PortalItemDownloadService.Request, id: PortalItemDownloadService.Id, contentRequestCode: Int, cancelRequestCode: Int): NotificationCompat.Builder {
        val notificationBuilder = getBaseNotificationBuilder(lowImportanceChannelId)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setProgress(100, 0, false)
                .setCustomContentView(getNotificationRemoteView(request.title))
                .setContentIntent(PendingIntent.getActivity(context, contentRequestCode, Intent(context, AppEntryActivity::class.java), 0))
                .addAction(getCancelAction(cancelRequestCode, id.userId, id.itemId))
                .setOngoing(true)
        return notificationBuilder
    }

    /**
     * If the drawable cannot be resolved, the large icon is null rather than failing. Tapping
     * opens the item through the launch URI, and autoCancel then removes the notification.
     */
    override fun createDownloadFinishedNotification(request: PortalItemDownloadService.Request, id: PortalItemDownloadService.Id, contentRequestCode: Int, openRequestCode: Int): NotificationCompat.Builder {
        val notificationBuilder = getBaseNotificationBuilder(lowImportanceChannelId)
                .setContentTitle(request.title)
                .setContentText(getDownloadCompleteMessage(request.fileSizeBytes))
                .setLargeIcon(resourceProvider.getDrawable(R.drawable.notification_download_finished)?.toBitmap())
                .setContentIntent(getOpenItemPendingIntent(openRequestCode, id.itemId))
                .setAutoCancel(true)
        return notificationBuilder
    }

    /**
     * PRIORITY_HIGH overrides the base builder's PRIORITY_LOW. The content intent and the retry
     * action target the same item URI, so their separate request codes are what keep them as
     * distinct PendingIntents. Only the retry intent carries notificationId.
     */
    override fun createDownloadFailedNotification(notificationId: Int, request: PortalItemDownloadService.Request, id: PortalItemDownloadService.Id, contentRequestCode: Int, retryRequestCode: Int): NotificationCompat.Builder {
        val notificationBuilder = getBaseNotificationBuilder(highImportanceChannelId)
                .setContentTitle(request.title)
                .setContentText(getDownloadfailedMessage(request.fileSizeBytes))
                .setLargeIcon(resourceProvider.getDrawable(R.drawable.notification_download_failed)?.toBitmap())
                .setContentIntent(getOpenItemPendingIntent(contentRequestCode, id.itemId))
                .addAction(getRetryAction(retryRequestCode, id.itemId, notificationId))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
        return notificationBuilder
    }

    /**
     * Returns true only when the builder was changed. A null bytesDownloaded skips the update
     * entirely. For example, with lastProgressUpdate at 10,000 ms, a call at 10,800 ms is ignored,
     * while a call at 11,001 ms refreshes the notification.
     */
    override fun updateDownloadProgressNotification(downloadEntry: DownloadNotificationEntry<PortalItemDownloadService.Request, PortalItemDownloadService.Id>, percentageComplete: Int, bytesDownloaded: Long?): Boolean {
        var updated = false
        bytesDownloaded?.let {

            // Update notification at most once a second.
            if (System.currentTimeMillis() - downloadEntry.lastProgressUpdate > 1000) {
                // A fresh RemoteViews with the title is built on each refresh and replaces the
                // previous content view, so the progress text has to be set again every time.
                val remoteViews = getNotificationRemoteView(downloadEntry.request.title).apply {
                    setTextViewText(R.id.notification_progress, getProgressMessage(bytesDownloaded, downloadEntry.request.fileSizeBytes))
                }
                downloadEntry.builder.setCustomContentView(remoteViews)
                downloadEntry.builder.setProgress(100, percentageComplete, false)
                // Recorded after the refresh so the one-second gap is measured from the last
                // applied update.
                downloadEntry.lastProgressUpdate = System.currentTimeMillis()
                updated = true
            }

        }
        return updated
    }

    /**
     * Shared by all three notifications. Callers choose the channel, and the failure notification
     * raises the priority afterwards.
     */
    private fun getBaseNotificationBuilder(notificationChannelId: String): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, notificationChannelId).apply {
            setSmallIcon(R.drawable.notification_small_icon)
            color = ContextCompat.getColor(context, R.color.notification_small_icon)
            priority = NotificationCompat.PRIORITY_LOW
        }
    }

    private fun getNotificationRemoteView(title: String): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, R.layout.download_progress_notification)
        remoteViews.setTextViewText(R.id.notification_title, title)
        return remoteViews
    }

    /**
     * userId may be null and is put in as-is. FLAG_CANCEL_CURRENT drops any earlier PendingIntent
     * matching this request code and intent, so the broadcast carries the current extras.
     */
    private fun getCancelAction(requestCode: Int, userId: String?, itemId: String): NotificationCompat.Action {
        val cancelIntent = Intent(resourceProvider.getString(R.string.action_cancel_download)).apply {
            putExtra(resourceProvider.getString(R.string.user_id), userId)
            putExtra(resourceProvider.getString(R.string.item_id), itemId)
        }
        return NotificationCompat.Action(
                R.drawable.close_black_54_24dp,
                resourceProvider.getString(R.string.cancel),
                PendingIntent.getBroadcast(context, requestCode, cancelIntent, PendingIntent.FLAG_CANCEL_CURRENT))
    }

    private fun getRetryAction(requestCode: Int, itemId: String, notificationId: Int): NotificationCompat.Action {
        return NotificationCompat.Action(
                R.drawable.file_download_black_54_24dp,
                resourceProvider.getString(R.string.retry),
                getOpenItemPendingIntent(requestCode, itemId, notificationId))
    }

    /**
     * The URI has the resource-defined scheme, an empty authority, and the item id as a query
     * parameter under the item_id resource key. The receiving activity must read the item from
     * that parameter.
     */
    private fun getOpenItemPendingIntent(requestCode: Int, itemId: String, notificationId: Int? = null): PendingIntent {
        // Populate intent with URI
        val launchIntentUri = Uri.Builder().apply {
            scheme(resourceProvider.getString(R.string.app_launch_uri_scheme))
            authority("")
            appendQueryParameter(resourceProvider.getString(R.string.item_id), itemId)
        }.build()
        val openItemIntent = Intent(Intent.ACTION_VIEW, launchIntentUri)

        // Optionally add the notification id as an extra
        if (notificationId != null) {
            openItemIntent.putExtra(resourceProvider.getString(R.string.notification_id), notificationId)
        }

        // Wrap intent in a pending intent.
        val openItemPendingIntent = PendingIntent.getActivity(context, requestCode, openItemIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        return openItemPendingIntent
    }

    /**
     * The unit is taken from the total so both numbers share it; for example, 512 KB downloaded of
     * a total in MB is shown in MB. If no unit is returned, the progress line is left empty.
     */
    private fun getProgressMessage(bytesDownloaded: Long, totalBytes: Long): String {
        val unit = FileUtils.getReadableFileSizeUnit(totalBytes)
        unit?.let {
            val formattedDownloadedBytes = FileUtils.getReadableFileSize(resourceProvider, bytesDownloaded, it)
            val formattedTotalBytes = FileUtils.getReadableFileSize(resourceProvider, totalBytes, it)
            return resourceProvider.getString(R.string.notification_download_progress_format, formattedDownloadedBytes, formattedTotalBytes)
        } ?: run {
            return ""
        }
    }

    /**
     * Formats the total size with its own unit, falling back to an empty text when no unit is
     * returned.
     */
    private fun getDownloadCompleteMessage(totalBytes: Long): String {
        val unit = FileUtils.getReadableFileSizeUnit(totalBytes)
        unit?.let {
            val formattedRenamedFileSize = FileUtils.getReadableFileSize(resourceProvider, totalBytes, it)
            return resourceProvider.getString(R.string.notification_download_complete_format, formattedRenamedFileSize)
        } ?: run {
            return ""
        }
    }

    /**
     * Same pattern as the completion message, but uses the notification_download_failed_rename
     * format string.
     */
    private fun getDownloadfailedMessage(totalBytes: Long): String {
        val unit = FileUtils.getReadableFileSizeUnit(totalBytes)
        unit?.let {
            val formattedRenamedFileSize = FileUtils.getReadableFileSize(resourceProvider, totalBytes, it)
            return resourceProvider.getString(R.string.notification_download_failed_rename, formattedRenamedFileSize)
        } ?: run {
            return ""
        }
    }
}
