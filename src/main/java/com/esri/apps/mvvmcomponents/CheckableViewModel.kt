/*
 * View model with a title and a checked state, both bindable, so views observing those BR ids
 * refresh when either changes.
 */
package com.esri.apps.mvvmcomponents

import android.databinding.Bindable
import android.support.annotation.LayoutRes
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable

open class CheckableViewModel @JvmOverloads constructor(title: String? = null,
                                                        @LayoutRes layoutRes: Int = R.layout.checkable_view_model,
                                                        checked: Boolean = false) : ViewModel(layoutRes) {
    @get:Bindable
    var title by bindable(BR.title, title)

    @get:Bindable
    var isChecked by bindable(BR.checked, checked)
}
