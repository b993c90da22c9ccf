package com.esri.apps.asalquartz.mapping

import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.mapping.Viewpoint
import com.esri.apps.asalquartz.geometry.AndroidQuartzGeometry

/**
 * AndroidQuartz implementation of abstracted [Viewpoint] interface.
 *
 * @param runtimeViewpoint The underlying platform viewpoint instance this object wraps.
 */
class AndroidQuartzViewpoint(
    internal val runtimeViewpoint: com.esri.arcgisruntime.mapping.Viewpoint
) : Viewpoint {

    override val targetGeometry: Geometry?
        get() {
            // A viewpoint with no target geometry yields null rather than a wrapped empty
            // geometry.
            return runtimeViewpoint.targetGeometry?.let { AndroidQuartzGeometry.fromRuntimeType(it) }
        }

    /**
     * Passed through unchanged from the wrapped runtime viewpoint, with no unit conversion.
     */
    override val targetScale: Double
        get() {
            return runtimeViewpoint.targetScale
        }

    override val rotation: Double
        get() {
            return runtimeViewpoint.rotation
        }

}
