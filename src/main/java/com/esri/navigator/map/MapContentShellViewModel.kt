package com.esri.navigator.map

import android.databinding.Bindable
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.navigator.R

/**
 * Shell view model whose layout binds to whichever content view model is set, or none when null.
 */
class MapContentShellViewModel : ViewModel(R.layout.map_content_shell_view_model) {

    // 190 is the data binding field id for contentViewModel
    @get:Bindable
    var contentViewModel: ViewModel? by bindable(190, null)
}
