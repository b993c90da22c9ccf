/*
 * A view model for one radio button with a bindable title; the class is open and its layout may be
 * replaced.
 */
package com.esri.apps.mvvmcomponents.radiogroup

import android.databinding.Bindable

import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.BR
import com.esri.apps.mvvmcomponents.R

open class RadioButtonViewModel(
        title: String?,
        layoutResourceId: Int = R.layout.radio_button_view_model
) : ViewModel(layoutResourceId) {

    /**
     * Starts with the title passed to the constructor.
     */
    @get:Bindable
    var title: String? by bindable(BR.title, title)
}
