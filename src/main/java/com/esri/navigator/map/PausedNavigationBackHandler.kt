/*
 * Handles back navigation while navigation is paused: it clears itself as the coordinator's back
 * handler, then delegates to the dependencies' goBack. For single-stop routes it first arranges a
 * one-time zoom once the bottom sheet finishes changing height. The zoom covers whichever of the
 * dropped pin, selected feature and user location exist.
 */
package com.esri.navigator.map

import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asalquartz.geometry.AndroidQuartzEnvelope
import com.esri.apps.content.BackHandler
import com.esri.apps.core.collections.emptyToNull
import com.esri.apps.event.subscribeOnce

class PausedNavigationBackHandler internal constructor(private val coordinator: MapCoordinator) : BackHandler {

    private val geometryOfDroppedPin: Geometry?
        get() = coordinator.droppedPinGraphicsOverlay.graphics.firstOrNull()?.geometry?.let { AndroidQuartzEnvelope(it.extent) }

    private val geometryOfSelectedFeature: Geometry?
        get() = coordinator.dependencies.mapElementSelectionStateManager.currentSelectedElements.firstOrNull()?.geometry

    private val geometryOfUserLocation: Geometry?
        get() = coordinator.dependencies.location.lastKnownLocation?.geometry

    /**
     * Null rather than empty when none of the three exists, so no zoom is attempted.
     */
    private val geometries: List<Geometry>?
        get() = listOfNotNull(
            geometryOfDroppedPin,
            geometryOfSelectedFeature,
            geometryOfUserLocation
        ).emptyToNull()

    override fun goBack(): Boolean {
        // A null route result is not equal to false, so no zoom is scheduled without a route.
        if (coordinator.currentRouteCalculationResult?.isMultiStop == false)
            coordinator.dependencies.mapScreenViewModel.bottomSheetHeightChangeCompletedEvent.subscribeOnce { _, _ ->
                geometries?.let { coordinator.zoomToGeometries(it, 50) }
            }

        coordinator.currentBackHandler = null
        return coordinator.dependencies.goBack()
    }
}
