package com.esri.navigator.dependencies

import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.event.observable.MutableObservableValue
import com.esri.apps.event.observable.MutableObservableValueImpl
import com.esri.navigator.R
import com.esri.navigator.deeplink.MapRequest
import com.esri.navigator.location.AndroidSimulatedLocationStream
import com.esri.navigator.location.SimulatedLocationStream
import com.esri.navigator.location.SimulatedLocationStreamSwitcher

class LocationSimulationDependenciesImpl constructor(private val navigatorDependencies: NavigatorDependencies)
    : LocationSimulationDependencies {

    /**
     * Lambdas let the stream read speed and geometry at use, so settings changes apply without
     * rebuilding it.
     */
    private val simulatedPolylineLocationStream: SimulatedLocationStream by lazy {
        AndroidSimulatedLocationStream(
                { locationSimulationSpeed },
                { currentGeometryForRouteSimulation }
        )
    }

    /**
     * Switches the shared location stream between the simulated and the default stream; built
     * lazily on first handler request.
     */
    val simulatedPolylineLocationStreamSwitcher by lazy {
        SimulatedLocationStreamSwitcher(
                simulatedPolylineLocationStream,
                navigatorDependencies.locationDependencies.defaultLocationStream,
                navigatorDependencies.locationDependencies.locationStream)
    }

    /** The geometry registered for route simulation. */
    private var currentGeometryForRouteSimulation: MutableObservableValue<Geometry?> = MutableObservableValueImpl(null)

    /** Returns whether route navigation simulation is enabled in the settings. */
    override val isSimulatingRouteNavigation: Boolean
        get() = navigatorDependencies.settingsRepository.get(
                navigatorDependencies.resourceProvider.getString(R.string.route_navigation_key),
                Boolean::class.javaObjectType) ?: false

    /**
     * Delegated to NavigatorDependencies, which owns per-map simulation state.
     */
    override val isSimulatingLocationForCurrentMap: Boolean
        get() = navigatorDependencies.isSimulatingLocationForCurrentMap()

    /**
     * Returns true if location is simulated for a route layer, for route navigation or for the current map,
     * false otherwise.
     */
    fun isSimulatingLocation(): Boolean {
        // Short-circuits in this order; the route layer check comes first.
        return isSimulatingRouteLayerLocation()
                || isSimulatingRouteNavigation
                || isSimulatingLocationForCurrentMap
    }

    /** Returns true if the last received [MapRequest] has a simulated route item, false otherwise. */
    private fun isSimulatingRouteLayerLocation(): Boolean =
            (navigatorDependencies.getApplicationMessageReceived().previousEventArgs as? MapRequest)?.hasSimulatedRouteItem
                    ?: false

    /**
     * Stored as a string setting; defaults to 30.0 when unset, and throws NumberFormatException if
     * it is not numeric.
     */
    internal val locationSimulationSpeed: Double
        get() = navigatorDependencies.settingsRepository.get(
                navigatorDependencies.resourceProvider.getString(R.string.location_simulation_speed_key),
                String::class.java)?.toDouble() ?: 30.0

    override fun registerCurrentGeometryForRouteSimulation(geometry: Geometry?) {
        // Reset first so observers see a change when the same geometry is registered again.
        if (currentGeometryForRouteSimulation.value == geometry) {
            // Setting null first forces a change event, so re-registering the same geometry
            // restarts observers.
            currentGeometryForRouteSimulation.value = null
        }
        currentGeometryForRouteSimulation.value = geometry
    }

    /**
     * Null unless some simulation mode is active, so callers cannot start simulation otherwise.
     */
    override val simulatedLocationStartStopEventHandler: ((Any?, Boolean) -> Unit)?
        get() = if (isSimulatingLocation()) simulatedPolylineLocationStreamSwitcher.simulationStartStopEventHandler else null

}//ends class
