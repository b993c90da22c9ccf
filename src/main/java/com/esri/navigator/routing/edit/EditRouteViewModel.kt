/*
 * Backs an editable list of route stops. The first stop becomes a fixed start row, and each later
 * stop becomes a RouteStopViewModel whose swipe and drag flags depend on how many unvisited stops
 * remain. Opening a stop's swipe menu removes that row, remembers it for undo, raises
 * onDeleteRouteStop and sends the shortened stop list through updateRoute. Undo puts the row back
 * at its old index. A drag supplies an index permutation, which is applied to both the rows and
 * the stop list, and the result is sent through updateRoute.
 */
package com.esri.navigator.routing.edit

import android.databinding.Bindable
import com.esri.apps.asal.routing.RouteStop
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.databinding.addOnPropertyChangedCallback
import com.esri.navigator.BR
import com.esri.navigator.R
import com.esri.navigator.routing.Route
import com.esri.navigator.routing.details.RouteStartViewModel
import com.esri.navigator.routing.details.RouteStopViewModel

class EditRouteViewModel(
    private val getRouteStopBadge: (Int, Boolean) -> Any,
    private val updateRoute: (List<RouteStop>) -> Unit,
    private var route: Route
) : ViewModel(R.layout.edit_route_view_model) {

    private var deletedViewModel: ViewModel? = null
    private var deletedViewModelIndex: Int? = null
    /**
     * Once a drag sets this, it replaces the route's own stops as the source for routeStops;
     * nothing here clears it.
     */
    private var reorderedStops: List<RouteStop>? = null
    private val _onDeleteRouteStop = RaisableEventImpl<RouteStop>()

    val onDeleteRouteStop: Event<RouteStop> = _onDeleteRouteStop

    val checkItemIsDraggable: (Int) -> Boolean = ::isItemDraggable

    val dragCallback: (List<Int>) -> Unit = ::reorderRouteStops

    private val routeStops
        get() = reorderedStops ?: route.routeResult.routeStops

    private val editableRouteStops: List<RouteStop>
        get() = routeStops.subList(1, routeStops.lastIndex + 1)

    private val nonVistedStops: List<RouteStop>
        get() = editableRouteStops.filter { !it.isVisited }

    private val areRouteStopsDraggable: Boolean
        get() = nonVistedStops.size > 1

    private val areRouteStopsDeletable: Boolean
        get() = nonVistedStops.size > 1

    private var _itemViewModels: MutableList<ViewModel> = createItemViewModels()

    @get:Bindable
    val itemViewModels: List<ViewModel>
        get() = _itemViewModels

    fun onUndoDeleteRouteStop() {
        // Does nothing unless a deletion is pending, and only the most recent deletion can be
        // restored.
        val deletedViewModel = deletedViewModel ?: return
        val deletedViewModelIndex = deletedViewModelIndex ?: return

        _itemViewModels.add(deletedViewModelIndex, deletedViewModel)
        notifyPropertyChanged(BR.itemViewModels)
        refreshStops()

        this.deletedViewModel = null
        this.deletedViewModelIndex = null
    }

    private fun createItemViewModels(): MutableList<ViewModel> {
        val startStop = routeStops[0]
        val list = mutableListOf<ViewModel>(RouteStartViewModel(startStop.name))

        list.addAll(editableRouteStops.map { createRouteStopViewModel(it) })
        return list
    }

    private fun createRouteStopViewModel(routeStop: RouteStop): ViewModel {
        val isDeletable = !routeStop.isVisited && areRouteStopsDeletable
        val isDraggable = !routeStop.isVisited && areRouteStopsDraggable

        val viewModel = RouteStopViewModel(
            routeStop,
            isDeletable,
            isDraggable,
            getRouteStopBadge,
            { onSwipeMenuOpened(routeStop) }
        )

        // Watches swipeState so that opening one row's menu closes the menus of the other rows.
        viewModel.addOnPropertyChangedCallback { _, i ->
            if (i == BR.swipeState) {
                onChangeRouteStopViewModelSwipeState(viewModel)
            }
        }
        return viewModel
    }

    private fun onSwipeMenuOpened(routeStop: RouteStop) {
        // Matches by RouteStop equality, so the first row whose stop equals this one is the one
        // removed.
        val viewModelToDelete =
            _itemViewModels.firstOrNull { (it as? RouteStopViewModel)?.routeStop == routeStop }
        if (viewModelToDelete != null) {
            deletedViewModel = viewModelToDelete
            // The index is taken before removal so that undo reinserts the row into the same slot.
            deletedViewModelIndex = _itemViewModels.indexOf(viewModelToDelete)
            _itemViewModels.remove(viewModelToDelete)

            notifyPropertyChanged(BR.itemViewModels)
            _onDeleteRouteStop.raise(this, routeStop)

            (viewModelToDelete as? RouteStopViewModel)?.isReadyToRecycle = true
        }
        // Runs even when no row matched, which re-sends the current stops.
        refreshStops()
    }

    private fun refreshStops() {
        // Rebuilds the stops from the rows still shown and takes the start stop from routeStops.
        // The flags are then recomputed: with stops start, B (visited), C, only one stop is
        // unvisited, so C loses swipe and drag.
        val updatedRouteStops = mutableListOf(routeStops[0])
        updatedRouteStops.addAll(itemViewModels.filterIsInstance<RouteStopViewModel>().map { it.routeStop })

        updateRoute(updatedRouteStops)

        val newNonVisitedStopsModel =
            updatedRouteStops.subList(1, updatedRouteStops.lastIndex + 1).filter { !it.isVisited }
        val areRouteStopsMovable = newNonVisitedStopsModel.size > 1

        itemViewModels.filterIsInstance<RouteStopViewModel>().forEach {
            // isSwipeable takes over from the deletable flag set at creation.
            it.isSwipeable = !it.isRouteStopVisited && areRouteStopsMovable
            it.isDraggable = !it.isRouteStopVisited && areRouteStopsMovable
        }
    }

    private fun isItemDraggable(itemIndex: Int): Boolean {
        val item = _itemViewModels[itemIndex]
        // Only unvisited stop rows can be dragged, so the start row and visited stops stay where
        // they are.
        return item is RouteStopViewModel && !item.isRouteStopVisited
    }

    private fun reorderRouteStops(newIndexes: List<Int>) {
        // With the start row at index 0, currentStops lines up index for index with
        // _itemViewModels, so one permutation fits both. For example, [0, 2, 1] swaps the two
        // stops after the start.
        val currentStops = listOf(routeStops[0]) +
            _itemViewModels.filterIsInstance<RouteStopViewModel>().map { it.routeStop }
        val newRouteStops = newIndexes.map { currentStops[it] }.also { reorderedStops = it }
        val reorderedStops = newIndexes.map { _itemViewModels[it] }
        _itemViewModels = reorderedStops.toMutableList()
        updateRoute(newRouteStops)
    }

    private fun updateRoute(newRouteStops: List<RouteStop>) {
        updateRoute.invoke(newRouteStops)
    }

    // a hack to avoid having multiple swipe menus opened at one and the same time
    internal fun onChangeRouteStopViewModelSwipeState(routeStopViewModel: RouteStopViewModel) {
        // Only a change to OPEN closes the other rows; closing a row changes nothing else.
        if (routeStopViewModel.swipeState == RouteStopViewModel.SwipeState.OPEN) {
            (itemViewModels - routeStopViewModel).filterIsInstance<RouteStopViewModel>()
                .forEach { it.swipeState = RouteStopViewModel.SwipeState.CLOSED }
        }
    }
}
