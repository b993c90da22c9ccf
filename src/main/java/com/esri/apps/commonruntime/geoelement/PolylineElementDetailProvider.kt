/*
 * Adapts any GeoElement to a PolylineInformationProvider by handing over its geometry, passing the
 * unit formatter and both unit lambdas through unchanged.
 */
package com.esri.apps.commonruntime.geoelement

import com.esri.apps.commonruntime.units.DistanceMeasurementUnit
import com.esri.apps.commonruntime.units.UnitFormatter
import com.esri.arcgisruntime.mapping.GeoElement

class PolylineElementDetailProvider(unitFormatter: UnitFormatter,
                                    isMetric: () -> Boolean,
                                    getDistanceMeasurementUnit: () -> DistanceMeasurementUnit) : ElementDetailProvider {

  private val polylineInformationProvider = PolylineInformationProvider(
    unitFormatter,
    isMetric,
    getDistanceMeasurementUnit
  )

  override fun detailForElement(element: GeoElement): String? {
    // An element without geometry gives null; a non-polyline geometry also gives null inside the
    // provider.
    return element.geometry?.let { geometry ->
      polylineInformationProvider.getGeometryInformation(geometry)
    }
  }
}
