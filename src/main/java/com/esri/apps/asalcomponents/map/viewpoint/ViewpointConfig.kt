package com.esri.apps.asalcomponents.map.viewpoint

import com.esri.apps.asal.geometry.Envelope
import com.esri.apps.asal.geometry.Point

/**
 * Configuration for setting viewpoint.
 */
data class ViewpointConfig(
    val extent: Envelope? = null,
    val scale: Double? = null,
    val center: Point? = null,
    val rotation: Double? = null
)
