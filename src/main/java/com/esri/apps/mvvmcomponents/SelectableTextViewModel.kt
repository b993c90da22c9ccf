/*
 * Text view model that meets Selectable with a bindable selected flag, which starts false and
 * notifies BR.selected when it changes.
 */
package com.esri.apps.mvvmcomponents

import android.databinding.Bindable
import android.support.annotation.LayoutRes
import com.esri.apps.commoncomponents.Selectable
import com.esri.apps.mvvm.bindable

open class SelectableTextViewModel(@LayoutRes layoutResId: Int) : TextViewModel(layoutResId), Selectable {

    @get:Bindable
    override var selected by bindable(BR.selected, false)
}
