/*
 * Each invocation creates an identify touch handler for the coordinator's map and subscribes its
 * success and error events to the coordinator's identify helper.
 */
package com.esri.navigator.map

import com.esri.apps.asal.MapIdentifier
import com.esri.navigator.map.identify.IdentifyTouchHandler

internal class IdentifyTouchHandlerFactory(private val coordinator: MapCoordinator) : () -> IdentifyTouchHandler {

  override fun invoke(): IdentifyTouchHandler {
    // The map view is cast to MapIdentifier, so a map that does not implement it throws here; 10
    // is passed through unchanged.
    return coordinator.dependencies.createIdentifyTouchHandler(
        coordinator.interactiveMapContentWithIdentifiableGraphicsOverlays,
        coordinator.mapViewInteractiveMap as MapIdentifier,
        10
    ).apply {
      identifySuccessEvent.subscribe { _, identifyResult ->
        coordinator.mapCoordinatorIdentifyHelper.onIdentifySuccess(identifyResult)
      }
      identifyErrorEvent.subscribe { _, error ->
        coordinator.mapCoordinatorIdentifyHelper.onIdentifyError(error)
      }
    }
  }

}
