package com.esri.apps.mapdatatransfer.sync

import com.esri.apps.event.Event
import com.esri.apps.mapdatatransfer.CompletionProgress
import com.esri.apps.mapdatatransfer.Identification
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapSyncResult
import com.esri.apps.event.EventSubscription
import com.esri.apps.event.subscription
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A service for uploading and downloading local changes to the portal item.
 */
interface SyncMapService {
    enum class SyncDirection {
        DOWNLOAD_ONLY, UPLOAD_ONLY, DOWNLOAD_AND_UPLOAD, NONE
    }

    /**
     * Being a data class, two Ids with equal userId and itemId compare equal, so a new instance
     * can look up an existing sync.
     */
    data class Id(val userId: String?, val itemId: String) : Identification {
        /**
         * The identifier prefixes the user ID when present, e.g. user "ann" and item "42" give
         * "ann-42", so the same item synced by different users stays distinct; with no user it is
         * just the item ID.
         */
        override val identifier: String
            get() = if (userId != null) "$userId-$itemId" else itemId
    }

    data class Parameters(
        val userId: String?,
        val itemId: String,
        val map: ArcGISMap,
        /**
         * The direction of syncing. Defaults to sync in both directions.
         */
        val direction: SyncDirection = SyncDirection.DOWNLOAD_AND_UPLOAD
    )

    /**
     * The percentage is mutable so one instance can be updated as the sync advances.
     */
    data class Progress(override var percentageComplete: Int) : CompletionProgress

    data class SyncMapFailedEventArgs(val id: Id, val error: SyncMapError)

    /**
     * The sync result is nullable because a failure can occur before any result is produced.
     */
    data class SyncMapError(val result: OfflineMapSyncResult?) : Exception()

    /**
     * Syncs the specified map.
     *
     * @param parameters The sync parameters.
     * @return The unique Id associated with this map sync.
     */
    fun syncMap(parameters: Parameters): Id

    /**
     * Cancels an in-progress sync.
     *
     * @param id The unique Id associated with the map sync.
     * @return True if successfully canceled.
     */
    fun cancelSyncMap(id: Id): Boolean

    /**
     * Returns a value indicating whether the item with the provided [id] is currently being synced.
     *
     * @param id The unique Id associated with the map sync.
     */
    fun isItemSyncing(id: Id): Boolean

    /**
     * Returns the [Progress] of the map sync if it is in progress, else null.
     *
     * @param id The unique Id associated with the map sync.
     */
    fun getSyncMapProgress(id: Id): Progress?

    val syncMapStarted: Event<Id>
    val syncMapProgressChanged: Event<Progress>
    val syncMapFinished: Event<Id>
    val syncMapFailed: Event<SyncMapFailedEventArgs>
    val syncMapCanceled: Event<Id>
}

suspend fun SyncMapService.awaitSync(parameters: SyncMapService.Parameters) {
    val id = SyncMapService.Id(parameters.userId, parameters.itemId)
    if (!isItemSyncing(id))
        syncMap(parameters)
    // Waits even when this call just started the sync, so a job already running for the same user
    // and item is joined instead of started twice.
    awaitJobWithId(id)
}

suspend fun SyncMapService.awaitJobWithId(id: SyncMapService.Id) = suspendCancellableCoroutine<Unit> { continuation ->
    if (!isItemSyncing(id)) {
        continuation.resume(Unit)
    }
    // The handlers and the cancel hook all unsubscribe through this list, so it is declared before
    // they exist and assigned once all three are built.
    lateinit var subscriptions: List<EventSubscription>
    val unsubscribe = {
        subscriptions.forEach { it.unsubscribe() }
    }

    subscriptions = listOf(
        syncMapFinished.subscription { _, finishedId ->
            if (finishedId == id && continuation.isActive) {
                continuation.resume(Unit)
                unsubscribe()
            }
        },
        syncMapFailed.subscription { _, args ->
            if (args.id == id && continuation.isActive) {
                continuation.resumeWithException(args.error)
                unsubscribe()
            }
        },
        syncMapCanceled.subscription { _, canceledId ->
            if (canceledId == id && continuation.isActive) {
                // A canceled sync surfaces as a CancellationException in the waiting coroutine.
                continuation.resumeWithException(CancellationException())
                unsubscribe()
            }
        }
    )

    // Cancelling the waiting coroutine also cancels the sync job itself.
    continuation.invokeOnCancellation {
        unsubscribe()
        cancelSyncMap(id)
    }
}
