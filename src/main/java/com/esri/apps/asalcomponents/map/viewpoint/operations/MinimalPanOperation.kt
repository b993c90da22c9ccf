/*
 * Pans the map just far enough to bring a request's geometry inside a margin from the edge of the
 * visible area. execute measures the shorter side of the visible area and shrinks the area inward
 * by distanceFromEdgeRatio of that side. It then asks findOffsetCenter for a new center, which
 * chains two proximity lookups and turns the gap between the target point and the shrunken edge
 * into a shift of the center. A null or thrown result falls back to getFallbackPoint, and the
 * chosen center goes to setViewpoint.
 */
package com.esri.apps.asalcomponents.map.viewpoint.operations

import android.util.Log

import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.geometry.Geometry.ProximityResult
import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.geometry.Polygon
import com.esri.apps.asal.geometry.Polyline
import com.esri.apps.asal.geometry.SpatialReference
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointConfig
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointRequest

class MinimalPanOperation(
    private val createPoint: (x: Double, y: Double, spatialReference: SpatialReference) -> Point,
    private val distanceFromEdgeRatio: Double = 1/6.toDouble()
) : ViewpointRequestOperation {
    companion object {
        private const val TAG = "MinimalPanOperation"
    }

    override suspend fun execute(
        request: ViewpointRequest,
        viewpointOwner: ViewpointOwner
    ): Boolean {
        Log.d("MinimalPanOperation", "show()")

        val shorterSideLength = findMinSide(viewpointOwner.visibleArea, viewpointOwner.currentViewpoint.rotation)
        // The value is negative so getBuffer shrinks the visible area inward; with the default
        // ratio and a shorter side of 600 units, the margin is -100.
        val screenDistanceFromEdge = -1 * distanceFromEdgeRatio * shorterSideLength
        val visibleAreaEdge = viewpointOwner.visibleArea.getBuffer(distanceSpatialReferenceUnit = screenDistanceFromEdge)
        // Throwables are caught as well as null results, so the error raised in
        // calculateCenterToEdgeDeltas also leads to getFallbackPoint, whose result may itself be
        // null.
        val offsetCenterPoint = try {
            findOffsetCenter(viewpointOwner.visibleArea, request.geometry, visibleAreaEdge)
        } catch (t: Throwable) {
            Log.d(TAG, "Error getting offset center, falling back to backup calculation")
            null
        } ?: getFallbackPoint(request.geometry)

        return viewpointOwner.setViewpoint(ViewpointConfig(center = offsetCenterPoint), 500L)
    }

    /**
     * Finds the minimum side length of the visible area geometry. When the view is
     * rotated and the visible area has four points, the geodetic lengths of two
     * adjacent sides are compared; otherwise the shorter side of the envelope is used.
     */
    private fun findMinSide(visibleArea: Polygon, rotationDegrees: Double): Double {
        return if (rotationDegrees == 0.0 || visibleArea.isEmpty || visibleArea.points.size != 4) {
            minOf(visibleArea.extent.widthSpatialReferenceUnit, visibleArea.extent.heightSpatialReferenceUnit)
        } else {
            val side1 = (visibleArea.points[0] as Point).getGeodeticDistanceMeters(visibleArea.points[1] as Point)
            val side2 = (visibleArea.points[1] as Point).getGeodeticDistanceMeters(visibleArea.points[2] as Point)
            val smallerSide = minOf(side1, side2)

            smallerSide
        }
    }

    private fun findOffsetCenter(
        visibleArea: Polygon,
        targetGeometry: Geometry,
        edgeBufferArea: Geometry
    ): Point? {
        val visibleAreaCenter = visibleArea.labelPoint

        val targetGeometryProximity = getCenterProximityResult(
            visibleAreaCenter = visibleAreaCenter,
            targetGeometry = targetGeometry
        ) ?: return null

        val closeEdgeProximity = getEdgeProximityResult(
            centerProximityResult = targetGeometryProximity,
            edgeBufferArea = edgeBufferArea,
        ) ?: return null

        // Example: with a center at (0,0), a nearest target point at (1000,0) and a nearest
        // shrunken-edge point at (400,0), the deltas are (600,0). The new center (600,0) leaves
        // the target 400 units from center, where the margin edge was.
        val (deltaX, deltaY) = calculateCenterToEdgeDeltas(
            centerProximityResult = targetGeometryProximity,
            edgeProximityResult = closeEdgeProximity
        )

        val backupCenter =
            createPoint(visibleAreaCenter.x + deltaX, visibleAreaCenter.y + deltaY, visibleArea.spatialReference)

        return backupCenter
    }

    /**
     * Returns the target's nearest coordinate to the view center after projecting that center into
     * the target's spatial reference, or null if the projection gives null.
     */
    private fun getCenterProximityResult(
        visibleAreaCenter: Point,
        targetGeometry: Geometry
    ): ProximityResult? {
        val targetGeometryProjected =
            visibleAreaCenter.project(targetGeometry.spatialReference)

        return targetGeometryProjected?.let {
            targetGeometry.findNearestCoordinate(it)
        }
    }

    private fun getEdgeProximityResult(
        centerProximityResult: ProximityResult,
        edgeBufferArea: Geometry
    ): ProximityResult? {
        // Projects the target point into the buffer's spatial reference before the lookup; a null
        // projection ends the chain with null.
        val closeEdgeTargetProjection = centerProximityResult.coordinate.project(edgeBufferArea.spatialReference)

        return closeEdgeTargetProjection?.let { edgeBufferArea.findNearestCoordinate(closeEdgeTargetProjection) }
    }

    private fun calculateCenterToEdgeDeltas(
        centerProximityResult: ProximityResult,
        edgeProximityResult: ProximityResult
    ): Pair<Double, Double> {
        // A failed projection throws here instead of returning null.
        val targetCoordinate = centerProximityResult.coordinate.project(edgeProximityResult.coordinate.spatialReference)
            ?: error("Unable to project target coordinate")
        val dx = targetCoordinate.x - edgeProximityResult.coordinate.x
        val dy = targetCoordinate.y - edgeProximityResult.coordinate.y

        return (Pair(dx, dy))
    }

    /**
     * Polygons use their label point, polylines their first vertex or, with no vertices, their
     * extent center, and any other geometry its extent center.
     */
    private fun getFallbackPoint(geometry: Geometry): Point? {
        return when (geometry) {
            is Polygon -> geometry.labelPoint
            is Polyline -> {
                geometry.points.firstOrNull() ?: geometry.extent.center
            }
            else -> geometry.extent.center
        }
    }
}
