/*
 * Adapts any GeoElement to a PolygonInformationProvider by handing over its geometry, passing the
 * unit formatter and both unit lambdas through unchanged.
 */
package com.esri.apps.commonruntime.geoelement

import com.esri.apps.commonruntime.units.AreaMeasurementUnit
import com.esri.apps.commonruntime.units.UnitFormatter
import com.esri.arcgisruntime.mapping.GeoElement

class PolygonElementDetailProvider(unitFormatter: UnitFormatter,
                                   isMetric: () -> Boolean,
                                   getAreaMeasurementUnit: () -> AreaMeasurementUnit) : ElementDetailProvider {

  private val polygonInformationProvider = PolygonInformationProvider(
    unitFormatter,
    isMetric,
    getAreaMeasurementUnit
  )

  override fun detailForElement(element: GeoElement): String? {
    // An element without geometry gives null; a non-polygon geometry also gives null inside the
    // provider.
    return element.geometry?.let { geometry ->
      polygonInformationProvider.getGeometryInformation(geometry)
    }
  }
}
