/*
 * Sets up the map while navigating: NAVIGATION location display, NAVIGATING screen state,
 * magnifier off, no toolbar or call-to-action text, and the FAB hidden by default.
 */
package com.esri.navigator.map.mapcoordinatorstate

import com.esri.apps.asal.map.LocationDisplay
import com.esri.apps.mapping.MapViewTouchListener
import com.esri.navigator.map.MapScreenViewModel

class NavigatingMapCoordinatorState : MapCoordinatorState {

    override val locationDisplayState: LocationDisplay.State? = LocationDisplay.State.NAVIGATION

    override val mapScreenState: MapScreenViewModel.State get() = MapScreenViewModel.State.NAVIGATING

    override val isMapMagnifierEnabled = false

    /**
     * With null handlers, this state gives nothing to run for taps or long presses.
     */
    override val singleTapEventHandler: ((sender: Any, singleTapEvent: MapViewTouchListener.TouchEvent) -> Unit)? = null

    override val longPressEndEventHandler: ((sender: Any, longPressEndEvent: MapViewTouchListener.TouchEvent) -> Unit)? = null

    override val toolbarTitle: String? = null

    override val mapElementCallToActionText: String? = null

    override val isFabVisibleByDefault: Boolean get() = false
}
