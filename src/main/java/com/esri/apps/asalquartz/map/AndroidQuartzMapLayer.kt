/*
 * Adapts a runtime layer content node to the map layer interface, reading its name live on each
 * access.
 */
package com.esri.apps.asalquartz.map

import android.content.Context

import com.esri.apps.asal.map.MapLayer
import com.esri.arcgisruntime.layers.LayerContent

internal class AndroidQuartzMapLayer(
    val runtimeLayer: LayerContent,
    private val context: Context,
    override val parentMapLayer: MapLayer? = null
) : MapLayer {

    override val name
        get() = runtimeLayer.name

    /**
     * Built once, on first access; each child wrapper gets this layer as its parent.
     */
    override val childMapLayers: Collection<MapLayer> by lazy {
        runtimeLayer.subLayerContents.map { AndroidQuartzMapLayer(it, context, this) }
    }
}
