package com.esri.apps.mvvmcomponents.databinding

import com.esri.apps.mvvm.ViewModel

/**
 * Encapsulation for presentation of ViewModels.
 */
interface ViewModelItemsPresenter<T : ViewModel> {

    /**
     * Returns the list to show, which may differ from the input in length and element type.
     */
    fun presentItems(viewModels: List<T>): List<ViewModel>
}
