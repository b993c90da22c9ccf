/*
 * Pairs a download identifier with its latest progress for progress-changed events.
 */
package com.esri.apps.mapdatatransfer.download

data class DownloadProgressChangedEventArgs<out IdType>(val id: IdType, val progress: DownloadProgress)
