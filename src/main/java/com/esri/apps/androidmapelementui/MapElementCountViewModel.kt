/*
 * Copies the total map element count of an attached MapElementListViewModel into its own bindable
 * property. Assigning a list moves the change callback from the old list to the new one and copies
 * the count at once. After that, only changes to the list's totalMapElementCount property trigger
 * another copy.
 */
package com.esri.apps.androidmapelementui

import android.databinding.Bindable
import android.databinding.Observable
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable

class MapElementCountViewModel
    : ViewModel(R.layout.map_element_count_view_model) {

    var mapElementListViewModel: MapElementListViewModel? = null
        get() = field
        set(value) {
            // Detaching from the previous list first stops a replaced list from still pushing its
            // counts here.
            field?.removeOnPropertyChangedCallback(_onPropertyChangedCallback)
            value?.addOnPropertyChangedCallback(_onPropertyChangedCallback)
            field = value
            updateTotalMapElementCount()
        }

    @get:Bindable
    var totalMapElementCount: Int by bindable(BR.totalMapElementCount, 0)
        private set

    // region Event Handlers

    private val _onPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {

        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = when (propertyId) {

            BR.totalMapElementCount -> updateTotalMapElementCount()

            else -> Unit
        }
    }

    // endregion Event Handlers

    // region Private Methods

    private fun updateTotalMapElementCount() {
        // With no list attached, the last copied count is kept rather than reset to 0.
        mapElementListViewModel?.let { totalMapElementCount = it.totalMapElementCount }
    }

    // endregion Private Methods
}
