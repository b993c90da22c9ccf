/*
 * Wraps another state and forwards every member to it except locationDisplayState, which becomes
 * null.
 */
package com.esri.navigator.map.mapcoordinatorstate

import com.esri.apps.asal.map.LocationDisplay

class RouteClearedMapCoordinatorState(initialMapCoordinatorState: MapCoordinatorState) :
    MapCoordinatorState by initialMapCoordinatorState {

    override val locationDisplayState: LocationDisplay.State? = null
}
