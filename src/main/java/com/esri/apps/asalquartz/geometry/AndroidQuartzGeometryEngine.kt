/*
 * Implements the shared GeometryEngine interface on top of the ArcGIS Runtime engine. Each method
 * unwraps wrapper arguments into runtime objects, calls the runtime GeometryEngine, and rewraps
 * the result as a wrapper.
 */
package com.esri.apps.asalquartz.geometry

import com.esri.apps.asal.geometry.Envelope
import com.esri.apps.asal.geometry.GeometryEngine

class AndroidQuartzGeometryEngine: GeometryEngine {
    override fun combineExtents(geometries: Iterable<com.esri.apps.asal.geometry.Geometry>): Envelope? {
        // Any element that is not an AndroidQuartzGeometry throws ClassCastException. A null
        // combined extent is passed on as null.
        val runtimeGeometries = geometries.map { (it as AndroidQuartzGeometry).runtimeGeometry }

        return com.esri.arcgisruntime.geometry.GeometryEngine.combineExtents(runtimeGeometries)?.let {
            AndroidQuartzEnvelope(it)
        }
    }

    override fun project(geometry: com.esri.apps.asal.geometry.Geometry, outputSpatialReference: com.esri.apps.asal.geometry.SpatialReference, datumTransformation: com.esri.apps.asal.geometry.DatumTransformation?): com.esri.apps.asal.geometry.Geometry {

        // The argument types are checked up front, so inputs from another implementation fail with
        // IllegalArgumentException instead of a cast error.
        if (geometry !is AndroidQuartzGeometry) {
            throw IllegalArgumentException("The geometry must be an AndroidQuartzGeometry")
        }

        if (outputSpatialReference !is AndroidQuartzSpatialReference) {
            throw IllegalArgumentException("The outputSpatialReference must be an AndroidQuartzSpatialReference")
        }

        if (datumTransformation != null && datumTransformation !is AndroidQuartzGeographicDatumTransformation) {
            throw IllegalArgumentException("The outputSpatialReference must be an AndroidQuartzSpatialReference")
        }


        // Shadows the parameter with a typed nullable value, so a null transformation lets the
        // runtime project without one.
        val datumTransformation = datumTransformation as? AndroidQuartzGeographicDatumTransformation


        val runtimeDatumTransformation = datumTransformation?.runtimeDatumTransformation

        val runtimeGeometry = com.esri.arcgisruntime.geometry.GeometryEngine.project(geometry.runtimeGeometry, outputSpatialReference.runtimeSpatialReference, runtimeDatumTransformation)
        // Throws if the runtime returns a geometry type that fromRuntimeType does not map.
        return AndroidQuartzGeometry.fromRuntimeType(runtimeGeometry)
    }
}
