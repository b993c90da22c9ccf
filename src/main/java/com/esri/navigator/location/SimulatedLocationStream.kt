/*
 * A location stream that can be told whether it is simulating a route.
 */
package com.esri.navigator.location

import com.esri.apps.asal.location.Location
import com.esri.apps.stream.Stream

interface SimulatedLocationStream : Stream<Location> {
  var isSimulatingRoute: Boolean
}
