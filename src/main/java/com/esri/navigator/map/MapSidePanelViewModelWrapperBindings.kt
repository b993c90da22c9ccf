/*
 * Binding adapter that keeps a view's visibility in step with the side panel's bottom sheet. When
 * the sheet enters the dragging, collapsed or expanded state, it shows the view and registers a
 * listener that follows isPanelVisible. While the sheet slides, the view is visible only for a
 * positive scroll offset.
 */
@file:JvmName("MapSidePanelViewModelWrapperKt")

package com.esri.navigator.map

import android.databinding.BindingAdapter
import android.databinding.Observable
import android.databinding.adapters.ListenerUtil
import android.view.View
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.State
import com.esri.navigator.R

@BindingAdapter("visibleIfPanelIsVisible")
fun bindVisibleIfPanelIsVisible(view: View, bottomSheetViewModelWrapper: BottomSheetViewModelWrapper) {
    bottomSheetViewModelWrapper.addCallback(BottomSheetViewModelWrapper.SimpleCallback({ newState ->
        if (newState in listOf(State.DRAGGING, State.COLLAPSED, State.EXPANDED)) {
            view.visibility = View.VISIBLE
            val panelVisibleCallback = object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // Only property id 106 changes visibility; every other property change is
                    // ignored.
                    if (propertyId == 106) {
                        view.visibility = if (bottomSheetViewModelWrapper.isPanelVisible) View.VISIBLE else View.GONE
                    }
                }
            }
            // trackListener stores the new callback on the view under this tag id and returns the
            // previous one, which is removed from the wrapper, so repeated state changes don't
            // stack listeners.
            ListenerUtil.trackListener(view, panelVisibleCallback, R.id.map_side_panel_bottom_slice_visibility_listener)
                ?.run { bottomSheetViewModelWrapper.removeOnPropertyChangedCallback(this) }
            bottomSheetViewModelWrapper.addOnPropertyChangedCallback(panelVisibleCallback)
        }
    }, { _, scrollOffset ->
        view.visibility = if (scrollOffset > 0) View.VISIBLE else View.GONE
    }))
}
