/*
 * Stores the number of on-demand area download attempts per map item, and per user when a user id
 * is given. The count is kept in a generic key-value store under a string key built from those
 * ids.
 */
package com.esri.apps.mapdatatransfer.download

import com.esri.apps.mapdatatransfer.Identification
import com.esri.apps.repositories.KeyValueRepository

internal class LocalOfflineMapInfoKeyValueRepository(private val keyValueRepository: KeyValueRepository) : LocalOfflineMapInfoRepository {

    override fun getNumberOfOnDemandAreasDownloadsAttempted(userId: String?, mapItemId: String) =
            keyValueRepository.get(Id(userId, mapItemId).identifier, Long::class.javaObjectType)

    override fun setNumberOfOnDemandAreasDownloadsAttempted(userId: String?, mapItemId: String, count: Long) {
        keyValueRepository.set(Id(userId, mapItemId).identifier, count)
    }

    private data class Id(val userId: String?, val mapItemId: String) : Identification {
        override val identifier: String
            get() {
                // User "u1" and map "m9" give the key "u1-m9"; a null user id gives just "m9".
                return userId?.let {
                    "$userId-$mapItemId"
                } ?: mapItemId
            }
    }
}
