/*
 * Holds progress state for a layout chosen by the caller, implementing ProgressIndicator with
 * properties whose getters are @Bindable under matching BR ids.
 */
package com.esri.apps.mvvmcomponents.feedback.progress

import android.databinding.Bindable
import android.support.annotation.LayoutRes

import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.BR

class ProgressViewModel(
        @LayoutRes layoutResId: Int
) : ViewModel(layoutResId), ProgressIndicator {

    @get:Bindable
    override var isIndeterminate: Boolean by bindable(BR.indeterminate, true)

    @get:Bindable
    override var title: String? by bindable(BR.title, null)

    @get:Bindable
    override var message: String? by bindable(BR.message, null)

    @get:Bindable
    override var progress: Int? by bindable(BR.progress, null)

    @get:Bindable
    override var max: Int? by bindable(BR.max, null)

    @get:Bindable
    override var isEnabled: Boolean by bindable(BR.enabled, false)
}
