/*
 * Data binding adapters that connect a RecyclerView to its list of view models. They create or
 * update a ViewModelRecyclerViewAdapter, can add drag support, and add scroll behaviours: a fixed
 * position, smooth scrolling, endless loading, and jumping to the top or bottom after layout. Each
 * listener is stored on the view under a resource id through ListenerUtil.trackListener, which
 * returns the listener stored before it. So every rebind removes the old listener before adding
 * the new one, and a view keeps at most one listener per id. The ObservableList binding calls
 * setViewModels again on every list change.
 */
package com.esri.apps.mvvmcomponents.databinding

import android.databinding.BindingAdapter
import android.databinding.ObservableList
import android.databinding.adapters.ListenerUtil
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.EndlessRecyclerViewScrollListener
import com.esri.apps.mvvmcomponents.EndlessScrollingViewModel
import com.esri.apps.mvvmcomponents.R

@BindingAdapter(requireAll = false, value = ["recyclerViewAdapter", "detectMoves", "recyclerViewScrollPosition", "draggable", "dragElevation", "checkItemIsDraggable", "dragCompleteCallback"])
fun bindRecyclerViewAdapter(recyclerView: RecyclerView,
                          viewModels: List<ViewModel>?,
                          detectMoves: Boolean = true,
                          scrollPosition: Int? = null,
                          isRecyclerViewDraggable: Boolean = false,
                          dragElevation: Float? = null,
                          checkItemIsDraggable: ((Int) -> Boolean)? = null,
                          onDragCompleteCallback: ((List<Int>) -> Unit)? = null) {

    // True only when a new adapter was set, so the scroll observer below is registered once per
    // adapter rather than on each data update.
    val isAdapterCreated = updateViewModelsOrCreateAdapter(recyclerView, viewModels, detectMoves)

    // register scroll position callback to handle initial view auto-scroll
    if (isAdapterCreated && scrollPosition != null) {
        registerScrollPositionListener(recyclerView, scrollPosition)
    }

    // handle draggable recyclerview
    configDraggableRecyclerView(recyclerView, isRecyclerViewDraggable, dragElevation, checkItemIsDraggable, onDragCompleteCallback)
}

private fun registerScrollPositionListener(recyclerView: RecyclerView, scrollPosition: Int) {
    // Scrolls to the fixed position every time items are inserted into the adapter, for example
    // when the first batch of view models arrives.
    val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            recyclerView.scrollToPosition(scrollPosition)
        }
    }
    // Stores the new observer and unregisters the one stored before it from the adapter that is
    // attached now.
    ListenerUtil.trackListener(recyclerView, observer, R.id.recyclerViewAdapterDataObserver)?.let {
        recyclerView.adapter?.unregisterAdapterDataObserver(it)
    }
    recyclerView.adapter?.registerAdapterDataObserver(observer)
}

private fun updateViewModelsOrCreateAdapter(recyclerView: RecyclerView, viewModels: List<ViewModel>?, detectMoves: Boolean) : Boolean {
    // An existing ViewModelRecyclerViewAdapter is reused and given the new list; any other
    // adapter, or none, is replaced by a new one.
    return if (recyclerView.adapter is ViewModelRecyclerViewAdapter) {
        (recyclerView.adapter as ViewModelRecyclerViewAdapter).setViewModels(viewModels, detectMoves)
        false
    } else {
        recyclerView.adapter = ViewModelRecyclerViewAdapter(viewModels)
        true
    }
}

private fun configDraggableRecyclerView(recyclerView: RecyclerView,
                                        isRecyclerViewDraggable: Boolean,
                                        dragElevation: Float?,
                                        checkItemIsDraggable: ((Int) -> Boolean)?,
                                        onDragCompleteCallback: ((List<Int>) -> Unit)?) {
    if (!isRecyclerViewDraggable) {
        // Turning drag off detaches the helper stored earlier but leaves it tracked, so a later
        // enable detaches it again before attaching a new one.
        ListenerUtil.getListener<ItemTouchHelper>(recyclerView, R.id.recyclerViewItemTouchHelper)?.attachToRecyclerView(null)
        return
    }

    // The first binding adapter always sets a ViewModelRecyclerViewAdapter before calling this, so
    // the cast holds on that path.
    val adapter = recyclerView.adapter as ViewModelRecyclerViewAdapter
    val itemTouchCallback = ViewModelRecyclerViewItemTouchHelperCallback(adapter, dragElevation, onDragCompleteCallback, checkItemIsDraggable, 3, 0)
    val itemTouchHelper = ItemTouchHelper(itemTouchCallback)

    // Detaches the previous helper before attaching the new one, so only one helper handles touch
    // gestures on the view.
    ListenerUtil.trackListener(recyclerView, itemTouchHelper, R.id.recyclerViewItemTouchHelper)?.attachToRecyclerView(null)
    itemTouchHelper.attachToRecyclerView(recyclerView)
}

@BindingAdapter("bind:scrollPosition")
fun bindRecyclerViewScrollPosition(recyclerView: RecyclerView, position: Int?) {
    // post defers the scroll until work already queued on the view, such as a pending layout, has
    // run; a null position does nothing.
    if (position != null) recyclerView.post { recyclerView.scrollToPosition(position) }
}

