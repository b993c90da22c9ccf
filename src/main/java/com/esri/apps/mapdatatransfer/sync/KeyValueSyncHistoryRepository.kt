/*
 * Persists the last successful sync time for each user and item pair in a key-value repository.
 * Each pair is keyed by the identifier of a SyncMapService.Id built from both values.
 */
package com.esri.apps.mapdatatransfer.sync

import com.esri.apps.repositories.KeyValueRepository

class KeyValueSyncHistoryRepository(
    private val keyValueRepository: KeyValueRepository
) : SyncHistoryRepository
{
    override fun getLastSuccessfulSyncDate(userId: String?, itemId: String): Long? {
        val id = id(userId, itemId);
        return keyValueRepository.get(id.identifier, Long::class.java);
    }

    override fun setLastSuccessfulSyncDate(userId: String?, itemId: String, date: Long) {
        val id = id(userId, itemId);
        keyValueRepository.set(id.identifier, date);
    }

    override fun removeLastSuccessfulSyncDate(userId: String?, itemId: String) {
        val id = id(userId, itemId);
        keyValueRepository.remove(id.identifier);
    }

    companion object {
        /**
         * Every method builds its key here, so reads, writes and removals for the same user and
         * item pair all address one entry.
         */
        private fun id(userId: String?, itemId: String) =
            SyncMapService.Id(userId, itemId);
    }
}
