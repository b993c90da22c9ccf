package com.esri.apps.asal.mapping

import com.esri.apps.asal.geometry.Geometry

/** Represents the location and scale of a [Map] that can be stored and reused. */
interface Viewpoint {

    /** The geometry that determines the part of the map that should be visible to the user.  */
    val targetGeometry: Geometry?

    /** The scale at which to display the viewpoint geometry.  */
    val targetScale: Double

    /** The rotation.  */
    val rotation: Double
}
