/*
 * Point geometry with x, y and optional z and m; copy defaults every argument to this point's own
 * value, so callers change only what they pass.
 */
package com.esri.apps.asal.geometry

interface Point: Geometry {

    val hasZ: Boolean

    val x: Double

    val y: Double

    val z: Double?

    val m: Double?

    override fun project(spatialReference: SpatialReference): Point?

    fun copy(
        x: Double = this.x,
        y: Double = this.y,
        z: Double? = this.z,
        m: Double? = this.m,
        spatialReference: SpatialReference = this.spatialReference
    ): Point

    fun getGeodeticDistanceMeters(otherPoint: Point): Double
}
