/*
 * Operations across geometries: merging their extents, and projecting with an optional datum
 * transformation.
 */
package com.esri.apps.asal.geometry

interface GeometryEngine {
    fun combineExtents(geometries: Iterable<Geometry>): Envelope?

    fun project(geometry: Geometry, outputSpatialReference: SpatialReference, datumTransformation: DatumTransformation? = null): Geometry
}
