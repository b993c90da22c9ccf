/*
 * Describes a transformation between two spatial references, with its inverse, a name and whether
 * projection engine files are missing.
 */
package com.esri.apps.asal.geometry

interface DatumTransformation {
    val inputSpatialReference: SpatialReference
    val inverse: DatumTransformation
    val isMissingProjectionEngineFiles: Boolean
    val name: String
    val outputSpatialReference: SpatialReference
}
