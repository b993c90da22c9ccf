/*
 * Presents a runtime graphics overlay as a list of map elements. Each runtime graphic is wrapped
 * lazily on first read, and the wrapper is cached so later reads return the same object. A
 * listener on the overlay evicts cached wrappers when their graphics are removed.
 */
package com.esri.apps.asalquartz.map

import android.content.Context

import com.esri.apps.asal.map.MapElement
import com.esri.apps.asal.map.MapGraphics
import com.esri.apps.core.collections.MappedMutableList
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.util.ListChangedEvent

internal class AndroidQuartzMapGraphics(
    private val context: Context,
    runtimeGraphicsOverlay: GraphicsOverlay
) : MapGraphics {

    /**
     * Cache keyed by runtime graphic; writes go through the synchronized helpers below.
     */
    private val graphicsMap = mutableMapOf<Graphic, MapElement.Graphic>()

    override val graphics = MappedMutableList<Graphic, MapElement.Graphic>(
        collectionGetter = runtimeGraphicsOverlay::getGraphics,
        itemRetriever = this::getMapElement,
        runtimeItemRetriever = this::getRuntimeGraphic
    )

    init {
        runtimeGraphicsOverlay.graphics.addListChangedListener {
            // Only removals change the cache; added graphics are wrapped later, when getMapElement
            // first reads them.
            if (it.action == ListChangedEvent.Action.REMOVED)
                for (graphic in it.items)
                    removeFromGraphicsMap(graphic)
        }
    }

    private fun getMapElement(runtimeGraphic: Graphic): MapElement.Graphic
        = graphicsMap[runtimeGraphic] ?: AndroidQuartzMapElementGraphic(context, runtimeGraphic).also {
            addToGraphicsMap(runtimeGraphic, it)
        }

    /**
     * Expects every element written to the list to be an AndroidQuartzMapElementGraphic; any other
     * MapElement.Graphic throws ClassCastException here.
     */
    private fun getRuntimeGraphic(mapElement: MapElement.Graphic): Graphic =
        (mapElement as AndroidQuartzMapElementGraphic).runtimeGraphic


    private fun addToGraphicsMap(runtimeGraphic: Graphic, mapElement: MapElement.Graphic) =
        synchronized(graphicsMap) {
            graphicsMap[runtimeGraphic] = mapElement
        }

    private fun removeFromGraphicsMap(runtimeGraphic: Graphic) =
        synchronized(graphicsMap) {
            graphicsMap.remove(runtimeGraphic)
        }

}
