/*
 * Wraps an ArcGIS Runtime geometry behind the shared asal Geometry interface and forwards each
 * operation to the runtime GeometryEngine. The companion object turns JSON or a runtime object
 * into the matching wrapper subclass. Subclasses implement createGeometry so that results from
 * project and densify come back as their own wrapper type. Operations that take a second geometry
 * reach its runtime object by casting to a wrapper or through toQuartzType.
 */
package com.esri.apps.asalquartz.geometry

import android.util.Log

import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.geometry.Polygon
import com.esri.apps.asalquartz.toQuartzType
import com.esri.arcgisruntime.ArcGISRuntimeException
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.GeodeticCurveType
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.LinearUnit
import com.esri.arcgisruntime.geometry.LinearUnitId
import com.esri.arcgisruntime.geometry.Polyline
import kotlin.math.max

abstract class AndroidQuartzGeometry internal constructor(
        val runtimeGeometry: Geometry
): com.esri.apps.asal.geometry.Geometry {

    companion object {

        fun fromJson(json: String): com.esri.apps.asal.geometry.Geometry {
            return fromRuntimeType(Geometry.fromJson(json))
        }

        fun fromRuntimeType(runtimeGeometry: Geometry): com.esri.apps.asal.geometry.Geometry {
            // Branches are tried in order, so an Envelope is matched by the first Envelope branch;
            // any runtime type not listed throws a RuntimeException rather than returning null.
            return when(runtimeGeometry) {
                is Envelope -> AndroidQuartzEnvelope(runtimeGeometry)
                is  com.esri.arcgisruntime.geometry.Point -> AndroidQuartzPoint(runtimeGeometry)
                is Polyline -> AndroidQuartzPolyline(runtimeGeometry)
                is  com.esri.arcgisruntime.geometry.Polygon -> AndroidQuartzPolygon(runtimeGeometry)
                is Envelope -> AndroidQuartzEnvelope(runtimeGeometry)
                else -> throw RuntimeException("Unhandled Geometry type")
            }
        }
    }

    override val isEmpty: Boolean
        get() = runtimeGeometry.isEmpty

    /**
     * Built on first access from the wrapped geometry and reused after that.
     */
    override val spatialReference: com.esri.apps.asal.geometry.SpatialReference by lazy {
        AndroidQuartzSpatialReference(runtimeGeometry.spatialReference)
    }

    override val extent: com.esri.apps.asal.geometry.Envelope by lazy {
        AndroidQuartzEnvelope(runtimeGeometry.extent)
    }

    override fun toJson(): String {
        return runtimeGeometry.toJson()
    }

    /**
     * The cast means only a wrapper spatial reference is accepted. When it equals the current one,
     * this same object is returned with no projection. Any Throwable thrown while projecting turns
     * the result into null.
     */
    override fun project(spatialReference: com.esri.apps.asal.geometry.SpatialReference): com.esri.apps.asal.geometry.Geometry? {
        val repr = (spatialReference as AndroidQuartzSpatialReference).runtimeSpatialReference
        return if(repr == runtimeGeometry.spatialReference) this
        else {
            try {
                val geometry = com.esri.arcgisruntime.geometry.GeometryEngine.project(runtimeGeometry, repr)
                createGeometry(geometry)
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * Geometries without curves are returned unchanged whatever maxDelta is. The value handed to
     * densify depends on the extent: a 1000 by 500 extent with maxDelta 10 gives 1000 / 10 = 100.
     * An extent whose larger side is 5 gives 1.0.
     */
    override fun densifyIfHasCurves(maxDelta: Double): com.esri.apps.asal.geometry.Geometry {
        return if (!runtimeGeometry.hasCurves()) {
            this
        }
        else {
            if (maxDelta <= 0) {
                throw RuntimeException("maxDelta must be > 0")
            }
            val extent = runtimeGeometry.extent
            val deltaX = extent.xMax - extent.xMin
            val deltaY = extent.yMax - extent.yMin
            val delta = max(deltaX, deltaY)
            val maxedDelta = if (delta > maxDelta) delta / maxDelta else 1.0
            val densified = com.esri.arcgisruntime.geometry.GeometryEngine.densify(runtimeGeometry, maxedDelta)
            createGeometry(densified)
        }
    }

    /**
     * Projects the other geometry into this one's spatial reference and normalizes both to the
     * central meridian, so both are in the same coordinate range before testing containment. A
     * null projection or an ArcGISRuntimeException gives false, and the exception is logged.
     */
    override fun contains(otherGeometry: com.esri.apps.asal.geometry.Geometry): Boolean {
        try {
            // Project
            val projectedOtherGeometry = GeometryEngine.project(
                    otherGeometry.toQuartzType(),
                    spatialReference.toQuartzType())

            // Normalize
            return if (projectedOtherGeometry !=null) {

                GeometryEngine.contains(
                        com.esri.arcgisruntime.geometry.GeometryEngine.normalizeCentralMeridian(toQuartzType()),
                        com.esri.arcgisruntime.geometry.GeometryEngine.normalizeCentralMeridian(projectedOtherGeometry)
                )
            } else {
                false
            }
        } catch (e: ArcGISRuntimeException) {
            Log.e("GeometryEngine", "contains: failed!", e)
        }

        // If we got here, there was a failure above
        return false
    }

    /**
     * Runs directly on the two runtime objects with no projection, and throws ClassCastException
     * if the argument is not a wrapper.
     */
    override fun intersects(otherGeometry: com.esri.apps.asal.geometry.Geometry): Boolean {
        return GeometryEngine.intersects(runtimeGeometry, (otherGeometry as AndroidQuartzGeometry).runtimeGeometry)
    }

    /**
     * Distance is always read as meters, and the buffer follows geodesic curves.
     */
    override fun getGeodeticBuffer(distanceMeters: Double, maxDeviation: Double): Polygon {
        val polygon = GeometryEngine.bufferGeodetic(runtimeGeometry, distanceMeters, LinearUnit(LinearUnitId.METERS), maxDeviation, GeodeticCurveType.GEODESIC)
        return AndroidQuartzPolygon(polygon)
    }

    /**
     * Planar buffer whose distance is in the units of the geometry's spatial reference.
     */
    override fun getBuffer(distanceSpatialReferenceUnit: Double): Polygon {
        val polygon = GeometryEngine.buffer(this.runtimeGeometry, distanceSpatialReferenceUnit)
        return AndroidQuartzPolygon(polygon)
    }

    /**
     * Only the coordinate from the runtime proximity result is kept, wrapped as a point.
     */
    override fun findNearestCoordinate(point: Point): com.esri.apps.asal.geometry.Geometry.ProximityResult {
        val result = GeometryEngine.nearestCoordinate(runtimeGeometry, (point as AndroidQuartzPoint).runtimePoint)
        return com.esri.apps.asal.geometry.Geometry.ProximityResult(AndroidQuartzPoint(result.coordinate))
    }

    /**
     * Called with runtime results so they are rewrapped as the subclass's own type.
     */
    protected abstract fun createGeometry(runtimeGeometry: Geometry): com.esri.apps.asal.geometry.Geometry


    /**
     * Objects of different wrapper classes are never equal. Same-class objects are compared by
     * GeometryEngine.equals, and a failure there is logged and treated as not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AndroidQuartzGeometry

        return try {
            GeometryEngine.equals(runtimeGeometry, other.runtimeGeometry)
        } catch (e:Throwable) {
            Log.e("GeometryEngine", "equal: failed!", e)
            false
        }
    }

    override fun hashCode(): Int {
        // Derived only from the runtime object's own hash code.
        return runtimeGeometry.hashCode() * 31
    }
}
