/*
 * Default action toolbar view model holding an observable command list and bindable activated and
 * height values, built from the bottom navigation layout unless another layout is given.
 */
package com.esri.apps.mvvmcomponents.toolbar

import android.databinding.Bindable
import android.databinding.ObservableArrayList
import android.databinding.ObservableList
import android.support.annotation.LayoutRes
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.BR
import com.esri.apps.mvvmcomponents.R
import com.esri.apps.mvvmcomponents.command.CommandViewModel

class BottomToolbarCommandListViewModel @JvmOverloads constructor(
        @LayoutRes layoutResId: Int = R.layout.bottom_navigation_command_list_view_model) :
        ViewModel(layoutResId), ActionToolbarViewModel {
    /**
     * Must be assigned before activation or deactivation, since both invoke it directly and
     * reading an unset lateinit property throws.
     */
    lateinit override var activatedListener: (Boolean) -> Unit

    override val commands: ObservableList<CommandViewModel> = ObservableArrayList()

    @get:Bindable
    override var activated by bindable(BR.activated, false)

    @get:Bindable
    override var height by bindable(BR.height, 0)

    override fun onActivated() {
        activatedListener(true)
    }

    override fun onDeactivated() {
        activatedListener(false)
    }
}
