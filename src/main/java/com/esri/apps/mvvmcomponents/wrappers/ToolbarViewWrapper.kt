package com.esri.apps.mvvmcomponents.wrappers

import android.databinding.Bindable
import android.support.annotation.LayoutRes
import android.view.View
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.BR
import com.esri.apps.mvvmcomponents.R
import com.esri.apps.mvvmcomponents.ToolbarViewModel

/**
 * Wraps contentView in the toolbar_view_wrapper layout unless another layout is passed, exposing
 * the toolbar's view model for binding.
 */
class ToolbarViewWrapper(

        /**
         * The view wrapped together with the toolbar
         */
        @Suppress("MemberVisibilityCanBePrivate")
        val contentView: View,

        /**
         * The layout of the window chrome
         */
        @LayoutRes layoutResId: Int = R.layout.toolbar_view_wrapper) : ViewModel(layoutResId) {

    /**
     * Starts as null, so the toolbar view model must be assigned before the layout has anything to
     * show.
     */
    private val toolbarViewModelDelegate = bindable(BR.toolbarViewModel, null as ToolbarViewModel?)

    /**
     * View model of the toolbar
     */
    @get:Bindable
    var toolbarViewModel by toolbarViewModelDelegate
}
