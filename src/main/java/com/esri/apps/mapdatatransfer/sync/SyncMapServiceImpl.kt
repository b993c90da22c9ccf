/*
 * Runs offline map sync jobs and reports how each one goes through events. syncMap builds an
 * OfflineMapSyncJob, attaches progress and done listeners, and stores the job in the registry
 * under an Id made from the user and item ids. It then starts the job on the main dispatcher. The
 * registry is the state shared by all paths: the progress, done and cancel handlers look up the
 * entry first and do nothing once it is gone. Completion and cancel each remove the entry before
 * raising their event, so a later done or cancel for the same job finds nothing.
 */
package com.esri.apps.mapdatatransfer.sync

import com.esri.apps.core.logDebug
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mapdatatransfer.AsynchronousOperationServiceRegistry
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapSyncJob
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapSyncParameters
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapSyncResult
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapSyncTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SyncMapServiceImpl : SyncMapService {

    /**
     * Looked up both by Id (cancel, status queries) and by job (listener callbacks); each entry
     * also holds the latest progress for getSyncMapProgress.
     */
    private val registry = AsynchronousOperationServiceRegistry<SyncMapService.Id, SyncMapService.Parameters, OfflineMapSyncJob, SyncMapService.Progress>()

    private val _syncMapStarted = RaisableEventImpl<SyncMapService.Id>()
    override val syncMapStarted: Event<SyncMapService.Id>
        get() = _syncMapStarted.readOnlyEvent

    private val _syncMapFinished = RaisableEventImpl<SyncMapService.Id>()
    override val syncMapFinished: Event<SyncMapService.Id>
        get() = _syncMapFinished.readOnlyEvent

    private val _syncMapCanceled = RaisableEventImpl<SyncMapService.Id>()
    override val syncMapCanceled: Event<SyncMapService.Id>
        get() = _syncMapCanceled.readOnlyEvent

    private val _syncMapFailed = RaisableEventImpl<SyncMapService.SyncMapFailedEventArgs>()
    override val syncMapFailed: Event<SyncMapService.SyncMapFailedEventArgs>
        get() = _syncMapFailed.readOnlyEvent

    private val _syncMapProgressChanged = RaisableEventImpl<SyncMapService.Progress>()
    override val syncMapProgressChanged: Event<SyncMapService.Progress>
        get() = _syncMapProgressChanged.readOnlyEvent

    /**
     * Returns the Id at once; the job is started asynchronously afterwards, so the started event
     * arrives after this call returns.
     */
    override fun syncMap(parameters: SyncMapService.Parameters): SyncMapService.Id {
        val moniker = SyncMapService.Id(parameters.userId, parameters.itemId)
        val job: OfflineMapSyncJob = OfflineMapSyncTask(parameters.map)
            .syncOfflineMap(createOfflineMapSyncParameters(parameters))

        // The listeners route back through registry lookups, so callbacks for a job whose entry
        // was already removed raise no events.
        job.addProgressChangedListener { onJobProgressChanged(job) }
        job.addJobDoneListener { onJobDone(job) }

        // Registered before the launch below, so callbacks from the started job and isItemSyncing
        // calls made right after return already find the entry.
        registry.addEntry(moniker, parameters, job)

        logDebug(this, "startOperation: id=${parameters.itemId}")
        GlobalScope.launch(Dispatchers.Main) {
            job.start()
            _syncMapStarted.raise(this, moniker)
        }
        return moniker
    }

    private fun createOfflineMapSyncParameters(parameters: SyncMapService.Parameters): OfflineMapSyncParameters = OfflineMapSyncParameters().apply {
        syncDirection = parameters.direction.toRuntimeType()
    }

    internal fun onJobProgressChanged(job: OfflineMapSyncJob) {
        logDebug(this, "onJobProgressChanged: ${job.progress}")
        // A missing entry means the sync was canceled or already finished, so its late progress is
        // dropped.
        registry.get(job)?.let { entry ->
            val progress = SyncMapService.Progress(job.progress)
            entry.progress = progress
            _syncMapProgressChanged.raise(this, progress)
        }
    }

    internal fun onJobDone(job: OfflineMapSyncJob) {
        registry.get(job)?.let { entry ->
            logDebug(this, "onJobDone: id: ${entry.moniker.identifier} progress: ${job.progress}")
            // Removed before raising the outcome event, so handlers that call isItemSyncing see
            // false.
            registry.deleteEntry(entry)
            val result = job.result
            // A missing result counts as a failure; the possibly null result is passed on inside
            // SyncMapError.
            if (result == null || result.hasErrors()) {
                onSyncFailed(entry, job.result)
            } else {
                onSyncFinished(entry)
            }
        }
    }

    private fun onSyncFinished(entry: AsynchronousOperationServiceRegistry.Entry<SyncMapService.Id, SyncMapService.Parameters, OfflineMapSyncJob, SyncMapService.Progress>) {
        logDebug(this, "onSyncFinished: id: ${entry.moniker.identifier}")
        _syncMapFinished.raise(this, entry.moniker)
    }

    private fun onSyncFailed(entry: AsynchronousOperationServiceRegistry.Entry<SyncMapService.Id, SyncMapService.Parameters, OfflineMapSyncJob, SyncMapService.Progress>, result: OfflineMapSyncResult?) {
        logDebug(this, "onSyncFailed: id: ${entry.moniker.identifier}")
        _syncMapFailed.raise(this, SyncMapService.SyncMapFailedEventArgs(entry.moniker, SyncMapService.SyncMapError(result))
        )
    }

    /**
     * Returns false when no entry exists, such as after the job finished or was already canceled.
     */
    override fun cancelSyncMap(id: SyncMapService.Id): Boolean {
        var success = false
        registry.get(id)?.let { entry ->
            registry.deleteEntry(entry)
            cancelSyncJob(entry)
            success = true
        }
        return success
    }

    private fun cancelSyncJob(entry: AsynchronousOperationServiceRegistry.Entry<SyncMapService.Id, SyncMapService.Parameters, OfflineMapSyncJob, SyncMapService.Progress>) {
        entry.operation.cancel()
        _syncMapCanceled.raise(this, entry.moniker)
    }

    override fun isItemSyncing(id: SyncMapService.Id): Boolean = registry.get(id) != null

    /**
     * Null when no entry is registered for the Id.
     */
    override fun getSyncMapProgress(id: SyncMapService.Id): SyncMapService.Progress? = registry.get(id)?.progress

}
