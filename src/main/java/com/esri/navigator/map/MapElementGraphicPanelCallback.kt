/*
 * Callback for a change in details-card visibility that puts the element's runtime graphic onto a
 * graphics overlay.
 */
package com.esri.navigator.map

import com.esri.apps.asal.map.MapElement
import com.esri.apps.asalquartz.map.AndroidQuartzMapElementGraphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay

internal class MapElementGraphicPanelCallback(
    private val mapElement: MapElement.Graphic?,
    private val graphicsOverlay: GraphicsOverlay
) :
    (Any, Boolean) -> Unit {

    override fun invoke(sender: Any, isDetailsCardVisible: Boolean) {
        (mapElement as AndroidQuartzMapElementGraphic).runtimeGraphic.run {
            val containsGraphic = this@MapElementGraphicPanelCallback.graphicsOverlay.graphics.contains(this)

            // The graphic is added only when the card is shown and the overlay lacks it, so
            // repeated calls never duplicate it; a false flag leaves the overlay unchanged.
            if (isDetailsCardVisible && !containsGraphic)
                this@MapElementGraphicPanelCallback.graphicsOverlay.graphics.add(this)
        }
    }
}
