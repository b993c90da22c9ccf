package com.esri.apps.mapdatatransfer.download.tilecounter

import android.net.Uri

import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer

/**
 * Keyed by the source URI, falling back to the layer name when the layer has no source info or
 * URI.
 */
internal val ArcGISVectorTiledLayer.key: String
    get() = sourceInfo?.uri ?: name

internal fun minimumArea(extent1: Envelope?, extent2: Envelope?): Envelope? {
    return when {
        // Returns the smaller of two extents; on equal area the second wins, and a null extent
        // yields the other.
        extent1 != null && extent2 != null -> when (GeometryEngine.area(extent1) >= GeometryEngine.area(extent2)) {
            true -> extent2
            else -> extent1
        }
        extent1 != null                    -> extent1
        else                               -> extent2
    }
}

internal val ArcGISVectorTiledLayer.tileMapUri: Uri?
    get() {
        val serviceUri = sourceInfo.uri?.let { Uri.parse(it) } ?: return null
        val levelsSegments = serviceUri.pathSegments?.toMutableList() ?: return null
        // Remove any trailing filenames or keywords
        val filesKeywords = listOf("root.json", "styles", "resources")
        // Strips trailing file or keyword segments, case-insensitively, so
        // "…/VectorTileServer/resources/styles/root.json" reduces to "…/VectorTileServer".
        while ((levelsSegments.isNotEmpty() && filesKeywords.contains(levelsSegments.last().toLowerCase()))) {
            levelsSegments.removeAt(levelsSegments.lastIndex)
        }
        // A URI made only of those keywords has no service path to build on.
        if (levelsSegments.isEmpty()) {
            return null
        }
        return serviceUri.buildUpon().apply {
            levelsSegments.forEachIndexed { i, level ->
                if (i == 0) path(level)
                else        appendPath(level)
            }
            appendPath("tilemap")
        }.build()
    }
