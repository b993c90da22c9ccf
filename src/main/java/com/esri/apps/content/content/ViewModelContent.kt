package com.esri.apps.content.content

import android.view.View
import android.view.ViewGroup
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.databinding.DataBindingUtils

/**
 * Convenience content implementation for when the content item is a ViewModel and
 * ViewModel is used along within the android data binding in layouts framework
 */
class ViewModelContent(private val viewModel: ViewModel) : Content {
    /**
     * Builds a fresh bound view on every call, using the parent's context and the wrapped
     * ViewModel as the binding source.
     */
    override fun getView(parent: ViewGroup): View {
        return DataBindingUtils.createView(parent.context, parent, viewModel)
    }
}
