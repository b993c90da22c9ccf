/*
 * Declares a nullable, writable MapView slot for any implementer that takes a map view.
 */
package com.esri.apps.mapping

import com.esri.arcgisruntime.mapping.view.MapView

interface MapViewReceiver {

    var mapView: MapView?
}
