/*
 * View model that pairs a fixed main content view model with an optional bindable toolbar view
 * model, using the default wrapper layout when no layout resource id is given.
 */
package com.esri.apps.mvvmcomponents.wrappers

import android.databinding.Bindable
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.BR
import com.esri.apps.mvvmcomponents.R
import com.esri.apps.mvvmcomponents.ToolbarViewModel

class ToolbarViewModelWrapper(
		val mainContent: ViewModel,
		layoutResId: Int? = null
) : ViewModel(layoutResId ?: R.layout.toolbar_view_model_wrapper) {

	private val toolbarViewModelDelegate = bindable<ToolbarViewModel?>(BR.toolbarViewModel, null)

	@get:Bindable
	var toolbarViewModel by toolbarViewModelDelegate
}
