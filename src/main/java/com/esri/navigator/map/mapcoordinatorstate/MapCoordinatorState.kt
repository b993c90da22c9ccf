/*
 * Describes how the map screen looks and reacts in one phase; unless overridden, the screen state
 * is OTHER and the FAB is visible.
 */
package com.esri.navigator.map.mapcoordinatorstate

import com.esri.apps.asal.map.LocationDisplay
import com.esri.apps.mapping.MapViewTouchListener
import com.esri.navigator.map.MapScreenViewModel

interface MapCoordinatorState {

    val locationDisplayState: LocationDisplay.State?

    val mapScreenState: MapScreenViewModel.State get() = MapScreenViewModel.State.OTHER

    val isMapMagnifierEnabled: Boolean

    /**
     * Nullable so a state can leave taps unhandled; the navigating state sets both handlers to
     * null.
     */
    val singleTapEventHandler: ((sender: Any, singleTapEvent: MapViewTouchListener.TouchEvent) -> Unit)?

    val longPressEndEventHandler: ((sender: Any, longPressEndEvent: MapViewTouchListener.TouchEvent) -> Unit)?

    val toolbarTitle: String?

    val mapElementCallToActionText: String?

    val isFabVisibleByDefault: Boolean get() = true
}
