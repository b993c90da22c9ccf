/*
 * Draws the highlight for one route maneuver on a graphics overlay, replacing whatever the overlay
 * held before. The highlight is a short polyline: a point a scale-based length back along the
 * maneuver's geometry, the maneuver's last point, and then a lead into the next maneuver. A
 * triangle marker at the line's end is rotated to follow its last segment. Distances come from the
 * geometry helpers, and the length grows with the current map scale.
 */
package com.esri.navigator.routing

import com.esri.apps.asalquartz.toQuartzType
import com.esri.apps.asal.routing.RouteManeuver
import com.esri.apps.commonruntime.geometry.lastPoint
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.Polyline
import com.esri.arcgisruntime.geometry.PolylineBuilder
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.symbology.MarkerSymbol
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol
import com.esri.arcgisruntime.symbology.Symbol
import kotlin.math.PI
import kotlin.math.atan2

class RouteManeuverGraphicRenderer(
  private val graphicsOverlay: GraphicsOverlay,
  private val routeSymbolProperties: RouteSymbolProperties,
  private val getCurrentMapScale: () -> Double
) {

  fun highlightManeuver(routeManeuvers: List<RouteManeuver>, routeManeuverIndex: Int) {

    // Cleared before the index check, so an out-of-range index just removes the previous
    // highlight.
    graphicsOverlay.graphics.clear()

    if (routeManeuverIndex !in routeManeuvers.indices) {
      return
    }

    val maneuver = routeManeuvers.getOrNull(routeManeuverIndex)
    val maneuverPolyline = maneuver?.geometry?.toQuartzType() as? Polyline
    if (maneuverPolyline != null) {
      // Length of the highlighted stretch on either side of the maneuver point, scaled to the map
      val ArrowDisplayLengthInMeters = getCurrentMapScale() / 100
      val highlightPoint = maneuverPolyline.lastPoint
      if (highlightPoint != null) {
        val highlightLineBuilder = PolylineBuilder(maneuverPolyline.spatialReference)
        // If the maneuver is shorter than the arrow length, the line starts at the maneuver's
        // first point.
        val reversePointAlong = maneuverPolyline.reversePointAlong(ArrowDisplayLengthInMeters)
        val firstPoint = maneuverPolyline.firstPoint()

        if (reversePointAlong != null) {
          highlightLineBuilder.addPoint(reversePointAlong)
        } else if (firstPoint != null) {
          highlightLineBuilder.addPoint(firstPoint)
        }

        highlightLineBuilder.addPoint(highlightPoint)

        val nextManeuver = routeManeuvers.getOrNull(routeManeuverIndex + 1)
        val nexManeuverPolyline = nextManeuver?.geometry?.toQuartzType() as? Polyline
        if (nexManeuverPolyline != null) {
          // For other maneuver types a single point an arrow length into the next maneuver is
          // added, or its last point if it is shorter.
          if (nextManeuver?.type != RouteManeuver.Type.U_TURN) {
            val nextPoint = nexManeuverPolyline.pointAlong(ArrowDisplayLengthInMeters)
              ?: nexManeuverPolyline.lastPoint
            if (nextPoint != null) {
              highlightLineBuilder.addPoint(nextPoint)
            }
          } else {
            // For a U-turn, several vertices of the next maneuver are added, so the line follows
            // the turn's shape.
            nexManeuverPolyline.addPointsAlongPoly(ArrowDisplayLengthInMeters, highlightLineBuilder)
          }
        }

        val highlightPolyline = highlightLineBuilder.toGeometry()
        val lineGraphic = createLineHighlightGraphic(highlightPolyline)
        val arrowGraphic = createArrowGraphic(highlightPolyline)

        // The arrow needs at least two points in the highlight, and without it neither graphic is
        // added.
        if (arrowGraphic != null) {
          graphicsOverlay.graphics.add(lineGraphic)
          graphicsOverlay.graphics.add(arrowGraphic)
        }
      }
    }
  }

  private fun Polyline.addPointsAlongPoly(
    ArrowDisplayLengthInMeters: Double,
    highlightLineBuilder: PolylineBuilder
  ) {
    // Requires at least two points in the first part; elementAt throws otherwise.
    val p1 = parts[0].points.elementAt(0)
    val p2 = parts[0].points.elementAt(1)

    // Extends the distance by the first segment's length. Example: arrow length 50 and first
    // segment 20 gives pointsAlong(70).
    val turnAroundStartPoint = pointsAlong(ArrowDisplayLengthInMeters + GeometryEngine.distanceBetween(p1, p2))
    if (turnAroundStartPoint != null) {
      for (p in turnAroundStartPoint) {
        highlightLineBuilder.addPoint(p)
      }
    } else {
      // If the next maneuver is too short, only its last point is added; if it has none, nothing
      // is added.
      highlightLineBuilder.addPoint(lastPoint ?: return)
    }
  }

  private fun createLineHighlightGraphic(highlightPolyline: Polyline): Graphic {
    return Graphic(
      highlightPolyline,
      routeSymbolProperties.createManeuverHighlightLineSymbol()
    ).apply { zIndex = routeSymbolProperties.maneuverHighlightZIndex }
  }

  private fun createArrowGraphic(polyline: Polyline): Graphic? {
    val (StartPoint, EndPoint) = getLastTwoPoints(polyline) ?: return null
    val angle = calculateAngle(StartPoint, EndPoint)
    val symbol: Symbol = createArrowSymbol(angle)

    return Graphic(EndPoint, symbol).apply { zIndex = routeSymbolProperties.maneuverHighlightZIndex }
  }

  private fun getLastTwoPoints(polyline: Polyline): Pair<Point, Point>? {
    // partsAsPoints flattens all parts, so the last two points may come from different parts.
    val lastTwoPoints = polyline.parts?.partsAsPoints?.toList()?.takeLast(2)
    return if (lastTwoPoints != null && lastTwoPoints.size == 2) {
      Pair(lastTwoPoints.first(), lastTwoPoints.last())
    } else {
      null
    }
  }

  private fun calculateAngle(startPoint: Point, endPoint: Point): Double {
    // atan2 measures counterclockwise from east; 90 minus its degrees gives a heading clockwise
    // from north. East gives 90 and north gives 0.
    return 90 - convertRadiansToDegrees(atan2(endPoint.y - startPoint.y, endPoint.x - startPoint.x))
  }

  private fun createArrowSymbol(angle: Double): Symbol {
    return SimpleMarkerSymbol(
      com.esri.arcgisruntime.symbology.SimpleMarkerSymbol.Style.TRIANGLE,
      routeSymbolProperties.maneuverHighlightArrowSymbolColor,
      routeSymbolProperties.maneuverHighlightArrowSymbolSize
    ).apply {
      this.angle = angle.toFloat()
      // MAP alignment keeps the arrow pointing along the route as the map rotates.
      this.angleAlignment = MarkerSymbol.AngleAlignment.MAP
    }
  }

  private fun convertRadiansToDegrees(radians: Double): Double = radians * 180.0 / PI
}
