package com.esri.apps.mvvmcomponents.fab

import android.databinding.Bindable
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.BR
import com.esri.apps.mvvmcomponents.R

/**
 * A wrapper ViewModel that holds a `mainContent` ViewModel together with
 * a FAB managed by a `FabViewModel`.
 */
class FabViewModelWrapper(val mainContent: ViewModel) : ViewModel(R.layout.fab_view_model_wrapper) {

    /**
     * Null by default, for a wrapper shown with no FAB.
     */
    @get:Bindable
    var fabViewModel: FabViewModel? by bindable<FabViewModel?>(BR.fabViewModel, null)
}
