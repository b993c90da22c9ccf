package com.esri.navigator.temp

import android.view.ViewGroup
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.databinding.DataBindingUtils

/**
 * Displays views from the MVVM framework in a [ContentHolder]
 */
internal class ViewModelContentHolderPresenter(private val contentHolder: ContentHolder) {

    /**
     * Shows a view created by the mvvm framework using the callback.
     */
    fun present(onViewReady: ((ViewGroup) -> Unit)? = null,
                callback: () -> ViewModel): ContentHolder.ContentHandle {

        // Inside the callback the view model is created only once the container exists, after
        // onViewReady has run, and its bound view is added to that container.
        return contentHolder.showView {
            onViewReady?.invoke(it)
            val viewModel = callback()
            val view = DataBindingUtils.createView(it.context, it, viewModel)
            it.addView(view)
        }
    }
}
