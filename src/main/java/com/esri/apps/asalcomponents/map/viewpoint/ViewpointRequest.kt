/*
 * Bundles a geometry, its viewpoint and optional scale bounds with an optional scale-visibility
 * check supplied through the public constructor.
 */
package com.esri.apps.asalcomponents.map.viewpoint

import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.mapping.Viewpoint

data class ViewpointRequest private constructor(
    val geometry: Geometry,
    val viewpoint : Viewpoint,
    val minScale: Double? = null,
    val maxScale: Double? = null) {

    /**
     * This is not a primary-constructor property, so equals, hashCode and copy ignore it, and a
     * copy has no callback.
     */
    private var isVisibleAtScaleCallback: ( (scale: Double) -> Boolean)? = null

    /**
     * Returns whether the request is visible at the given scale; true when no callback is set.
     */
    fun isVisibleAtScale(scale: Double): Boolean {
        // A null callback means every scale is visible, so isVisibleAtScale(5000.0) returns true.
        return isVisibleAtScaleCallback?.let { it(scale) } ?: true
    }

    constructor(
        geometry: Geometry,
        viewpoint: Viewpoint,
        minScale: Double? = null,
        maxScale: Double? = null,
        isVisibleAtScaleCallback: ((scale: Double) -> Boolean)? = null) :

            this(geometry, viewpoint, minScale, maxScale){
                this.isVisibleAtScaleCallback = isVisibleAtScaleCallback
            }
}
