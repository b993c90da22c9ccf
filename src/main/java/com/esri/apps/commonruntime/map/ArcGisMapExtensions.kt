/*
 * Derives map-wide values from a map's basemap and operational layers: a combined full extent, the
 * tiled layers of each kind, and a flattened set of basemap layers. The suspend scale constraint
 * loads that flattened set one layer at a time, keeps the layers that loaded, and copies their
 * widest scale range onto the map.
 */
package com.esri.apps.commonruntime.map

import com.esri.apps.asalquartz.awaitLoad
import com.esri.apps.commonruntime.webmap.ApplicationProperties
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.layers.ArcGISTiledLayer
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer
import com.esri.arcgisruntime.layers.GroupLayer
import com.esri.arcgisruntime.layers.Layer
import com.esri.arcgisruntime.loadable.LoadStatus
import com.esri.arcgisruntime.mapping.ArcGISMap

val ArcGISMap?.applicationProperties
    get() = ApplicationProperties.fromMap(this)

/**
 * Basemap extents are folded first, so the first non-null basemap extent fixes the spatial
 * reference that operational extents are projected into.
 */
val ArcGISMap.fullExtent: Geometry?
    get() {
        // calculate full extent of basemap layers
        var envelope: Geometry? = basemap.baseLayers.calculateFullExtent(null)
        // calculate full extent of operational layers
        envelope = operationalLayers.calculateFullExtent(envelope)

        return envelope
    }

val ArcGISMap.rasterTileLayers: Collection<ArcGISTiledLayer>
    get() {
        val basemapExtra = basemap.baseLayers.filterIsInstance<ArcGISTiledLayer>()
        val extra = operationalLayers.filterIsInstance<ArcGISTiledLayer>()
        // Basemap tiled layers come before operational ones, and only top-level layers are
        // checked, not children of group layers.
        return basemapExtra + extra
    }

val ArcGISMap.vectorTileLayers: Collection<ArcGISVectorTiledLayer>
        get() {
            val basemapExtra = basemap.baseLayers.filterIsInstance<ArcGISVectorTiledLayer>()
            val extra = operationalLayers.filterIsInstance<ArcGISVectorTiledLayer>()
            return basemapExtra + extra
        }

val ArcGISMap.allBasemapLayers : Collection<Layer> get() {
    // A set, so a layer reached twice is kept once; reference layers are not included.
    val foundLayers = mutableSetOf<Layer>()
    addLayersRecursive(basemap.baseLayers, foundLayers)
    return foundLayers
}

private fun addLayersRecursive(sourceLayers : List<Layer>, foundLayers : MutableCollection<Layer>){
    sourceLayers.forEach {layer ->
        foundLayers += layer
        // A group layer is added itself and then its children, depth first.
        if (layer is GroupLayer) {
            addLayersRecursive(layer.layers, foundLayers)
        }
    }
}

private suspend fun loadLayers(layers: Collection<Layer>) {
    for (layer in layers) {
        layer.awaitLoad()
    }
}

suspend fun ArcGISMap.constrainMinMaxScalesToBaseLayers() {
    val basemapLayers = allBasemapLayers
    loadLayers(basemapLayers)
    // use the widest min and max scales of the loaded basemap layers
    val loadedLayers = basemapLayers.filter { it.loadStatus == LoadStatus.LOADED }
    // When no basemap layer loaded, the map's scales stay as they were.
    if (loadedLayers.isEmpty()) {
        return
    }
    minScale = loadedLayers.getMinScale()
    maxScale = loadedLayers.getMaxScale()
}

// largest layer min scale, or Double.MAX_VALUE when none is set
private fun Collection<Layer>.getMinScale(): Double {
    val minScale = maxByOrNull { it.minScale }?.minScale
    // For minimum scales of 5e6 and 1e8 the result is 1e8; if the largest is 0 or below, the
    // result is Double.MAX_VALUE.
    return if (minScale == null || minScale <= 0.0) Double.MAX_VALUE else minScale
}

// smallest layer max scale, or Double.MIN_VALUE when none is set
private fun Collection<Layer>.getMaxScale(): Double {
    val maxScale = minByOrNull { it.maxScale }?.maxScale
    return if (maxScale == null || maxScale <= 0.0) Double.MIN_VALUE else maxScale
}
