/*
 * View model for a screen-dimming overlay with a bindable enabled flag that starts false, and a
 * click callback that stays null until assigned.
 */
package com.esri.apps.mvvmcomponents

import android.databinding.Bindable
import android.support.annotation.LayoutRes
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable

class DimScreenViewModel(@LayoutRes layoutResId: Int = R.layout.dim_screen_view_model) : ViewModel(layoutResId) {
    @get:Bindable
    var enabled by bindable(BR.enabled, false)

    var onClick: (() -> Unit)? = null
}
