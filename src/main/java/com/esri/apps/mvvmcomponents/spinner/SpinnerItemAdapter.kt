/*
 * Feeds SpinnerItem entries to a Spinner by inflating each view model's layout with data binding
 * and setting it as the viewModel variable. Drop-down rows use the dropDownViewModel at each
 * position. The closed view always shows the viewModel of the selected item, whatever position is
 * requested. Items whose enabled flag is false report false from isEnabled.
 */
package com.esri.apps.mvvmcomponents.spinner

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Spinner
import com.esri.apps.mvvm.BR
import com.esri.apps.mvvm.ViewModel

class SpinnerItemAdapter(var spinnerItems: List<SpinnerItem>) : BaseAdapter() {

    override fun getCount(): Int = spinnerItems.size

    override fun getItem(position: Int): SpinnerItem = spinnerItems[position]

    override fun isEnabled(position: Int): Boolean = spinnerItems[position].enabled

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Ignores position and convertView, so every call inflates a fresh view.
        return getSelectedViewToFixSpinnerWidth(parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getRootViewAfterBinding(getItem(position).dropDownViewModel, parent)
    }

    private fun getSelectedViewToFixSpinnerWidth(parent: ViewGroup): View {
        // Requires parent to be a Spinner whose selected position indexes into spinnerItems.
        return getRootViewAfterBinding(getItem((parent as Spinner).selectedItemPosition).viewModel, parent)
    }

    private fun getRootViewAfterBinding(viewModel: ViewModel, parent: ViewGroup): View {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewModel.layoutResId, parent, false)
        binding.setVariable(BR.viewModel, viewModel)
        binding.executePendingBindings()
        return binding.root
    }

}
