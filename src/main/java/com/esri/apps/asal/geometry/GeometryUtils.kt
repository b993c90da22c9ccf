/*
 * Global GeometryEngine that forwards each call unchanged to the engine installed through
 * initGeometryUtils.
 */
package com.esri.apps.asal.geometry

object GeometryUtils : GeometryEngine {

    /**
     * Must be assigned before any call, or Kotlin throws UninitializedPropertyAccessException on
     * first access.
     */
    internal lateinit var geometryEngine: GeometryEngine

    override fun combineExtents(geometries: Iterable<Geometry>): Envelope? =
        geometryEngine.combineExtents(geometries)

    override fun project(
        geometry: Geometry,
        outputSpatialReference: SpatialReference,
        datumTransformation: DatumTransformation?
    ): Geometry = geometryEngine.project(geometry, outputSpatialReference, datumTransformation)
}
