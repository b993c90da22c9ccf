/*
 * Pairs a failed download's id with an optional error that defaults to null.
 */
package com.esri.apps.mapdatatransfer.download

data class DownloadFailedEventArgs<IdType>(
    val id: IdType,
    val error: Throwable? = null
)
