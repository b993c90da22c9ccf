/*
 * Puts a sync service and a local-edit-count repository behind both of their interfaces and passes
 * most calls and events straight through. When a sync starts, its parameters are stored under the
 * sync's identifier. When the service reports that the sync finished, those parameters build a
 * tracker that recomputes the local edit count, and only after that is this object's own finished
 * event raised. A finish, cancel or failure of a tracked sync removes its stored parameters.
 */
package com.esri.apps.mapdatatransfer.sync

import com.esri.apps.core.logDebug
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.plusAssign
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SyncMapServiceWithInfoRepository(
    private val service: SyncMapService,
    private val repository: SyncInfoRepository
) : SyncInfoRepository, SyncMapService {

    /**
     * Keyed by the identifier string. An entry lives from the return of syncMap until the sync
     * finishes, is canceled or fails.
     */
    private val parametersById = linkedMapOf<String, SyncMapService.Parameters>()

    private val syncMapFinishedHandler = { _: Any, id: SyncMapService.Id -> onSyncMapFinished(id) }
    private val syncMapCanceledHandler = { _: Any, id: SyncMapService.Id -> onSyncMapCanceled(id) }
    private val syncMapFailedHandler = { _: Any, args: SyncMapService.SyncMapFailedEventArgs ->
        onSyncMapFailed(args)
    }

    private val _syncMapFinished = RaisableEventImpl<SyncMapService.Id>()

    /**
     * The handlers are subscribed at construction, so every finish, cancel or failure the service
     * raises during this object's life reaches the bookkeeping below.
     */
    init {
        service.syncMapFinished += syncMapFinishedHandler
        service.syncMapCanceled += syncMapCanceledHandler
        service.syncMapFailed += syncMapFailedHandler
    }

    override val syncMapFinished: Event<SyncMapService.Id>
        get() = _syncMapFinished.readOnlyEvent

    override fun syncMap(parameters: SyncMapService.Parameters): SyncMapService.Id {
        val id = service.syncMap(parameters)
        logDebug(this, "syncMap: id=${id.identifier}")
        parametersById[id.identifier] = parameters
        return id
    }

    private fun onSyncMapFinished(id: SyncMapService.Id) {
        logDebug(this, "onSyncMapFinished: id=${id.identifier}")
        // Only syncs started through this wrapper's syncMap have stored parameters. For any other
        // sync, no count is updated and no finished event is raised here.
        parametersById[id.identifier]?.let { parameters ->
            val tracker = LocalEditCountTrackerImpl(
                parameters.userId,
                parameters.itemId,
                parameters.map,
                repository
            )
            // The count is updated before the event is raised, so listeners of syncMapFinished
            // read the new count from the repository.
            GlobalScope.launch {
                tracker.updateLocalEditCount()
                _syncMapFinished.raise(this, id)
            }
        }

        // The entry is removed right away rather than after the coroutine ends, because the
        // tracker has already captured everything it needs.
        onSyncComplete(id)
    }

    private fun onSyncMapCanceled(id: SyncMapService.Id) {
        logDebug(this, "onSyncMapCanceled: id=${id.identifier}")
        onSyncComplete(id)
    }

    private fun onSyncMapFailed(args: SyncMapService.SyncMapFailedEventArgs) {
        logDebug(this, "onSyncMapFailed: id=${args.id.identifier}")
        onSyncComplete(args.id)
    }

    private fun onSyncComplete(id: SyncMapService.Id) =
        parametersById.remove(id.identifier)

    override fun cancelSyncMap(id: SyncMapService.Id): Boolean =
        service.cancelSyncMap(id)

    override fun getSyncMapProgress(id: SyncMapService.Id): SyncMapService.Progress? =
        service.getSyncMapProgress(id)

    override fun isItemSyncing(id: SyncMapService.Id) =
        service.isItemSyncing(id)

    /**
     * Unlike syncMapFinished, the cancel and failure events are the service's own, so subscribers
     * hear them directly.
     */
    override val syncMapCanceled: Event<SyncMapService.Id>
        get() = service.syncMapCanceled

    override val syncMapFailed: Event<SyncMapService.SyncMapFailedEventArgs>
        get() = service.syncMapFailed

    override val syncMapProgressChanged: Event<SyncMapService.Progress>
        get() = service.syncMapProgressChanged

    override val syncMapStarted: Event<SyncMapService.Id>
        get() = service.syncMapStarted

    override fun getNumberOfLocalEdits(userId: String?, itemId: String): Long? =
        repository.getNumberOfLocalEdits(userId, itemId)

    override fun removeNumberOfLocalEdits(userId: String?, itemId: String) =
        repository.removeNumberOfLocalEdits(userId, itemId)

    override fun setNumberOfLocalEdits(userId: String?, itemId: String, count: Long) =
        repository.setNumberOfLocalEdits(userId, itemId, count)

    override val localEditsUpdated: Event<LocalEditsUpdatedEventArgs>
        get() = repository.localEditsUpdated
}
