/*
 * Switches the source of a mapped location stream between simulated and real locations as
 * simulation starts or stops. While simulation is running, it also passes route tracking start and
 * end to the simulated stream.
 */
package com.esri.navigator.location

import com.esri.apps.asal.location.Location
import com.esri.apps.asal.routing.RouteTrackerEvent
import com.esri.apps.stream.MappedStream
import com.esri.apps.stream.Stream

class SimulatedLocationStreamSwitcher(
        private val simulatedLocationStream: SimulatedLocationStream,
        private val nonSimulatedLocationStream: Stream<Location>,
        private val mappedLocationStream: MappedStream<Location, Location>
) {
  val routeTrackerEventHandler: (Any, RouteTrackerEvent) -> Unit = { _: Any, event: RouteTrackerEvent ->
    if (isSimulating) when (event) {
      is RouteTrackerEvent.StartRouteTracking -> onStartRouteTracking()
      is RouteTrackerEvent.EndRouteTracking -> onEndRouteTracking()
      else -> {}
    }
  }

  val simulationStartStopEventHandler = { _: Any?, isSimulatedStarted: Boolean ->
    if (isSimulatedStarted) {
      onStartSimulation()
    } else {
      onEndSimulation()
    }
  }

  private var isSimulating = false

  private fun onStartSimulation() {
    isSimulating = true
    mappedLocationStream.sourceStream = simulatedLocationStream
  }

  private fun onEndSimulation() {
    // Ending simulation does not reset isSimulatingRoute on the simulated stream, so that flag
    // keeps its last value.
    isSimulating = false
    mappedLocationStream.sourceStream = nonSimulatedLocationStream
  }

  private fun onStartRouteTracking() {
    simulatedLocationStream.isSimulatingRoute = true
  }

  private fun onEndRouteTracking() {
    simulatedLocationStream.isSimulatingRoute = false
  }
}
