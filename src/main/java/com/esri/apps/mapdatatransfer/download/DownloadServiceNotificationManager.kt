/*
 * Keeps the notification state for downloads. On Android O and later it registers a low- and a
 * high-importance channel. It builds entries for the downloading, finished and failed states
 * through the factory, tracks entries per download id, and posts or cancels them through the
 * compat notification manager. Callers create an entry, add it to the map and call notify;
 * progress events then reach updateNotification, which refreshes only entries still in the map.
 * Removing an entry stops progress updates but leaves its notification showing; cancel removes it
 * separately.
 */
package com.esri.apps.mapdatatransfer.download

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.v4.app.NotificationManagerCompat
import com.esri.apps.androidcore.context.notificationManager
import com.esri.apps.mapdatatransfer.NotificationChannelInfo

class DownloadServiceNotificationManager<DownloadRequestType : Any, DownloadIdType : Any>(private val context: Context, private val lowImportanceChannelInfo: NotificationChannelInfo, private val highImportanceChannelInfo: NotificationChannelInfo, private val notificationFactory: DownloadServiceNotificationFactory<DownloadRequestType, DownloadIdType>) {

    /**
     * Entries whose progress should be shown; adding a second entry with the same id replaces the
     * first.
     */
    private val downloadEntryMap = HashMap<DownloadIdType, DownloadNotificationEntry<DownloadRequestType, DownloadIdType>>()

    private var notificationManager = NotificationManagerCompat.from(context)

    init {
        // Channels must exist before notifications are posted on O and later; earlier versions
        // have no channel API.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
    }

    fun getDownloadNotificationEntry(id: DownloadIdType) =
            downloadEntryMap[id]

    fun addDownloadNotificationEntry(downloadNotificationEntry: DownloadNotificationEntry<DownloadRequestType, DownloadIdType>) {
        downloadEntryMap[downloadNotificationEntry.id] = downloadNotificationEntry
    }

    fun removeDownloadNotificationEntry(id: DownloadIdType) =
            downloadEntryMap.remove(id)

    /**
     * The notification id and both request codes read uniqueId separately, so they are equal only
     * when all reads fall in the same millisecond.
     */
    fun getStartDownloadNotificationEntry(request: DownloadRequestType, id: DownloadIdType) =
            DownloadNotificationEntry(id, request, uniqueId,
                    notificationFactory.createDownloadingNotification(request, id, uniqueId, uniqueId))

    fun getFinishDownloadNotificationEntry(request: DownloadRequestType, id: DownloadIdType) =
            DownloadNotificationEntry(id, request, uniqueId,
                    notificationFactory.createDownloadFinishedNotification(request, id, uniqueId, uniqueId))

    fun getFailedDownloadNotificationEntry(request: DownloadRequestType, id: DownloadIdType): DownloadNotificationEntry<DownloadRequestType, DownloadIdType> {
        // The id is read once so the factory gets the same value the entry stores. The retry code
        // is uniqueId + 1; for example, content 5000 gives retry 5001 when both reads match.
        val notificationId = uniqueId

        return DownloadNotificationEntry(id, request, notificationId,
                notificationFactory.createDownloadFailedNotification(notificationId, request, id, uniqueId, uniqueId + 1))
    }

    fun updateNotification(args: DownloadProgressChangedEventArgs<DownloadIdType>) {
        // Progress for an id with no entry is ignored.
        val downloadEntry = downloadEntryMap[args.id] ?: return

        // Reposts only when the factory reports the builder changed.
        if (notificationFactory.updateDownloadProgressNotification(downloadEntry, args.progress.percentageComplete, args.progress.bytesDownloaded)) {
            notify(downloadEntry)
        }
    }

    fun notify(downloadNotificationEntry: DownloadNotificationEntry<DownloadRequestType, DownloadIdType>) {
        // Posting again with the same notification id replaces the earlier notification rather
        // than adding a new one.
        notificationManager.notify(downloadNotificationEntry.notificationId, downloadNotificationEntry.builder.build())
    }

    fun cancel(downloadNotificationEntry: DownloadNotificationEntry<DownloadRequestType, DownloadIdType>) {
        notificationManager.cancel(downloadNotificationEntry.notificationId)
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        val lowImportanceChannel = NotificationChannel(lowImportanceChannelInfo.id, lowImportanceChannelInfo.name, NotificationManager.IMPORTANCE_LOW)
        lowImportanceChannel.description = lowImportanceChannelInfo.description

        val highImportanceChannel = NotificationChannel(highImportanceChannelInfo.id, highImportanceChannelInfo.name, NotificationManager.IMPORTANCE_HIGH)
        highImportanceChannel.description = highImportanceChannelInfo.description

        val notificationManager = context.notificationManager
        // Creating a channel that already exists updates it rather than adding a duplicate, so
        // each new instance can run this.
        notificationManager.createNotificationChannel(lowImportanceChannel)
        notificationManager.createNotificationChannel(highImportanceChannel)
    }

    /**
     * Current epoch milliseconds cut to Int, keeping the low 32 bits, so the value can be negative
     * and changes between reads.
     */
    private val uniqueId: Int
        get() = System.currentTimeMillis().toInt()
}
