package com.esri.apps.asalquartz

import com.esri.apps.asal.CalloutProvider
import com.esri.arcgisruntime.mapping.view.Callout
import com.esri.arcgisruntime.mapping.view.MapView

/**
 * Reading callout before mapView is assigned throws an UninitializedPropertyAccessException.
 */
class MapViewCalloutProvider : CalloutProvider {
  lateinit var mapView: MapView

  override val callout: Callout
    get() = mapView.callout
}
