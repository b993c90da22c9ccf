/*
 * Sets up the map for planning a route: magnifier on, no location display mode, caller-supplied
 * tap handlers, and call-to-action text that depends on the payload from getCurrentRoutePayload.
 */
package com.esri.navigator.map.mapcoordinatorstate

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.map.LocationDisplay
import com.esri.apps.mapping.MapViewTouchListener
import com.esri.navigator.R
import com.esri.navigator.routing.RoutePayload

class RoutePlanningMapCoordinatorState(
    private val resourceProvider: ResourceProvider,
    override val singleTapEventHandler: (sender: Any, singleTapEvent: MapViewTouchListener.TouchEvent) -> Unit,
    override val longPressEndEventHandler: (sender: Any, longPressEndEvent: MapViewTouchListener.TouchEvent) -> Unit,
    private val getCurrentRoutePayload: () -> RoutePayload?
) : MapCoordinatorState {

    override val locationDisplayState: LocationDisplay.State? = null

    override val isMapMagnifierEnabled = true

    override val toolbarTitle: String?
        get() = resourceProvider.getString(R.string.route_toolbar_title_plan_route)

    /**
     * Worked out again on each read, so the add-stop text appears only while the current payload
     * is RoutePayload.Parameterized; otherwise, including when the payload is null, it is null.
     */
    override val mapElementCallToActionText: String?
        get() = if (shouldShowGeoElementCallToAction) resourceProvider.getString(R.string.route_add_stop) else null

    private val isRoutePayloadParameterized
        get() = getCurrentRoutePayload() is RoutePayload.Parameterized

    private val shouldShowGeoElementCallToAction
        get() = isRoutePayloadParameterized
}
