package com.esri.apps.mvvmcomponents.databinding

import android.graphics.Canvas
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import com.esri.apps.mvvm.ViewModel

/**
 * [ItemTouchHelper.Callback] implementation that enables the [ViewModelRecyclerViewAdapter] to support drag n drop
 */
internal class ViewModelRecyclerViewItemTouchHelperCallback(private val recyclerViewAdapter: ViewModelRecyclerViewAdapter,
                                                   private val dragElevation: Float?,
                                                   private val onDragCompleteCallback: ((List<Int>) -> Unit)?,
                                                   private val checkItemIsDraggable: ((Int) -> Boolean)?,
                                                   dragDirections: Int,
                                                   swipeDirections: Int
) : ItemTouchHelper.SimpleCallback(dragDirections, swipeDirections) {

    /* State */
    private var isViewCleared = false

    /* Cached values */

    // list of [ViewModel] for determining original view order
    private var originalViewModels: List<ViewModel>? = null
    // list of indexes originally at the start of the drag and drop, will be compared with new list of indexes to determine if the list changed
    private var originalIndexes: List<Int>? = null
    // item elevation
    private var originalElevation: Float? = null

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {

        // Capture the elevation only on the first draw of a drag, before it gets raised, so later
        // draws don't record the drag elevation as the original.
        originalElevation = originalElevation ?: viewHolder.itemView.elevation

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        if (dragElevation == null) {
            return
        }

        // if [clearView] has been called since the last draw, skip raising the elevation once
        // so the view doesn't get stuck with the drag elevation
        if (isViewCleared) {
            isViewCleared = false
            return
        }

        // raise the elevation of the dragged item
        viewHolder.itemView.elevation = dragElevation
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {

        // A negative position means the holder is no longer bound to an adapter item.
        if (viewHolder.adapterPosition < 0) {
            // treat an out of range position as an invalid move
            return false
        }

        // Snapshot the order only on the first move of a drag; later moves must keep comparing
        // against the order from before the drag started.
        if (originalViewModels == null) {
            originalViewModels = viewModels
        }
        if (originalIndexes == null) {
            originalIndexes = if (recyclerViewAdapter.itemCount > 0) {
                (0 until recyclerViewAdapter.itemCount).toList()
            }
            else {
                emptyList()
            }
        }

        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition

        if (!isItemMovable(target)) {
            // the target position is not draggable, don't move the item there
            return false
        }

        recyclerViewAdapter.onItemMoved(fromPosition, toPosition)
        // Returning false is deliberate: the adapter has already moved the item, and the original
        // order is only compared once the drag ends in clearView.
        return false
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val flags =  super.getMovementFlags(recyclerView, viewHolder)

        // disable all movement for items that can't be dragged
        return if (!isItemMovable(viewHolder)) 0 else flags
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) { }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {

        // The next draw must not raise the elevation again after it is restored here.
        isViewCleared = true

        super.clearView(recyclerView, viewHolder)

        // Without a snapshot no move ever happened, so there is nothing to reset or report.
        var originalViewModels:List<ViewModel> =this.originalViewModels ?: return
        val originalIndexes = this.originalIndexes ?: return
        val originalElevation = this.originalElevation

        // reset the item elevation back to the original elevation
        if (originalElevation != null) {
            viewHolder.itemView.elevation = originalElevation
        }

        // Cleared before the callback so the next drag starts a fresh snapshot even if the
        // callback throws.
        clearCachedValues()

        // it'll be easier to compare indexes to determine if there was a change
        val indexes = viewModels.map { originalViewModels.indexOf(it) }
        // An item dragged away and back to its place is not reported.
        if (indexes == originalIndexes) {
            return
        }

        this.onDragCompleteCallback?.invoke(indexes)
    }

    private val viewModels: List<ViewModel>
        get() = (0 until recyclerViewAdapter.itemCount)
            .mapNotNull { index -> recyclerViewAdapter.getItem(index) }

    /**
     * Resets the values cached at the start of a drag session
     */
    private fun clearCachedValues() {
        originalIndexes = null
        originalViewModels = null
        originalElevation = null
    }

    /**
     * With no draggability check every item is movable.
     */
    private fun isItemMovable(viewHolder: RecyclerView.ViewHolder) =
        checkItemIsDraggable?.invoke(viewHolder.adapterPosition) ?: true
}
