/*
 * Keeps a summary view model's info text updated from an event whose arguments are info-producing
 * functions, but only while the view model is active. Activation subscribes a handler that calls
 * the received function with the geometry and stores the result as info, and deactivation
 * unsubscribes it. The view model is held weakly, so once it has been collected, the next event
 * unsubscribes the handler.
 */
package com.esri.apps.androidmapelementui

import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.event.Event
import java.lang.ref.WeakReference

class MapElementSummaryViewModelInfoUpdater(private val infoChangedEvent: Event<(Any) -> String>,
                                            mapElementSummaryViewModel: MapElementSummaryViewModel,
                                            geometry: Geometry?) {

    private val weakMapElementSummaryViewModel = WeakReference(mapElementSummaryViewModel)

    /**
     * Kept as one stored instance so that the same function object can be passed to unsubscribe.
     */
    private val infoDisseminatorEventHandler: (Any, (Any) -> String) -> Unit = { _, getInfo ->
        weakMapElementSummaryViewModel.get().let {
            // When the view model is alive but geometry is null, the event is ignored and info
            // keeps its value.
            when (it) {
                null -> unsubscribe()
                else -> geometry?.let { geometry -> it.info = getInfo(geometry) }
            }
        }
    }

    // region Lifecycle

    init {
        mapElementSummaryViewModel.activatedEvent.subscribe { _, _ ->
            infoChangedEvent.subscribe(infoDisseminatorEventHandler)
        }
        mapElementSummaryViewModel.deactivatedEvent.subscribe { _, _ ->
            unsubscribe()
        }
    }

    // endregion Lifecycle

    // region Private Methods

    private fun unsubscribe() {
        infoChangedEvent.unsubscribe(infoDisseminatorEventHandler)
    }

    // endregion Private Methods
}
