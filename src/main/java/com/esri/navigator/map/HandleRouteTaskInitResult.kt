/*
 * Passes the outcome of RouteTask initialization to the MapCoordinator: success loads the locator
 * task and calls onRouteTaskLoaded, while failure reports the error message.
 */
package com.esri.navigator.map

import com.esri.apps.asal.InitResult
import com.esri.apps.asal.routing.RouteTask
import com.esri.arcgisruntime.mapping.ArcGISMap

internal fun handleRouteTaskInitResult(
  coordinator: MapCoordinator,
  initResult: InitResult<RouteTask>,
  arcGisMap: ArcGISMap
) {
  when (initResult) {
    is InitResult.Success -> {
      // When the map item has no locator task, this step is skipped and onRouteTaskLoaded still
      // runs.
      coordinator.dependencies.mapItem.locatorTask?.loadAsync()
      coordinator.onRouteTaskLoaded(arcGisMap)
    }

    is InitResult.Failure -> coordinator.onMapFailedToLoad(initResult.error.localizedMessage)
  }
}
