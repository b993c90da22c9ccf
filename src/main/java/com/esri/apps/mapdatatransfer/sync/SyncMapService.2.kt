package com.esri.apps.mapdatatransfer.sync

import com.esri.apps.event.EventSubscription
import com.esri.apps.event.subscription
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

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
