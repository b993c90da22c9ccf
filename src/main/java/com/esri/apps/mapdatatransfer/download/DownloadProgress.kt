/*
 * Snapshot of one download's progress; both byte counts are optional and default to null.
 */
package com.esri.apps.mapdatatransfer.download

data class DownloadProgress(val percentageComplete: Int, val totalBytes: Long? = null, val bytesDownloaded: Long? = null)
