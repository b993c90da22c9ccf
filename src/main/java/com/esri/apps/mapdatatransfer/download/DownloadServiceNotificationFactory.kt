/*
 * Builds the notification builders for the downloading, failed and finished states of a download.
 * The caller supplies separate request codes for the content action and for the cancel, retry or
 * open action.
 */
package com.esri.apps.mapdatatransfer.download

import android.support.v4.app.NotificationCompat

interface DownloadServiceNotificationFactory<DownloadRequestType : Any, DownloadIdType : Any> {

    fun createDownloadingNotification(request: DownloadRequestType, id: DownloadIdType, contentRequestCode: Int, cancelRequestCode: Int): NotificationCompat.Builder

    fun createDownloadFailedNotification(notificationId: Int, request: DownloadRequestType, id: DownloadIdType, contentRequestCode: Int, retryRequestCode: Int): NotificationCompat.Builder

    fun createDownloadFinishedNotification(request: DownloadRequestType, id: DownloadIdType, contentRequestCode: Int, openRequestCode: Int): NotificationCompat.Builder

    /**
     * Returns true when the notification should be posted again; the manager reposts only on true.
     */
    fun updateDownloadProgressNotification(downloadEntry: DownloadNotificationEntry<DownloadRequestType, DownloadIdType>, percentageComplete: Int, bytesDownloaded: Long?): Boolean
}
