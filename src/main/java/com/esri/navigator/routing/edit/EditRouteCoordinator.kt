/*
 * Shows the route editing screen and turns stop edits into a new routing payload. start() shows a
 * toolbar-wrapped EditRouteViewModel, which calls updateRoute whenever the stop list changes,
 * rebuilding the pending payload. When the shown content is dismissed, the pending payload, if
 * any, is raised through newRoutePayloadEvent, so dismissing without edits raises nothing.
 * closeEditRoute does nothing until start has stored the content handle.
 */
package com.esri.navigator.routing.edit

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.routing.RouteStop
import com.esri.apps.content.ContentHandle
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.ToolbarViewModel
import com.esri.apps.mvvmcomponents.wrappers.ToolbarViewModelWrapper
import com.esri.navigator.R
import com.esri.navigator.routing.GeometryStop
import com.esri.navigator.routing.Route
import com.esri.navigator.routing.RoutePayload

class EditRouteCoordinator(private val dependencies: Dependencies) : Coordinator {

    private var contentHandle: ContentHandle? = null

    interface Dependencies {
        val currentPayload: RoutePayload.Parameterized
        val currentRoute: Route
        fun getRouteStopBadge(routeStopNumber: Int, visited: Boolean): Any

        val showContent: (content: ViewModel, transitionViewId: Int) -> ContentHandle
        val resourceProvider: ResourceProvider
    }

    override fun start() {
        contentHandle = dependencies.run {
            showContent(createRootViewModel(), R.id.edit_route_content).apply {
                // Dismissal by any path, including the close icon, raises the latest pending
                // payload with the content handle as sender.
                contentDismissedEvent.subscribe { _, _ ->
                    newRoutePayload?.let {
                        _newRoutePayloadEvent.raise(this@apply, it)
                    }
                }
            }
        }
    }

    /**
     * Lazy because editRouteViewModel is declared further down; an eager read here would run
     * before that property is initialized.
     */
    val onDeleteRouteStop: Event<RouteStop> by lazy {
        editRouteViewModel.onDeleteRouteStop
    }

    private var newRoutePayload: RoutePayload.Parameterized? = null

    private val _newRoutePayloadEvent = RaisableEventImpl<RoutePayload.Parameterized>()
    val newRoutePayloadEvent: Event<RoutePayload.Parameterized>
        get() = _newRoutePayloadEvent

    private fun createRootViewModel(): ToolbarViewModelWrapper {
        return ToolbarViewModelWrapper(editRouteViewModel).apply {
            toolbarViewModel = ToolbarViewModel(dependencies.resourceProvider.getString(R.string.edit_route_content_title)).apply {
                navigationIconId = R.drawable.close_white_24dp
                navigationRunnable = Runnable { closeEditRoute() }
            }
        }
    }

    private val editRouteViewModel = EditRouteViewModel(
        dependencies::getRouteStopBadge,
        updateRoute = this::updateRoute,
        route = dependencies.currentRoute
    )

    fun onUndoDeleteRouteStop() {
        editRouteViewModel.onUndoDeleteRouteStop()
    }

    /**
     * Dismissing triggers the subscription set up in start.
     */
    private fun closeEditRoute() {
        contentHandle?.dismiss()
    }

    private fun updateRoute(newRouteStops: List<RouteStop>) {
        // Edits accumulate: each call builds on the previous pending payload and falls back to the
        // current payload only on the first edit.
        val currentRoutePayload = newRoutePayload ?: dependencies.currentPayload

        // The first stop and visited stops are left out; for example, [A, B visited, C, D] gives
        // points for C and D only.
        val newGeometryStops = newRouteStops.filterIndexed { index, routeStop ->
            index != 0 && !routeStop.isVisited
        }.map { routeStop ->
            GeometryStop(routeStop.geometry, routeStop.name)
        }

        // get(0) throws on an empty list, so at least one stop is required. The list counts as
        // sorted if stop numbers never decrease: 1,2,3 passes, while 1,3,2 fails.
        val isSortedByStopNumber = newRouteStops.run {
            var previousStopNumber = get(0).stopNumber
            for (index in 1 until size) {
                val stopNumber = get(index).stopNumber
                if (previousStopNumber > stopNumber) {
                    return@run false
                }
                previousStopNumber = stopNumber
            }
            true
        }

        // An out-of-order list turns optimization off, and a sorted list keeps the previous
        // pending value, so once it is false it stays false for later edits.
        newRoutePayload = currentRoutePayload.copy(
            routeStopPoints = newGeometryStops,
            optimize = if (isSortedByStopNumber) currentRoutePayload.optimize else false
        )
    }

}
