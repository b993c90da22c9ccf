package com.esri.navigator.temp

import android.databinding.Bindable

import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.navigator.R

/**
 * Wraps mainContent so the bottom toolbar layout can host it.
 */
class BottomToolbarViewModelWrapper(val mainContent: ViewModel) :
    ViewModel(layoutResId = R.layout.bottom_toolbar_view_model_wrapper) {

    // data binding field id
    @get:Bindable
    var baseViewModel: ViewModel? by bindable(225, null)

    /**
     * Whether bottom toolbar is visible on the screen.
     */
    @get:Bindable
    var isToolbarVisible: Boolean by bindable(218, false)

}
