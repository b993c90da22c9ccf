/*
 * Forwards every viewpoint call and property to innerViewpointOwner unchanged, and keeps
 * mapViewModel.insetStart matched to the panel layout. It sets the inset when constructed and
 * again whenever a device configuration change ends.
 */
package com.esri.navigator.map

import com.esri.apps.androidcomponents.system.DeviceConfigurationChangedEvent
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.geometry.Polygon
import com.esri.apps.asal.mapping.Viewpoint
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointConfig
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.mapping.MapViewModel
import com.esri.navigator.R

/**
 * Updates mapViewSideInset dynamically and passes setViewpoint calls to the injected [innerViewpointOwner]
 */
class SidePanelSizeAwareViewpointOwner(
    private val resourceProvider: ResourceProvider,
    private val innerViewpointOwner: ViewpointOwner,
    private val mapViewModel: MapViewModel,
    deviceConfigurationChangedEvent: DeviceConfigurationChangedEvent,
    private val isShowBottomPanel: () -> Boolean
) : ViewpointOwner {

    override suspend fun setViewpoint(
        viewpointConfig: ViewpointConfig,
        durationMillis: Long?
    ): Boolean {
        // Passes the config and duration through unchanged and returns the inner owner's result.
        return innerViewpointOwner.setViewpoint(viewpointConfig, durationMillis)
    }

    override val isCurrentCenterWithinFullMapExtent get() =
        this.innerViewpointOwner.isCurrentCenterWithinFullMapExtent

    override val currentViewpoint: Viewpoint get() = innerViewpointOwner.currentViewpoint

    override val viewpointChangedEvent get() = innerViewpointOwner.viewpointChangedEvent

    override val visibleArea: Polygon get() = innerViewpointOwner.visibleArea

    private fun updateMapViewSideInset() {
        // Uses 0.0 when isShowBottomPanel() is true, otherwise the side panel extent; e.g.
        // dimensions 16, 8 and 360 give 384.0.
        mapViewModel.insetStart = if (isShowBottomPanel()) {
            0.0
        } else {
            getSidePanelEndPx().toDouble()
        }
    }

    /**
     * Sums the margin, elevation padding and width, so the inset spans the side panel from the
     * start edge.
     */
    private fun getSidePanelEndPx() =
        resourceProvider.getDimension(R.dimen.side_panel_start_margin) +
                resourceProvider.getDimension(R.dimen.side_panel_side_elevation_padding) +
                resourceProvider.getDimension(R.dimen.side_panel_width)

    init {
        // Only END events trigger a recompute, so the inset is set once per configuration change.
        deviceConfigurationChangedEvent.subscribe { _, type ->
            if (type == DeviceConfigurationChangedEvent.Type.END) {
                updateMapViewSideInset()
            }
        }
        // Sets the starting inset without waiting for a configuration event.
        updateMapViewSideInset()
    }
}
