package com.esri.apps.androidmapelementui

import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.geometry.Point

/**
 * The point a map element stands at: a point is itself, any other geometry gives the centre of its
 * extent.
 */
internal fun Geometry.toPoint(): Point? = this as? Point ?: extent.center
