/*
 * Coordinate system with wkid, wkText, geographic or projected flags, an optional base geographic
 * reference and JSON form.
 */
package com.esri.apps.asal.geometry

interface SpatialReference {

    val baseGeographic: SpatialReference?
    val isGeographic: Boolean
    val isProjected: Boolean
    val wkText: String
    val wkid: Int

    fun toJson(): String
}
