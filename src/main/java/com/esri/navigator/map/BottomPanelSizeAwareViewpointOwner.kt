/*
 * Wraps another ViewpointOwner and passes every viewpoint read and write straight through to it.
 * Meanwhile it keeps the map view model's bottom inset in step with the bottom sheet. The inset is
 * recomputed when the sheet reports a new height, when a device configuration change ends, and
 * once at construction. All three paths read the last reported height. When the bottom panel is
 * not shown, the inset is zero.
 */
package com.esri.navigator.map

import com.esri.apps.androidcomponents.system.DeviceConfigurationChangedEvent
import com.esri.apps.asal.geometry.Polygon
import com.esri.apps.asal.mapping.Viewpoint
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointConfig
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.event.Event
import com.esri.apps.mapping.MapViewModel
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper
import kotlin.math.min

class BottomPanelSizeAwareViewpointOwner(
    private val bottomSheetViewModelWrapper: BottomSheetViewModelWrapper,
    private val innerViewpointOwner: ViewpointOwner,
    private val mapViewModel: MapViewModel,
    deviceConfigurationChangedEvent: DeviceConfigurationChangedEvent,
    private val isShowBottomPanel: () -> Boolean) : ViewpointOwner {

    /**
     * Last height from the sheet callback; stays 0 until the first callback arrives.
     */
    private var currentBottomSheetHeight: Float = 0f

    init {

        bottomSheetViewModelWrapper.addCallback(
            BottomSheetViewModelWrapper.SimpleCallback(
                onHeightChanged = { height ->
                    currentBottomSheetHeight = height
                    updateMapViewBottomInset()
                }))

        deviceConfigurationChangedEvent.subscribe { _, type ->
            if (type == DeviceConfigurationChangedEvent.Type.END) {
                updateMapViewBottomInset()
            }
        }

        // Runs before any height callback, so the height is still 0. The inset set here is
        // therefore 0 whether or not a peek height exists, since min(0, peek) is 0.
        updateMapViewBottomInset()
    }

    override suspend fun setViewpoint(viewpointConfig: ViewpointConfig, durationMillis: Long?): Boolean {
        return innerViewpointOwner.setViewpoint(viewpointConfig, durationMillis)
    }

    override val currentViewpoint: Viewpoint get() {
        return innerViewpointOwner.currentViewpoint
    }


    override val viewpointChangedEvent: Event<Viewpoint> get() {
        return innerViewpointOwner.viewpointChangedEvent
    }

    override val visibleArea: Polygon get() {
        return innerViewpointOwner.visibleArea
    }

    override val isCurrentCenterWithinFullMapExtent: Boolean get() {
        return innerViewpointOwner.isCurrentCenterWithinFullMapExtent
    }


    private fun updateMapViewBottomInset() {
        // The inset is the current height capped at the peek height, so a sheet expanded past its
        // peek does not push the map further. For example, height 600 with peek 300 gives 300, and
        // height 200 gives 200. Without params the raw height is used.
        val bottomInset = if (isShowBottomPanel()) {
            bottomSheetViewModelWrapper
                .params
                ?.peekHeight
                ?.toDouble()
                ?.let { min(currentBottomSheetHeight.toDouble(), it) } ?: currentBottomSheetHeight.toDouble()
        } else {
            0.0
        }

        mapViewModel.insetBottom = bottomInset

    }

}
