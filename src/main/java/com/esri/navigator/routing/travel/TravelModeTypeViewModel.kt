/*
 * Backs one selectable row for a travel mode type, bound to the travel_mode_type_view_model
 * layout. Tapping passes its type to the constructor callback, and selected is a bindable flag
 * starting false.
 */
package com.esri.navigator.routing.travel

import android.databinding.Bindable
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.navigator.R

class TravelModeTypeViewModel(
    private val resourceProvider: ResourceProvider,
    val travelModeType: TravelModeType,
    private val useTravelModeType: (TravelModeType) -> Unit
) : ViewModel(R.layout.travel_mode_type_view_model) {

    /**
     * Time and Distance use localized strings, but Custom has no resource, so the wrapped mode's
     * own name is shown unchanged.
     */
    val title: String
        get() = when (travelModeType) {
            is TravelModeType.Time -> resourceProvider.getString(R.string.travel_mode_time_type)
            is TravelModeType.Distance -> resourceProvider.getString(R.string.travel_mode_distance_type)
            is TravelModeType.Custom -> travelModeType.mode.name
        }

    fun useTravelType() {
        useTravelModeType(travelModeType)
    }

    // 32 is the data binding field id of this property
    @get:Bindable
    var selected: Boolean by bindable(32, false)
}