@BindingAdapter("bind:recyclerViewSmoothScrollPosition")
fun bindRecyclerViewSmoothScrollPosition(recyclerView: RecyclerView, position: Int?) {
    if (position != null) recyclerView.post { recyclerView.smoothScrollToPosition(position) }
}

@BindingAdapter("bind:endlessScrollRecyclerView")
fun bindEndlessScrollRecyclerView(recyclerView: RecyclerView, viewModel: EndlessScrollingViewModel?) {
    // This requires a LinearLayoutManager and throws on any other layout manager. The listener of
    // an earlier call is removed before the new one is added, so only one loads more.
    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
    val onScrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            viewModel?.onLoadMore()
        }
    }
    // Hands the listener to the view model; with a null view model the listener is still added,
    // but loading more does nothing.
    viewModel?.setEndlessRecyclerViewScrollListener(onScrollListener)
    ListenerUtil.trackListener(recyclerView, onScrollListener, R.id.recyclerViewEndlessScrollListener)?.let {
        recyclerView.removeOnScrollListener(it)
    }
    recyclerView.addOnScrollListener(onScrollListener)
}

@BindingAdapter(requireAll = false, value = ["viewModelItems", "viewModelItemsPresenter"])
fun <T: ViewModel> bindRecyclerViewAdapter(recyclerView: RecyclerView, viewModels: ObservableList<T>, viewModelItemsPresenter: ViewModelItemsPresenter<T>?) {

    // With a presenter, its output is shown; without one, the observable list itself is shown.
    fun viewModelsToPresent(): List<ViewModel> {
        return viewModelItemsPresenter?.presentItems(viewModels) ?: viewModels
    }

    // Works on whatever adapter the view holds when the change arrives, normally the one set at
    // the end of this binding; moves are always detected.
    fun updateAdapter() {
        (recyclerView.adapter as ViewModelRecyclerViewAdapter).setViewModels(viewModelsToPresent(), detectMoves = true)
    }

    fun createAdapter() : ViewModelRecyclerViewAdapter {
        return ViewModelRecyclerViewAdapter(viewModelsToPresent())
    }

    // A new callback is added on every binding; the one an earlier binding added to its list is
    // removed, so only the list bound last updates the adapter.
    val callback = object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
        override fun onChanged(sender: ObservableList<T>?) { updateAdapter() }
        override fun onItemRangeRemoved(sender: ObservableList<T>?, positionStart: Int, itemCount: Int) { updateAdapter() }
        override fun onItemRangeMoved(sender: ObservableList<T>?, fromPosition: Int, toPosition: Int, itemCount: Int) { updateAdapter() }
        override fun onItemRangeInserted(sender: ObservableList<T>?, positionStart: Int, itemCount: Int) { updateAdapter() }
        override fun onItemRangeChanged(sender: ObservableList<T>?, positionStart: Int, itemCount: Int) { updateAdapter() }
    }
    ListenerUtil.trackListener(recyclerView, Pair(viewModels, callback), R.id.recyclerViewListChangedCallback)?.let { (list, oldCallback) ->
        list.removeOnListChangedCallback(oldCallback)
    }
    viewModels.addOnListChangedCallback(callback)

    // Each binding replaces the adapter with a new one, unlike the other list binding, which
    // updates an existing adapter.
    recyclerView.adapter = createAdapter()
}

@BindingAdapter("recyclerViewOnUpdateScrollToTop")
fun bindRecyclerViewOnUpdateScrollToTop(recyclerView: RecyclerView, isScrollToTop: Boolean) {

    val layoutListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // On every layout pass, including passes caused by new data, this jumps to the first
            // item while the bound flag is true.
            if (isScrollToTop) recyclerView.scrollToPosition(0)
        }
    }

    ListenerUtil.trackListener(recyclerView, layoutListener, R.id.recyclerViewOnLayoutChangeListenerScrollToTop)?.let {
        recyclerView.removeOnLayoutChangeListener(it)
    }
    recyclerView.addOnLayoutChangeListener(layoutListener)
}

@BindingAdapter("recyclerViewOnUpdateScrollToBottom")
fun bindRecyclerViewOnUpdateScrollToBottom(recyclerView: RecyclerView, isScrollToBottom: Boolean) {

    fun scrollToBottom() {
        // Scrolls to the last index, for example position 4 when there are 5 items; the !! throws
        // if no adapter is set.
        if (isScrollToBottom) recyclerView.scrollToPosition(recyclerView.adapter!!.itemCount - 1)
    }

    // Scrolls once at bind time as well as on each later layout change.
    scrollToBottom()

    val layoutListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            scrollToBottom()
        }
    }

    // Uses the same tag id as the scroll-to-top binding, so binding either one on a view removes
    // the listener the other added.
    ListenerUtil.trackListener(recyclerView, layoutListener, R.id.recyclerViewOnLayoutChangeListenerScrollToTop)?.let {
        recyclerView.removeOnLayoutChangeListener(it)
    }
    recyclerView.addOnLayoutChangeListener(layoutListener)
}
