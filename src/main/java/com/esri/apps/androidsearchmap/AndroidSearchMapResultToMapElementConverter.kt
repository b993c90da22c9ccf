/*
 * Turns search results into map elements. Place and coordinate results become a red picture-marker
 * pin graphic at the result's geometry, titled by the result and tagged with attributes. Feature
 * results wrap their existing feature and layer content. The public convert picks a private
 * overload by subtype. The pin path suspends while the marker symbol is built, so callers must run
 * it in a coroutine.
 */
package com.esri.apps.androidsearchmap

import android.content.Context
import android.graphics.drawable.BitmapDrawable

import com.esri.apps.androidcomponents.drawable.toBitmapDrawable
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidsearchmap.service.AndroidFeatureSearchMapResult
import com.esri.apps.asal.map.MapElement
import com.esri.apps.asalquartz.await
import com.esri.apps.asalquartz.map.AndroidQuartzMapElementFeature
import com.esri.apps.asalquartz.map.AndroidQuartzMapElementGraphic
import com.esri.apps.asalquartz.map.AndroidQuartzMapLayer
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol
import com.esri.arcgisruntime.symbology.Symbol

class AndroidSearchMapResultToMapElementConverter(context: Context, resourceProvider: ResourceProvider) {

    private val context = context
    private val resourceProvider = resourceProvider

    suspend fun convert(searchMapResult: SearchMapResult): MapElement? {
        // Only the Place, Feature and Coordinate subtypes are handled; any other result throws a
        // RuntimeException rather than returning null.
        when (searchMapResult) {
            is SearchMapResult.Place -> return convert(searchMapResult)
            is SearchMapResult.Feature -> return convert(searchMapResult)
            is SearchMapResult.Coordinate -> return convert(searchMapResult)
            else -> throw RuntimeException("Cannot convert ${javaClass.canonicalName} to MapElement")
        }
    }

    private suspend fun convert(searchMapResult: SearchMapResult.Coordinate): MapElement? {
        val geometry = searchMapResult.geometry
        val redPinGraphic = getRedPinGraphic(geometry)
        val redPinMapElementGraphic = AndroidQuartzMapElementGraphic(context, redPinGraphic, searchMapResult.title)
        // The attributes are written after the element is built, onto the same graphic the element
        // holds.
        redPinGraphic.attributes["type"] = searchMapResult.typeName
        redPinGraphic.attributes["typeLabel"] = resourceProvider.getString(R.string.coordinates_type_title)
        return redPinMapElementGraphic
    }

    private fun convert(searchMapResult: SearchMapResult.Feature): MapElement {
        // This smart cast requires every Feature result to be an AndroidFeatureSearchMapResult;
        // any other Feature implementation throws ClassCastException here.
        searchMapResult as AndroidFeatureSearchMapResult
        // No pin is created; the result's own feature is shown through a layer wrapper built from
        // its layer content.
        return AndroidQuartzMapElementFeature(context, searchMapResult.feature, AndroidQuartzMapLayer(searchMapResult.layerContent, context, null))
    }

    private suspend fun convert(searchMapResult: SearchMapResult.Place): MapElement? {
        val geometry = searchMapResult.geometry
        val redPinGraphic = getRedPinGraphic(geometry)
        val redPinMapElementGraphic = AndroidQuartzMapElementGraphic(context, redPinGraphic, searchMapResult.title)
        redPinGraphic.attributes["placeType"] = searchMapResult.placeType
        redPinGraphic.attributes["address"] = searchMapResult.address
        return redPinMapElementGraphic
    }

    private suspend fun getRedPinGraphic(geometry: Geometry): Graphic {
        // A fresh symbol is created for every pin; none is cached between calls.
        val symbol = getRedPinSymbol()
        return Graphic(geometry, symbol)
    }

    private suspend fun getRedPinSymbol(): Symbol {
        // The symbol is created asynchronously from the pin drawable, and await suspends until it
        // is ready.
        val createAsync = PictureMarkerSymbol.createAsync(getRedPinBitmapDrawable())
        return createAsync.await()
    }

    private fun getRedPinBitmapDrawable(): BitmapDrawable? {
        return context.resources.getDrawable(R.drawable.pin_red).toBitmapDrawable()
    }
}
