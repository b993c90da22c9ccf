/*
 * Persists how many on-demand area downloads were attempted for a map item, optionally per user.
 */
package com.esri.apps.mapdatatransfer.download

interface LocalOfflineMapInfoRepository {

    fun getNumberOfOnDemandAreasDownloadsAttempted(userId: String?, mapItemId: String): Long?

    fun setNumberOfOnDemandAreasDownloadsAttempted(userId: String?, mapItemId: String, count: Long)
}
