package com.esri.navigator.dependencies.map

import com.esri.apps.androidmapelementui.MapElementSelectionStateManager

/**
 * Used as a lazy factory of [MapElementSelectionStateManager].
 */
internal object MapElementSelectionStateManagerFactory : () -> MapElementSelectionStateManager {
    /**
     * Each call builds a new manager, so callers that need shared selection state must keep one
     * instance.
     */
    override fun invoke(): MapElementSelectionStateManager = MapElementSelectionStateManager()
}
