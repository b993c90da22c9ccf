/*
 * Builds a SyncInfo for a user and item by reading three sources: whether SyncMapService is
 * syncing it now, the last successful sync date, and the count of local edits. Its function type
 * matches the createSyncInfo parameter of BrowseItemSyncMonitor.
 */
package com.esri.apps.browse.sync

import com.esri.apps.browse.SyncInfo
import com.esri.apps.browse.SyncState
import com.esri.apps.mapdatatransfer.sync.SyncHistoryRepository
import com.esri.apps.mapdatatransfer.sync.SyncInfoRepository
import com.esri.apps.mapdatatransfer.sync.SyncMapService

/**
 * A factory to create [SyncInfo] using the injected dependencies.
 */
class SyncInfoFactory(
    val syncMapService: SyncMapService,
    val syncHistoryRepository: SyncHistoryRepository,
    val syncInfoRepository: SyncInfoRepository
) : (String?, String) -> SyncInfo? {

    /**
     * The result is declared nullable to fit the function type, but createSyncInfo always returns
     * a value.
     */
    override operator fun invoke(userId: String?, itemId: String): SyncInfo? =
        createSyncInfo(userId, itemId)

    private fun createSyncInfo(userId: String?, itemId: String) : SyncInfo {
        val isSyncing = syncMapService.isItemSyncing(SyncMapService.Id(userId, itemId))

        val lastSyncDateTime = syncHistoryRepository.getLastSuccessfulSyncDate(userId, itemId)

        // A missing edit count is treated as zero edits.
        val numberOfLocalEdits = syncInfoRepository.getNumberOfLocalEdits(userId, itemId) ?: 0L

        val syncState = getSyncState(
            isSyncing,
            lastSyncDateTime
        )

        return SyncInfo(syncState, lastSyncDateTime, numberOfLocalEdits)
    }

    private fun getSyncState(
        isSyncing: Boolean,
        lastSyncDateTime: Long?
    ) = when {
        // An active sync wins over history, so an item that synced before and is syncing now
        // reports SYNCING.
        isSyncing -> SyncState.SYNCING
        // Any recorded successful sync date means SYNCED, and no date means NOT_SYNCED.
        lastSyncDateTime != null -> SyncState.SYNCED
        else -> SyncState.NOT_SYNCED
    }
}
