/*
 * Wraps an ArcGIS Runtime polygon behind the app's Polygon interface and hands out its vertices
 * and label point as AndroidQuartzPoint objects.
 */
package com.esri.apps.asalquartz.geometry

import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.geometry.Polygon
import com.esri.apps.asal.geometry.SpatialReference
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Polygon as RuntimePolygon

class AndroidQuartzPolygon internal constructor(internal val runtimePolygon: RuntimePolygon) : AndroidQuartzGeometry(runtimePolygon), Polygon {

  /**
   * The vertices of every part go into one flat list, so callers can't see where one ring ends;
   * each access builds a new list.
   */
  override val points: List<Point>
    get() = runtimePolygon.parts.partsAsPoints.map { AndroidQuartzPoint(it) }

  /**
   * GeometryEngine computes the label point again on every access.
   */
  override val labelPoint: Point
    get() = AndroidQuartzPoint(GeometryEngine.labelPoint(runtimePolygon))

  override fun project(spatialReference: SpatialReference): AndroidQuartzPolygon? {
    return super.project(spatialReference) as? AndroidQuartzPolygon
  }

  override fun createGeometry(runtimeGeometry: Geometry): com.esri.apps.asal.geometry.Geometry {
    return AndroidQuartzPolygon(runtimeGeometry as RuntimePolygon)
  }
}
