package com.esri.navigator.temp

import android.databinding.Bindable
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable

/**
 * Hosts two view models in one layout: a primary and a secondary content. The layout reports the
 * secondary content's height through [onSecondaryContentHeightChange].
 */
class DualContentViewModel(
    layoutResId: Int,
    val onSecondaryContentHeightChange: ((Int) -> Unit)? = null
) : ViewModel(layoutResId) {

    // data binding field id
    @get:Bindable
    var primaryContent: ViewModel? by bindable(221, null)

    // data binding field id
    @get:Bindable
    var secondaryContent: ViewModel? by bindable(224, null)
}
