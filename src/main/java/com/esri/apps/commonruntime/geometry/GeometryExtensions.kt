/*
 * Extension helpers around GeometryEngine that turn its failures into null or NaN instead of
 * exceptions, so callers can chain them safely. The typed project overloads all route through one
 * private projectGeometry call that catches runtime exceptions. distanceGeodesic builds on
 * Point.project to put both points in one spatial reference before measuring. The Z-normalisation
 * pair adapts a geometry's Z values to a feature layer's Z settings. measure picks geodesic length
 * or area based on the unit type.
 */
package com.esri.apps.commonruntime.geometry

import android.util.Log
import com.esri.arcgisruntime.ArcGISRuntimeException
import com.esri.arcgisruntime.arcgisservices.ArcGISFeatureLayerInfo
import com.esri.arcgisruntime.data.ArcGISFeatureTable
import com.esri.arcgisruntime.data.FeatureTable
import com.esri.arcgisruntime.geometry.AngularUnit
import com.esri.arcgisruntime.geometry.AngularUnitId
import com.esri.arcgisruntime.geometry.AreaUnit
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.GeodeticCurveType
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.LinearUnit
import com.esri.arcgisruntime.geometry.LinearUnitId
import com.esri.arcgisruntime.geometry.Multipart
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.Polygon
import com.esri.arcgisruntime.geometry.Polyline
import com.esri.arcgisruntime.geometry.ProximityResult
import com.esri.arcgisruntime.geometry.SpatialReference
import com.esri.arcgisruntime.geometry.Unit

/**
 * The typed overloads return null when projection throws or when the result is not the expected
 * subtype.
 */
fun Envelope.project(spatialReference: SpatialReference) =
    projectGeometry(this, spatialReference) as? Envelope

fun Point.project(spatialReference: SpatialReference) =
    projectGeometry(this, spatialReference) as? Point

fun Polygon.project(spatialReference: SpatialReference) =
    projectGeometry(this, spatialReference) as? Polygon

fun Polyline.project(spatialReference: SpatialReference) =
    projectGeometry(this, spatialReference) as? Polyline

fun Geometry.project(spatialReference: SpatialReference) =
    projectGeometry(this, spatialReference)

/**
 * Catches only ArcGISRuntimeException, logs it at debug level and returns null. Any other
 * exception still propagates.
 */
private fun projectGeometry(
    geometry: Geometry,
    spatialReference: SpatialReference
) = try {
    GeometryEngine.project(geometry, spatialReference)
} catch (e: ArcGISRuntimeException) {
    Log.d(TAG, "project: Failed to project geometry", e)
    null
}

/**
 * Returns null for an empty query point, and for any exception thrown while searching.
 */
fun Geometry.nearestCoordinateTo(point: Point): ProximityResult? {
    if (point.isEmpty) {
        return null
    }

    return try {
        GeometryEngine.nearestCoordinate(this, point)
    } catch (e: ArcGISRuntimeException) {
        Log.e(TAG, "GeometryEngine.nearestCoordinate failed!", e)
        Log.e(TAG, "\tcause: ", e.cause)
        null
    } catch (e: Throwable) {
        Log.e(TAG, "GeometryEngine.nearestCoordinate failed!", e)
        null
    }
}

/**
 * Works on a nullable receiver. For a Point it returns the point itself, and for a Multipart it
 * returns the end point of its last part. It returns null for a null receiver, a part-less
 * multipart, and other geometry types such as Envelope.
 */
val Geometry?.lastPoint: Point?
    get() = when (this) {
        is Point -> this
        is Multipart -> parts?.lastOrNull()?.endPoint
        else -> null
    }

/**
 * The result is in distanceUnit, meters by default. NaN signals any failure: a missing spatial
 * reference on either point, a failed projection, a null result, or a runtime exception.
 */
fun Point.distanceGeodesic(
    point: Point,
    distanceUnit: LinearUnit = LinearUnit(LinearUnitId.METERS),
    azimuthUnit: AngularUnit = AngularUnit(AngularUnitId.DEGREES),
    curveType: GeodeticCurveType = GeodeticCurveType.GEODESIC
): Double {
    if (spatialReference != null && point.spatialReference != null) {
        try {
            // The receiver is projected into the argument's spatial reference so that both inputs
            // share one reference.
            val thisProjected =
                project(point.spatialReference) ?: return Double.NaN
            val geodesicDistance = GeometryEngine.distanceGeodetic(
                thisProjected,
                point,
                distanceUnit,
                azimuthUnit,
                curveType
            )
            geodesicDistance?.let { return it.distance }
        } catch (e: ArcGISRuntimeException) {
            Log.e(TAG, "getDistance: distanceGeodesic failed! ", e)
            return Double.NaN
        }
    }
    return Double.NaN
}

/**
 * Only a mismatch causes a change. A geometry with Z on a layer without Z has its Z removed. A
 * geometry without Z on a Z layer gets the layer's zDefault, but only when defaults are enabled.
 * Every other case returns the geometry unchanged.
 */
fun Geometry.normalizeZValues(layerInfo: ArcGISFeatureLayerInfo): Geometry =
    if (this.hasZ() && !layerInfo.hasZ()) {
        GeometryEngine.removeZ(this)
    } else if (!this.hasZ() && layerInfo.hasZ()) {
        if (layerInfo.isZDefaultsEnabled) {
            GeometryEngine.setZ(this, layerInfo.zDefault)
        } else {
            this
        }
    } else {
        this
    }

/**
 * Only ArcGIS feature tables expose layer info, so any other table type leaves the geometry
 * untouched.
 */
fun Geometry.normalizeZValues(featureTable: FeatureTable): Geometry =
    (featureTable as? ArcGISFeatureTable)?.let { table ->
        normalizeZValues(table.layerInfo)
    } ?: this

/**
 * Unit here is the runtime's Unit class. An empty geometry measures 0.0. A LinearUnit gives
 * geodesic length, an AreaUnit gives geodesic area, and any other unit throws
 * UnsupportedOperationException.
 */
fun Geometry.measure(unit: Unit): Double = if (isEmpty) 0.0 else {

    when (unit) {
        is LinearUnit -> GeometryEngine.lengthGeodetic(
            this,
            unit,
            GeodeticCurveType.GEODESIC
        )

        is AreaUnit -> GeometryEngine.areaGeodetic(
            this,
            unit,
            GeodeticCurveType.GEODESIC
        )

        else -> throw UnsupportedOperationException("Unit type not supported")
    }
}

private const val TAG: String = "GeometryExtensions"
