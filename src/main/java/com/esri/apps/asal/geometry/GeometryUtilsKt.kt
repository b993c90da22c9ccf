/*
 * Installs the engine GeometryUtils delegates to; call it before using GeometryUtils.
 */
@file:JvmName("GeometryUtilsKt")

package com.esri.apps.asal.geometry

fun initGeometryUtils(
    geometryEngine: GeometryEngine
) {
    GeometryUtils.geometryEngine = geometryEngine
}
