/*
 * Finds points at a given distance along a route polyline, measured from its start or back from
 * its end, and collects the vertices up to such a point. linear() and lengthInMeters() support the
 * other functions: geometry whose unit is not linear is first projected to Web Mercator, so that
 * segment lengths and the distance converted into the polyline's unit can be compared directly.
 * The walkers build up segment lengths and, at the segment that reaches the target, place the
 * point by heading and offset from that segment's first vertex.
 */
@file:JvmName("RouteManeuverGraphicRendererKt")

package com.esri.navigator.routing

import com.esri.apps.commonruntime.units.LinearUnits
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.LinearUnit
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.Polyline
import com.esri.arcgisruntime.geometry.SpatialReferences
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Returns the receiver unchanged when its unit is already linear; otherwise returns a Web Mercator
 * projection, so distances can be measured in that unit.
 */
fun Polyline.linear(): Polyline =
  when (spatialReference.unit) {
    is LinearUnit -> this
    else -> GeometryEngine.project(this, SpatialReferences.getWebMercator()) as Polyline
  }

/**
 * The cast requires a linear unit, so call this on a linear() result or on other projected
 * geometry, or it throws ClassCastException.
 */
fun Polyline.lengthInMeters(): Double =
  GeometryEngine.length(this).let { (spatialReference.unit as LinearUnit).toMeters(it) }

/**
 * Returns the point [distanceMeters] back from the end of the polyline, walking its parts in reverse,
 * or null if the polyline is shorter than that.
 */
fun Polyline.reversePointAlong(distanceMeters: Double): Point? {
  // All measuring happens on the projected copy; the result is projected back to the receiver's
  // own spatial reference at the end.
  val polyline: Polyline = this.linear()
  if (polyline.lengthInMeters() < distanceMeters) {
    return null
  }
  val unit: LinearUnit = polyline.spatialReference?.unit as? LinearUnit ?: return null
  // Converts the meter distance into the polyline's own unit, so it can be compared with
  // distanceBetween results on its vertices.
  val distance = unit.convertFrom(LinearUnits.meters, distanceMeters)

  if (polyline.parts.size < 1) {
    return null
  }

  var traversedLength = 0.0
  polyline.parts.toArray().reverse()
  // Parts are walked last to first, and within each part vertices go from last to first. Example:
  // if the backward segments are 30 and then 50 long and the distance is 60, the first gives
  // traversedLength 30, and the second reaches 80 ≥ 60, so the point lies 30 along it.
  polyline.parts.reversed()
    .forEach { polylinePart ->
      val pointCollection = polylinePart.getPoints()
      val pointCount = pointCollection.count()
      // A part with one point or none has no segments and adds no length.
      if (pointCount <= 1) {
        return@forEach // continue.
      }
      for (pointIndex in pointCount - 1 downTo 1) {

        val point1 = pointCollection.elementAt(pointIndex)
        val point2 = pointCollection.elementAt(pointIndex - 1)
        val lengthToPoint2 = GeometryEngine.distanceBetween(point1, point2) + traversedLength

        if (lengthToPoint2 >= distance) {
          // Heading from point1 toward point2, so cos and sin give the offset along this segment.
          val angle = atan2(point2.y - point1.y, point2.x - point1.x)
          val targetDistanceFromCurrentPoint: Double = distance - traversedLength

          val targetX =
            point1.x + cos(angle) * targetDistanceFromCurrentPoint
          val targetY =
            point1.y + targetDistanceFromCurrentPoint * sin(angle)
          val targetPoint = Point(targetX, targetY, polyline.spatialReference)
          return GeometryEngine.project(targetPoint, this.spatialReference) as? Point
        }
        traversedLength = lengthToPoint2
      }
    }

  return null
}

/**
 * Null when there are no parts or the first part has no points.
 */
fun Polyline.firstPoint(): Point? {
  return parts.firstOrNull()?.getPoints()?.firstOrNull()
}

/**
 * Returns the point [distanceMeters] along the polyline from its start, or null if the polyline
 * is shorter than that.
 */
fun Polyline.pointAlong(distanceMeters: Double): Point? {
  // Captures the original spatial reference before projection; the result is projected back into
  // it, and null is returned if there is none.
  val spatialReference = this.spatialReference ?: return null
  val polyline: Polyline = this.linear()

  if (polyline.lengthInMeters() < distanceMeters) {
    return null
  }
  val unit: LinearUnit = polyline.spatialReference?.unit as? LinearUnit ?: return null
  val distance = unit.convertFrom(LinearUnits.meters, distanceMeters)
  var traversedLength = 0.0

  // Works like reversePointAlong but walks from the first vertex forward: the first segment whose
  // running total reaches the distance holds the point.
  polyline.parts.forEach { polylinePart ->
    val pointCollection = polylinePart.getPoints()
    val pointCount = pointCollection.count()

    for (pointIndex in 1 until pointCount) {
      val point1 = polylinePart.getPoints().elementAt(pointIndex - 1)
      val point2 = polylinePart.getPoints().elementAt(pointIndex)

      val lengthToPoint2 = GeometryEngine.distanceBetween(point1, point2) + traversedLength

      if (lengthToPoint2 >= distance) {
        val angle = atan2(point2.y - point1.y, point2.x - point1.x)
        val targetDistanceFromCurrentPoint: Double = distance - traversedLength

        val targetX =
          point1.x + cos(angle) * targetDistanceFromCurrentPoint
        val targetY =
          point1.y + targetDistanceFromCurrentPoint * sin(angle)

        val targetPoint = Point(targetX, targetY, polyline.spatialReference)
        return GeometryEngine.project(targetPoint, spatialReference) as? Point
      }
      traversedLength = lengthToPoint2
    }
  }
  return null
}

/**
 * Returns the start vertex, every vertex passed, and a final point interpolated where the running
 * length first exceeds distance. The receiver is neither projected nor converted, so
 * lengthInMeters() needs a linear unit here, and distance is compared with raw vertex distances.
 */
fun Polyline.pointsAlong(distance: Double): List<Point>? {
  if (lengthInMeters() < distance) {
    return null
  }

  val points = mutableListOf<Point>()

  // Throws if there are no parts or the first part is empty.
  val start = parts[0].getPoint(0)
  points.add(start)

  var traversedLength = 0.0
  parts.forEach { polylinePart ->
    val pointCollection = polylinePart.getPoints()
    val pointCount = pointCollection.count()

    for (pointIndex in 1 until pointCount) {
      val startPoint = polylinePart.getPoints().elementAt(pointIndex - 1)
      val endPoint = polylinePart.getPoints().elementAt(pointIndex)

      val lengthToEndPoint = GeometryEngine.distanceBetween(startPoint, endPoint) + traversedLength

      // Strict comparison: a vertex exactly at the distance is added as a whole vertex, and the
      // walk goes on.
      if (lengthToEndPoint > distance) {

        val targetDistanceFromCurrentPoint = distance - traversedLength

        val angle = atan2(endPoint.y - startPoint.y, endPoint.x - startPoint.x)

        val targetX =
          startPoint.x + cos(angle) * targetDistanceFromCurrentPoint
        val targetY =
          startPoint.y + targetDistanceFromCurrentPoint * sin(angle)
        points.add(Point(targetX, targetY, startPoint.spatialReference))

        return points
      } else {
        //add this point to our list of points along
        points.add(endPoint)
      }
      traversedLength = lengthToEndPoint
    }
  }

  // Reached when no segment's running total exceeds distance; the list then holds every vertex.
  return points
}
