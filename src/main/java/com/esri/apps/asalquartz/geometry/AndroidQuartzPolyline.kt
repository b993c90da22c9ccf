/*
 * Wraps an ArcGIS Runtime polyline behind the app's Polyline interface. createGeometry rewraps a
 * runtime geometry as a polyline and throws ClassCastException for any other kind.
 */
package com.esri.apps.asalquartz.geometry

import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.geometry.Polyline
import com.esri.apps.asal.geometry.SpatialReference
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.Polyline as RuntimePolyline

class AndroidQuartzPolyline internal constructor(internal val runtimePolyline: RuntimePolyline) : AndroidQuartzGeometry(runtimePolyline), Polyline {

  /**
   * The points of all parts are joined into one list in part order, so where one part ends and the
   * next begins is lost.
   */
  override val points: List<Point>
    get() = runtimePolyline.parts.partsAsPoints.map { AndroidQuartzPoint(it) }

  override fun project(spatialReference: SpatialReference): Polyline? {
    return super.project(spatialReference) as? Polyline
  }

  override fun createGeometry(runtimeGeometry: Geometry): com.esri.apps.asal.geometry.Geometry {
    return AndroidQuartzPolyline(runtimeGeometry as RuntimePolyline)
  }

  companion object {

    /**
     * Throws ClassCastException when the JSON does not describe a polyline.
     */
    fun fromJson(json: String): AndroidQuartzPolyline {
      val polyline: RuntimePolyline = Geometry.fromJson(json) as RuntimePolyline
      return AndroidQuartzPolyline(polyline)
    }
  }
}
