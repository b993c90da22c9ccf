package com.esri.apps.commonruntime.geoelement

import com.esri.arcgisruntime.geometry.Geometry

/**
 * Represents a provider of detail information for a particular type of [Geometry]
 */
interface GeometryInformationProvider {

  /**
   * Gets supplementary information about a geometry.
   *
   * @param geometry The geometry to get supplementary information for.
   * @return The geometry's supplementary information as a [String].
   */
  fun getGeometryInformation(geometry: Geometry): String?
}
