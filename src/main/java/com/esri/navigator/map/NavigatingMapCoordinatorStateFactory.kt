/*
 * Returns a new NavigatingMapCoordinatorState on each call, so callers never receive the same
 * instance.
 */
package com.esri.navigator.map

import com.esri.navigator.map.mapcoordinatorstate.NavigatingMapCoordinatorState

/**
 * Creates instances of [NavigatingMapCoordinatorState].
 */
internal object NavigatingMapCoordinatorStateFactory : () -> NavigatingMapCoordinatorState {
    override fun invoke() = NavigatingMapCoordinatorState()
}
