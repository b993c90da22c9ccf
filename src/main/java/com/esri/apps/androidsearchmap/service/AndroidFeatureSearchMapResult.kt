/*
 * Adapts a runtime Feature into a SearchMapResult.Feature: geometry and attributes are read from
 * the wrapped feature on every access, and the symbol image comes from the supplied suspend
 * lambda, invoked anew on each call.
 */
package com.esri.apps.androidsearchmap.service

import android.graphics.Bitmap
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.layers.LayerContent

class AndroidFeatureSearchMapResult(
    override val layerContent: LayerContent,
    override val title: String,
    override val feature: com.esri.arcgisruntime.data.Feature,
    private val getSymbolImage: suspend () -> Bitmap?
) : SearchMapResult.Feature() {

    override val geometry: Geometry
        get() = feature.geometry
    override val attributes: Map<String, Any>
        get() = feature.attributes
    override suspend fun getSymbolImage(): Bitmap? = getSymbolImage.invoke()
}
