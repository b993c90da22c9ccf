/*
 * Holds the title and message shown when there are no results, as properties exposed to data
 * binding under their BR ids; null constructor arguments become empty strings.
 */
package com.esri.apps.mvvmcomponents.results

import android.databinding.Bindable
import android.support.annotation.LayoutRes
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.BR
import com.esri.apps.mvvmcomponents.R

class NoResultsViewModel(title: String? = null,
                         message: String? = null,
                         @LayoutRes layoutResId: Int = R.layout.no_results_view_model) : ViewModel(layoutResId) {

    @get:Bindable var title: String by bindable(BR.title, title ?: "")

    @get:Bindable var message: String by bindable(BR.message, message ?: "")

}
