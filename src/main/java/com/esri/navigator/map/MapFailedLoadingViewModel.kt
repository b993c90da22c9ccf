/*
 * View model for the layout shown when the map fails to load, exposing one bindable error text.
 */
package com.esri.navigator.map

import android.databinding.Bindable
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.navigator.R

class MapFailedLoadingViewModel : ViewModel(R.layout.map_failed_loading_view_model) {

    /**
     * Starts as an empty string, although the type still lets callers assign null.
     */
    @get:Bindable var errorDescription: String? by bindable(211, "")
}
