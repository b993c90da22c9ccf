/*
 * Folds the full extents of a layer list into one geometry, projecting each extent into the
 * running result's spatial reference, and looks up a layer by its id.
 */
package com.esri.apps.commonruntime.map

import android.util.Log
import com.esri.apps.legacy.utils.StringUtils
import com.esri.arcgisruntime.ArcGISRuntimeException
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.layers.Layer
import com.esri.arcgisruntime.mapping.LayerList

fun LayerList.calculateFullExtent(initialExtent: Geometry?): Geometry? {
    var envelope = initialExtent

    map { it.fullExtent }.filterNotNull().forEach { layerEnvelope ->
        try {
            // With no initial extent, the first non-null layer extent is taken as-is, and later
            // extents are unioned into it.
            envelope = envelope?.let { env ->
                // if the spatial reference isn't the same, reproject the geometry
                if (env.spatialReference != layerEnvelope.spatialReference) {
                    GeometryEngine.union(
                        env,
                        GeometryEngine.project(
                            layerEnvelope,
                            env.spatialReference
                        )
                    )
                }
                // Otherwise, calculate the union of the envelopes (skipping over any operational layers that don't have an extent)
                else {
                    GeometryEngine.union(env, layerEnvelope)
                }
            } ?: layerEnvelope
        } catch (e: ArcGISRuntimeException) {
            // A failed projection or union is logged, and that layer is skipped while the previous
            // envelope is kept.
            Log.e("LayerList", "error calculating layer list full extent", e)
        }
    }

    return envelope
}

/**
 * A null or blank id returns null without searching; otherwise the first matching layer is
 * returned.
 */
fun LayerList.find(id: String?): Layer? = if (id?.isNotBlank() == true) {
    find { StringUtils.areEqual(it.id, id) }
} else null
