/*
 * Common contract for all geometry kinds: extent, spatial reference, emptiness, projection, curve
 * densifying, buffering, containment and intersection tests, nearest-coordinate lookup and JSON
 * output.
 */
package com.esri.apps.asal.geometry

interface Geometry {

    val extent: Envelope

    val spatialReference: SpatialReference

    val isEmpty: Boolean

    fun project(spatialReference: SpatialReference): Geometry?

    fun densifyIfHasCurves(maxDelta: Double = 50.0): Geometry

    fun getBuffer(distanceSpatialReferenceUnit: Double): Polygon

    /**
     * maxDeviation defaults to the buffer distance itself, so a 100 m buffer allows 100 m
     * deviation unless a smaller value is passed.
     */
    fun getGeodeticBuffer(
        distanceMeters: Double,
        maxDeviation: Double = distanceMeters,
    ): Polygon

    fun contains(otherGeometry: Geometry): Boolean

    fun intersects(otherGeometry: Geometry): Boolean

    data class ProximityResult(
        val coordinate: Point
    )

    fun findNearestCoordinate(point: Point): ProximityResult

    fun toJson(): String
}
