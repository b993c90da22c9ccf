/*
 * Backs one selectable row in the travel mode group list, bound to the
 * travel_mode_group_view_model layout. It shows a localized title for its group, reports a tap by
 * passing its group to the callback given at construction, and carries a bindable selected flag
 * that starts false.
 */
package com.esri.navigator.routing.travel

import android.databinding.Bindable
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.navigator.R

class TravelModeGroupViewModel(
    private val resourceProvider: ResourceProvider,
    val travelModeGroup: TravelModeGroup,
    private val useTravelModeGroup: (TravelModeGroup) -> Unit
) : ViewModel(R.layout.travel_mode_group_view_model) {

    /**
     * Looked up through the resource provider on every read rather than stored.
     */
    val title: String
        get() = when (travelModeGroup) {
            is TravelModeGroup.Walk -> resourceProvider.getString(R.string.travel_mode_walk_group)
            is TravelModeGroup.Car -> resourceProvider.getString(R.string.travel_mode_car_group)
            is TravelModeGroup.Truck -> resourceProvider.getString(R.string.travel_mode_truck_group)
            is TravelModeGroup.Rural -> resourceProvider.getString(R.string.travel_mode_rural_group)
            is TravelModeGroup.Custom -> resourceProvider.getString(R.string.travel_mode_custom_group)
        }

    /**
     * Leaves selected unchanged; marking the row is left to whatever the callback does.
     */
    fun useTravelMode() {
        useTravelModeGroup(travelModeGroup)
    }

    // 32 is the data binding field id of this property
    @get:Bindable
    var selected: Boolean by bindable(32, false)
}
