/*
 * Wraps an ArcGIS Runtime point behind the app's Point interface and reads x, y, z, m and hasZ
 * straight from it. New points are built through createRuntimePoint, which leaves out a z or m
 * that is null or NaN. Geodetic distance first projects the other point into this point's spatial
 * reference and then measures. The copy and createGeometry methods wrap runtime points as new
 * AndroidQuartzPoint objects.
 */
package com.esri.apps.asalquartz.geometry

import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.geometry.SpatialReference
import com.esri.arcgisruntime.geometry.AngularUnit
import com.esri.arcgisruntime.geometry.AngularUnitId
import com.esri.arcgisruntime.geometry.GeodeticCurveType
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.LinearUnit
import com.esri.arcgisruntime.geometry.LinearUnitId
import com.esri.arcgisruntime.geometry.Point as RuntimePoint

class AndroidQuartzPoint internal constructor(internal val runtimePoint: RuntimePoint) : AndroidQuartzGeometry(runtimePoint), Point {

  /**
   * The runtime point is built first, so a null or NaN z or m leaves the point without that value
   * instead of storing NaN.
   */
  internal constructor(x: Double,
                       y: Double,
                       z: Double? = null,
                       m: Double? = null,
                       spatialReference: AndroidQuartzSpatialReference) :
          this (createRuntimePoint(x, y, z, m, spatialReference))

  override val x: Double
    get() = runtimePoint.x

  override val y: Double
    get() = runtimePoint.y

  override val z: Double?
    get() = runtimePoint.z

  override val m: Double?
    get() = runtimePoint.m

  override val hasZ: Boolean
    get() = runtimePoint.hasZ()

  override fun getGeodeticDistanceMeters(otherPoint: Point): Double {
    val startPoint = runtimePoint
    // Any Point that is not an AndroidQuartzPoint makes this cast throw ClassCastException, and it
    // does so outside the try, so the error is not turned into NaN.
    var endPoint = (otherPoint as AndroidQuartzPoint).runtimePoint

    return try {
      // Both points handed to distanceGeodetic share one spatial reference, because the end point
      // is projected into the start point's reference when the two differ.
      if (startPoint.spatialReference != endPoint.spatialReference) {
        endPoint = GeometryEngine.project(endPoint, startPoint.spatialReference) as RuntimePoint
      }

      GeometryEngine.distanceGeodetic(
              startPoint,
              endPoint,
              LinearUnit(LinearUnitId.METERS),
              AngularUnit(AngularUnitId.DEGREES),
              GeodeticCurveType.GEODESIC).distance
    } catch (e: Throwable) {
      // Any failure during projection or measuring, including a failed cast of the projected
      // result, is returned as NaN instead of thrown.
      Double.NaN
    }
  }

  override fun project(spatialReference: SpatialReference): Point? {
    return super.project(spatialReference) as? Point
  }

  override fun createGeometry(runtimeGeometry: Geometry): com.esri.apps.asal.geometry.Geometry {
    return AndroidQuartzPoint(runtimeGeometry as RuntimePoint)
  }

  override fun copy(x: Double,
                    y: Double,
                    z: Double?,
                    m: Double?,
                    spatialReference: SpatialReference): Point {
    return AndroidQuartzPoint(x, y, z, m, spatialReference as AndroidQuartzSpatialReference)
  }

  companion object {

    fun fromJson(json: String): AndroidQuartzPoint {
      // Throws ClassCastException if the JSON describes a geometry that is not a point.
      val runtimePoint = Geometry.fromJson(json) as RuntimePoint
      return AndroidQuartzPoint(runtimePoint)
    }
  }
}

// Utility extension property to check whether a Double value is valid (neither null nor NaN).
private val Double?.isValid: Boolean
  get() {
    return !isNotValid
  }

// Utility extension property to check whether a Double value is invalid (null or NaN).
private val Double?.isNotValid: Boolean
  get() {
    // Null and NaN are invalid; every other value is valid, infinity included.
    return if (this != null) {
      this.isNaN()
    } else {
      true
    }
  }

// Utility function to create an ArcGIS Runtime specific Point.
private fun createRuntimePoint(x: Double,
                               y: Double,
                               z: Double?,
                               m: Double?,
                               spatialReference: AndroidQuartzSpatialReference): RuntimePoint {

  // The branch follows which of z and m are usable: z = 5.0 with m = null takes the third branch
  // and gives a z-only point, while z = NaN with m = 2.0 takes the second and gives an m-only
  // point.
  return if (z.isValid && m.isValid) {                     // both [z] and [m] values exists
    RuntimePoint.createWithM(x, y, z as Double, m as Double, spatialReference.runtimeSpatialReference)
  } else if (z.isNotValid && m.isValid) {                  // ONLY [m] value exists
    RuntimePoint.createWithM(x, y, m as Double, spatialReference.runtimeSpatialReference)
  } else if (z.isValid && m.isNotValid) {                  // ONLY [z] value exists
    RuntimePoint(x, y, z as Double, spatialReference.runtimeSpatialReference)
  } else {                                                 // neither [z] nor [m] values exist
    RuntimePoint(x, y, spatialReference.runtimeSpatialReference)
  }
}
