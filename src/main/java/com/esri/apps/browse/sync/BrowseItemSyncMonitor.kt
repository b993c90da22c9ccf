/*
 * Keeps one BrowseItem's syncInfo current while SyncMapService syncs maps. The caller attaches the
 * monitor to a service, which subscribes four handlers to the service's start, finish, cancel and
 * fail events. Each handler drops events for other items. Start marks the item as syncing. Finish,
 * cancel and fail rebuild the info through createSyncInfo and then detach, so one monitor follows
 * a single sync run to its end.
 */
package com.esri.apps.browse.sync

import com.esri.apps.browse.SyncInfo
import com.esri.apps.browse.SyncState
import com.esri.apps.browse.models.data.BrowseItem
import com.esri.apps.event.minusAssign
import com.esri.apps.event.plusAssign
import com.esri.apps.mapdatatransfer.sync.SyncMapService

/**
 * A monitor for the [browseItem] and its sync progress via the [syncMapService].
 */
class BrowseItemSyncMonitor(
    val browseItem: BrowseItem,
    val itemId: SyncMapService.Id,
    val createSyncInfo: (userId: String?, itemId: String) -> SyncInfo?
) {

    /**
     * Attach this monitor to the given [syncMapService].
     */
    fun attachToSyncMapService(syncMapService: SyncMapService) {
        // The service is kept so detachFromSyncMapService can later remove the same handlers from
        // it.
        this.syncMapService = syncMapService

        syncMapService.syncMapStarted += syncStartedHandler
        syncMapService.syncMapFinished += syncFinishedHandler
        syncMapService.syncMapCanceled += syncCanceledHandler
        syncMapService.syncMapFailed += syncFailedHandler
    }

    /**
     * Detach listeners from the [syncMapService].
     */
    fun detachFromSyncMapService() {
        syncMapService?.apply {
            syncMapStarted -= syncStartedHandler
            syncMapFinished -= syncFinishedHandler
            syncMapCanceled -= syncCanceledHandler
            syncMapFailed -= syncFailedHandler
        }

        // Clearing the reference turns a second detach call into a no-op.
        syncMapService = null
    }

    private var syncMapService: SyncMapService? = null

    private fun onSyncStarted(id: SyncMapService.Id) {
        if (!isOurBrowseItem(id)) return

        browseItem.syncInfo = SyncInfo(state = SyncState.SYNCING)
    }

    private fun onSyncFinished(id: SyncMapService.Id) {
        if (!isOurBrowseItem(id)) return

        // createSyncInfo may return null, and that null is stored as is, which clears the item's
        // sync info.
        browseItem.syncInfo = createSyncInfo(id.userId, id.itemId)

        syncFinished()
    }

    private fun onSyncCanceled(id: SyncMapService.Id) {
        if (!isOurBrowseItem(id)) return

        browseItem.syncInfo = createSyncInfo(id.userId, id.itemId)

        syncFinished()
    }

    private fun onSyncFailed(args: SyncMapService.SyncMapFailedEventArgs) {
        if (!isOurBrowseItem(args.id)) return

        // A null result falls back to a default SyncInfo, so the failed state can still be set.
        val syncInfo = createSyncInfo(args.id.userId, args.id.itemId) ?: SyncInfo()

        // The first argument of copy is the state, so only the state changes; the last sync date
        // and local edit count from the lookup stay.
        browseItem.syncInfo = syncInfo.copy(SyncState.SYNC_FAILED)

        syncFinished()
    }

    /**
     * Only the identifier is compared, so events for any other item leave this monitor alone.
     */
    private fun isOurBrowseItem(id: SyncMapService.Id): Boolean = id.identifier == itemId.identifier

    /**
     * Detaching here stops the monitor after its first finish, cancel or fail, and a later sync of
     * the same item is not seen unless the monitor is attached again.
     */
    private fun syncFinished() {
        detachFromSyncMapService()
    }

    /**
     * Each handler is held in a field, so the very same instance goes to += and -=, and removal
     * can match what was added.
     */
    private val syncStartedHandler: (Any, SyncMapService.Id) -> Unit = { _, id -> onSyncStarted(id) }
    private val syncFinishedHandler: (Any, SyncMapService.Id) -> Unit = { _, id -> onSyncFinished(id) }
    private val syncCanceledHandler: (Any, SyncMapService.Id) -> Unit = { _, id -> onSyncCanceled(id) }
    private val syncFailedHandler: (Any, SyncMapService.SyncMapFailedEventArgs) -> Unit = { _, args -> onSyncFailed(args) }
}
