/*
 * Supplies the map's starting setup: location display in RECENTER mode, magnifier on,
 * caller-supplied tap and long-press handlers, and toolbar and call-to-action text read from
 * resources.
 */
package com.esri.navigator.map.mapcoordinatorstate

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.map.LocationDisplay
import com.esri.apps.mapping.MapViewTouchListener
import com.esri.navigator.R

class InitialMapCoordinatorState(
    private val resourceProvider: ResourceProvider,
    override val singleTapEventHandler: (sender: Any, singleTapEvent: MapViewTouchListener.TouchEvent) -> Unit,
    override val longPressEndEventHandler: (sender: Any, longPressEndEvent: MapViewTouchListener.TouchEvent) -> Unit
) : MapCoordinatorState {

    /**
     * RECENTER is set here, while the planning and cleared states leave this null.
     */
    override val locationDisplayState: LocationDisplay.State? = LocationDisplay.State.RECENTER

    override val isMapMagnifierEnabled = true

    /**
     * Looked up through the provider on each read and not cached.
     */
    override val toolbarTitle: String?
        get() = resourceProvider.getString(R.string.route_toolbar_title_plan_route)

    override val mapElementCallToActionText: String?
        get() = resourceProvider.getString(R.string.directions)
}
