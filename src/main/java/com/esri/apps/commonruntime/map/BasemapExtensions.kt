/*
 * Sets one max scale on every top-level base and reference layer, and takes the basemap's spatial
 * reference from its first base layer.
 */
package com.esri.apps.commonruntime.map

import com.esri.arcgisruntime.geometry.SpatialReference
import com.esri.arcgisruntime.mapping.Basemap

fun Basemap.setMaxScale(maxScale: Double) {
    baseLayers?.forEach { layer ->
        layer.maxScale = maxScale
    }

    referenceLayers?.forEach { layer ->
        layer.maxScale = maxScale
    }
}

val Basemap.spatialReference: SpatialReference?
    get() {
        return baseLayers?.firstOrNull()?.spatialReference
    }
