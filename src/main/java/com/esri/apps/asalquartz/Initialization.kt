/*
 * Wires Runtime-backed implementations into the asal geometry layer: initializeAsal first builds
 * the spatial references from WGS84 and Web Mercator, then registers an
 * AndroidQuartzGeometryEngine.
 */
package com.esri.apps.asalquartz

import com.esri.apps.asal.geometry.SpatialReferences
import com.esri.apps.asalquartz.geometry.AndroidQuartzGeometryEngine
import com.esri.apps.asalquartz.geometry.AndroidQuartzSpatialReference
import com.esri.arcgisruntime.geometry.SpatialReferences as RuntimeSpatialReferences

internal fun initializeAsal() {
  initSpatialReferences()
  initGeometryUtils()
}

private fun initSpatialReferences() {
  // The anonymous subclass is constructed and never stored, so only its construction has any
  // effect here.
  object : SpatialReferences(
    AndroidQuartzSpatialReference(RuntimeSpatialReferences.getWgs84()),
    AndroidQuartzSpatialReference(RuntimeSpatialReferences.getWebMercator())
  ) {}
}

private fun initGeometryUtils() {
  com.esri.apps.asal.geometry.initGeometryUtils(AndroidQuartzGeometryEngine())
}
