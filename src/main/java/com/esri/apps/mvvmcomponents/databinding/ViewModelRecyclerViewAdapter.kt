/*
 * Adapts a list of ViewModel objects to a RecyclerView. Each row is inflated from the layout
 * resource the item names, and the item is bound to that layout's viewModel variable.
 * setViewModels copies both lists and computes a DiffUtil result on a background coroutine. On the
 * main thread it hands that result to applyDiffs, recomputing first if the live list changed
 * meanwhile. applyDiffs replaces the contents under a lock on the list, dispatches the updates and
 * launches callbacks for ActivateListener items that left or joined.
 */
package com.esri.apps.mvvmcomponents.databinding

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.esri.apps.commoncomponents.ActivateListener
import com.esri.apps.core.collections.swap
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.BR

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewModelRecyclerViewAdapter(viewModels:List<ViewModel>?) : RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * Each setViewModels call cancels the previous call's pending diff, so only the latest call's
     * result reaches applyDiffs.
     */
    private var job:Job? = null

    val viewModels:MutableList<ViewModel> = mutableListOf()

    init {
        if(viewModels != null)this.viewModels.addAll(viewModels)
        // onActivated runs on a background coroutine, not the caller's thread; items that are not
        // ActivateListener are skipped by the safe cast.
        GlobalScope.launch{ viewModels?.forEach { (it as? ActivateListener)?.onActivated() } }
    }

    fun setViewModels(viewModels:List<ViewModel>?, detectMoves:Boolean){
        job?.cancel()
        // A copy, so the items applied are those diffed even if the caller's list changes meanwhile.
        val newViewModels = viewModels?.toList()
        val oldViewModels = synchronized(this.viewModels){ this.viewModels.toList() }
        job = GlobalScope.launch {
            // The diff runs in the background against a copy of the current list. The result is only
            // applied if this job was not cancelled by a later call.
            val diffResult = DiffUtil.calculateDiff(ViewModelDiffCallback(oldViewModels, newViewModels),detectMoves)
            withContext(Dispatchers.Main){
                if(isActive){
                    val current = this@ViewModelRecyclerViewAdapter.viewModels
                    // Example: if onItemMoved swapped two rows after oldViewModels was copied,
                    // current no longer equals the copy, so the diff is redone on the main thread
                    // and the dispatched positions match the adapter's actual contents.
                    val result = if(current == oldViewModels) diffResult else DiffUtil.calculateDiff(ViewModelDiffCallback(current.toList(), newViewModels),detectMoves)
                    applyDiffs(newViewModels, result)
                }
            }
        }
    }

    // Replaces the items and notifies ActivateListener items that left or joined the list.
    internal fun applyDiffs(newViewModels:List<ViewModel>?, diffResult: DiffUtil.DiffResult){
        synchronized(viewModels){
            // Membership uses equals, so an item equal to one in the new list is neither
            // deactivated nor reactivated; with a null new list every ActivateListener item counts
            // as removed.
            val removedItems = viewModels.toList().filter { (it as? ActivateListener) != null && newViewModels?.contains(it) != true }
            val addedItems = newViewModels?.filter{ (it as? ActivateListener) != null && !viewModels.contains(it) }

            // The list holds the new items before dispatchUpdatesTo, so getItemCount and
            // onBindViewHolder already see the new contents when the updates are dispatched.
            viewModels.clear()
            if(newViewModels != null)viewModels.addAll(newViewModels)

            diffResult.dispatchUpdatesTo(this)

            // Callbacks start only after the swap, each in its own coroutine, so their order
            // relative to one another is not fixed.
            removedItems.forEach { GlobalScope.launch { (it as ActivateListener).onDeactivated() } }
            addedItems?.forEach { GlobalScope.launch { (it as ActivateListener).onActivated() } }
        }
    }

    override fun getItemCount(): Int {
        return viewModels.size
    }

    /**
     * The view type is the item's layout resource id, which onCreateViewHolder inflates directly;
     * items sharing a layout share recycled holders.
     */
    override fun getItemViewType(position: Int): Int {
        return viewModels[position].layoutResId
    }

    fun getItem(position:Int) = viewModels.getOrNull(position)

    fun getPosition(item:ViewModel) = viewModels.indexOf(item)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        return BindingViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // A position past the end binds nothing, leaving the holder's previous content in place.
        viewModels.getOrNull(position)?.let {
            holder.binding.setVariable(BR.viewModel, it)
            holder.binding.executePendingBindings()
        }
    }

    /**
     * Changes viewModels directly; a diff already started by setViewModels notices this through
     * its equality check and recomputes.
     */
    fun onItemMoved(fromPosition: Int, toPosition:Int) {
        swapItems(fromPosition, toPosition)
    }

    private fun swapItems(positionFrom: Int, positionTo:Int){
        synchronized(viewModels){
            viewModels.swap(positionFrom, positionTo)
            notifyItemMoved(positionFrom, positionTo)
        }
    }

    internal class ViewModelDiffCallback(private val oldViewModels: List<ViewModel>?, private val newViewModels:List<ViewModel>?): DiffUtil.Callback(){

        override fun getOldListSize(): Int {
            return oldViewModels?.size ?: 0
        }

        override fun getNewListSize(): Int {
            return newViewModels?.size ?: 0
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldValue = getViewModelAt(oldItemPosition, oldViewModels)
            val newValue = getViewModelAt(newItemPosition, newViewModels)
            // Items match by equals, and areContentsTheSame reuses this, so DiffUtil never reports
            // an in-place change; an unequal item counts as a removal plus an insertion.
            return oldValue == newValue
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return areItemsTheSame(oldItemPosition, newItemPosition)
        }

        /**
         * A null list or an out-of-range position gives null, and two nulls compare equal.
         */
        private fun getViewModelAt(position: Int, viewModels: List<ViewModel>?): ViewModel? = viewModels?.getOrNull(position)

    }
}
