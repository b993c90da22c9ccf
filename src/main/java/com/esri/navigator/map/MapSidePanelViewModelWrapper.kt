/*
 * View model for the side panel layout. It exposes the bottom sheet wrapper it was given through
 * the provider interface, plus bindable toolbar visibility and an optional update-route-layer view
 * model.
 */
package com.esri.navigator.map

import android.databinding.Bindable
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapperProvider
import com.esri.navigator.R
import com.esri.navigator.map.search.UpdateRouteLayerViewModel

class MapSidePanelViewModelWrapper(
    override val bottomSheetViewModelWrapper: BottomSheetViewModelWrapper
) : ViewModel(R.layout.map_side_panel_view_model_wrapper), BottomSheetViewModelWrapperProvider {

    /**
     * The toolbar starts hidden until this is set.
     */
    @get:Bindable var isToolbarVisible by bindable(218, false)
    /**
     * Stays null until assigned, so bound views must handle its absence.
     */
    @get:Bindable var updateRouteLayerViewModel: UpdateRouteLayerViewModel? by bindable(231, null)
}
