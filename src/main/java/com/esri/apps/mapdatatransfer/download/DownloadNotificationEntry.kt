/*
 * Links one download's identifier and request to the notification id and builder that display it.
 */
package com.esri.apps.mapdatatransfer.download

import android.support.v4.app.NotificationCompat

class DownloadNotificationEntry<out DownloadRequestType : Any, out DownloadIdType : Any>(val id: DownloadIdType, val request: DownloadRequestType, val notificationId: Int, val builder: NotificationCompat.Builder) {
    /**
     * Starts at the entry's creation time, in epoch milliseconds.
     */
    var lastProgressUpdate = System.currentTimeMillis()
}
