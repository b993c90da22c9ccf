/*
 * Wraps a runtime Multipoint. Its points are rewrapped as new point objects on every access. Its
 * spatial reference is read from the point collection on each call, in place of the base class's
 * lazy value. createGeometry casts results back to Multipoint.
 */
package com.esri.apps.asalquartz.geometry

import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.geometry.SpatialReference
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.Multipoint

internal class AndroidQuartzMultipoint(
        internal val runtimeMultipoint: Multipoint
): AndroidQuartzGeometry(runtimeMultipoint), com.esri.apps.asal.geometry.Multipoint {

    override val points: Collection<Point>
        get() = runtimeMultipoint.points.map { AndroidQuartzPoint(it) }

    override val spatialReference: SpatialReference
        get() {
            val repr = runtimeMultipoint.points.spatialReference
            return AndroidQuartzSpatialReference(repr)
        }

    override fun createGeometry(runtimeGeometry: Geometry): com.esri.apps.asal.geometry.Geometry {
        return AndroidQuartzMultipoint(runtimeGeometry as Multipoint)
    }
}
