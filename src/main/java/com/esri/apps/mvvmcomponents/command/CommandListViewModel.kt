package com.esri.apps.mvvmcomponents.command

import android.databinding.ObservableArrayList
import android.databinding.ObservableList
import android.support.annotation.LayoutRes
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.R

/**
 * A ViewModel of a collection of CommandViewModels.
 */
open class CommandListViewModel @JvmOverloads constructor(
        collection : Collection<CommandViewModel>? = null,
        @LayoutRes layoutResId : Int = R.layout.command_list_view_model,
        /** Title that may be displayed, e.g. as the title of the parent's ActionBar. */
        var title : String? = null)
    : ViewModel(layoutResId)
{
    /**
     * Built on first access from the constructor collection, so later changes to that collection
     * are not seen; a null collection gives an empty list.
     */
    open val commands : ObservableList<CommandViewModel> by lazy {
        val list : ObservableList<CommandViewModel> = ObservableArrayList()
        if (collection != null) {
            list.addAll(collection)
        }
        list
    }
}
