package com.esri.apps.mapdatatransfer.download.tilecounter

import com.esri.apps.asalquartz.awaitLoad
import com.esri.apps.core.logError
import com.esri.arcgisruntime.layers.Layer
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope

/**
 * Loads a single basemap layer.
 *
 * If a deferred layer throws, logs the error and sets succeeded to false, causing cancelling loadLayersJob, and
 * auto-cancelling the other deferred layers.
 *
 * If a deferred layer is cancelled explicitly by calling loadLayersJob.cancel() from another layer, that deferred
 * layer's cancellation exception is caught and not rethrown, and the deferred completes normally.
 */
internal suspend fun loadBasemapLayer(
    scope: CoroutineScope,
    layer: Layer,
    succeeded: Ref.BooleanRef,
    loadLayersJob: CompletableJob
) {
    // A cancellation raised while awaiting the load is caught here and not rethrown, so a sibling
    // failure does not make this load fail too.
    try {
        layer.awaitLoad()
    } catch (e: CancellationException) {
        // cancellation is swallowed so this load completes normally
    } catch (e: Throwable) {
        scope.logError("Basemap layer ${layer.name} failed to load", e)
        // The flag is set before cancelling so the shared job already sees the failure when it
        // cancels.
        succeeded.element = false
        loadLayersJob.cancel() // fail fast - also cancels the other deferred layers from finishing
    }
}
