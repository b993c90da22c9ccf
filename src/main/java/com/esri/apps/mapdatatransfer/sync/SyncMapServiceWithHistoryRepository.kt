/*
 * Combines a sync map service and a sync history repository into one object by delegation, and
 * stamps the last successful sync date whenever the service reports a finished map sync.
 */
package com.esri.apps.mapdatatransfer.sync

import com.esri.apps.core.logDebug
import com.esri.apps.event.plusAssign

class SyncMapServiceWithHistoryRepository(
    private val service: SyncMapService,
    private val repository: SyncHistoryRepository,
    private val getCurrentTimeInMilliseconds: () -> Long
) : SyncHistoryRepository by repository, SyncMapService by service {

    private val syncMapFinishedHandler: (Any, SyncMapService.Id) -> Unit = { _, id ->
        onSyncMapFinished(id)
    }

    init {
        // Subscribed during construction, so only syncs that finish after this object exists get
        // recorded.
        service.syncMapFinished += syncMapFinishedHandler
    }

    private fun onSyncMapFinished(id: SyncMapService.Id) {
        logDebug(this, "onSyncMapFinished: id=${id.identifier}")
        repository.setLastSuccessfulSyncDate(id.userId, id.itemId, getCurrentTime())
    }

    private fun getCurrentTime() = getCurrentTimeInMilliseconds()
}
