/*
 * Wraps a runtime TransportationNetworkDataset as the shared TransportationNetwork type and keeps
 * it reachable within the module.
 */
package com.esri.apps.asalquartz.routing

import com.esri.apps.asal.routing.TransportationNetwork
import com.esri.arcgisruntime.data.TransportationNetworkDataset

class AndroidQuartzTransportationNetwork(internal val runtimeTransportationNetwork: TransportationNetworkDataset) : TransportationNetwork
