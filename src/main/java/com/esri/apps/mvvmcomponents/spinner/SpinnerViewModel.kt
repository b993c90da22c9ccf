/*
 * Bindable state for a spinner layout: the item list and the selected position, which start as an
 * empty list and position 0.
 */
package com.esri.apps.mvvmcomponents.spinner

import android.databinding.Bindable
import com.esri.apps.mvvm.BR
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.R

class SpinnerViewModel : ViewModel(R.layout.eaf_spinner_view_model) {

    @get:Bindable var items: List<SpinnerItem> by bindable(BR.items, listOf<SpinnerItem>())

    @get:Bindable var selectedItemPosition: Int by bindable(BR.selectedItemPosition, 0)

}
