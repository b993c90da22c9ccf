package com.esri.navigator.dependencies

import com.esri.apps.asal.geometry.Geometry

/**
 * Queries and controls for simulated location.
 */
interface LocationSimulationDependencies {

    /**
     * Returns the handler that starts and stops location simulation, or null if no location is being simulated.
     */
    val simulatedLocationStartStopEventHandler: ((Any?, Boolean) -> Unit)?

    val isSimulatingRouteNavigation: Boolean

    /**
     * True when the current map itself requests simulated location.
     */
    val isSimulatingLocationForCurrentMap: Boolean

    /**
     * Passing null clears the geometry used for simulation.
     */
    fun registerCurrentGeometryForRouteSimulation(geometry: Geometry?)

}
