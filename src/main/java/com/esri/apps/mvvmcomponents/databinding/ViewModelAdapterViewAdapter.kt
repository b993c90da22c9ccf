/*
 * A BaseAdapter for adapter views that builds each row by data binding from its ViewModel, with
 * view recycling unused.
 */
package com.esri.apps.mvvmcomponents.databinding

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.esri.apps.mvvm.ViewModel

class ViewModelAdapterViewAdapter(viewModels: List<ViewModel>) : BaseAdapter() {

    private val viewModels: List<ViewModel> = viewModels

    override fun getItem(position: Int): ViewModel? = viewModels.getOrNull(position)

    /**
     * The id is the item's layout resource id, so items sharing a layout share an id; out of range
     * gives 0.
     */
    override fun getItemId(position: Int): Long = viewModels.getOrNull(position)?.layoutResId?.toLong() ?: 0

    override fun getCount(): Int = viewModels.size

    /**
     * convertView is ignored and a new view is created for each call.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        getItem(position)?.let { viewModel ->
            DataBindingUtils.createView(parent.context, parent, viewModel)?.also {
                return it
            }
        }
        // When no view can be built, an empty view is returned.
        return View(parent.context)
    }
}
