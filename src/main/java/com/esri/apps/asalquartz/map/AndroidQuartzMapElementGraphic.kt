/*
 * Wraps a runtime Graphic as a MapElement.Graphic, passing the optional title to the base class
 * and reading geometry, attributes, selection and symbol directly from the graphic.
 */
package com.esri.apps.asalquartz.map

import android.content.Context
import android.graphics.Bitmap
import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.map.MapElement
import com.esri.apps.asalquartz.geometry.AndroidQuartzGeometry
import com.esri.arcgisruntime.mapping.view.Graphic

class AndroidQuartzMapElementGraphic(
    private val context: Context,
    val runtimeGraphic: com.esri.arcgisruntime.mapping.view.Graphic,
    title: String? = null
) : MapElement.Graphic(title) {

    /**
     * Converted once on first read, so later geometry changes on the graphic are not reflected.
     */
    override val geometry: Geometry? by lazy {
        AndroidQuartzGeometry.fromRuntimeType(runtimeGraphic.geometry)
    }

    override val attributes: Map<String, Any>
        get() = runtimeGraphic.attributes

    override suspend fun isSelected(): Boolean = runtimeGraphic.isSelected

    override fun setSelected(selected: Boolean) {
        runtimeGraphic.isSelected = selected
    }

    /**
     * A graphic with no symbol gives a null swatch.
     */
    override suspend fun getSymbolSwatch(): Bitmap? =
        runtimeGraphic.symbol?.createSwatchAsync(context)
}
