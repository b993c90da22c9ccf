/*
 * Gives a Viewpoint's center as the center of its target geometry's extent, or null if either is
 * missing.
 */
package com.esri.apps.mapping

import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.mapping.Viewpoint

val Viewpoint.center: Point?
    get() = targetGeometry?.extent?.center
