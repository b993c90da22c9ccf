/*
 * Shared helpers that turn an on-demand download id and its progress into a DownloadInfo, and
 * decode thumbnail bytes into a Bitmap.
 */
@file:JvmName("DownloadingOnDemandMapAreaFetcherKt")

package com.esri.apps.browse.download.ondemand

import android.graphics.BitmapFactory

import com.esri.apps.browse.DownloadInfo
import com.esri.apps.mapdatatransfer.download.DownloadProgress
import com.esri.apps.mapdatatransfer.download.ondemandmaparea.OnDemandMapAreaDownloadService

internal fun createDownloadInfoFromProgress(
  id: OnDemandMapAreaDownloadService.Id,
  downloadProgress: DownloadProgress
) =
  DownloadInfo(id.areaId, "", null, id.userId).apply {
    // Only the percentage comes from the progress; the area id and user id come from the download
    // id.
    percentageComplete = downloadProgress.percentageComplete
  }

internal fun ByteArray.toBitmap() = BitmapFactory.decodeByteArray(this, 0, size)
