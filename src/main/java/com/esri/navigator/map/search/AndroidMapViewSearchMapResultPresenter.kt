/*
 * Shows search results on a map: coordinate and place results become picture-marker graphics in a
 * graphics overlay, and feature results are selected on their feature layers. Each public call
 * first either wipes the overlay's graphics or only clears selection, then dispatches by result
 * type. Graphic creation and feature selection run in GlobalScope coroutines, so they finish after
 * the call returns and in no fixed order. The two marker symbols are built on first use and cached
 * in fields. If clearing the overlay throws, the overlay is swapped on the map for a new one,
 * which later calls use.
 */
package com.esri.navigator.map.search

import android.graphics.drawable.BitmapDrawable

import com.esri.apps.androidcomponents.drawable.toBitmapDrawable
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.InteractiveMap
import com.esri.apps.asalquartz.await
import com.esri.apps.core.collections.emptyToNull
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.layers.FeatureLayer
import com.esri.arcgisruntime.layers.GroupLayer
import com.esri.arcgisruntime.layers.Layer
import com.esri.arcgisruntime.layers.LayerContent
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol
import com.esri.arcgisruntime.symbology.Symbol

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AndroidMapViewSearchMapResultPresenter(
    private val interactiveMap: InteractiveMap,
    private val layers: List<Layer>,
    private var graphicsOverlay: GraphicsOverlay,
    private val resourceProvider: ResourceProvider,
    private val coordinateDrawableResId: Int,
    private val placeDrawableResId: Int
): MapViewSearchMapResultPresenter {

    override fun showResult(
        searchMapResult: SearchMapResult,
        isClearCurrentResults: Boolean
    ) {
        // Clearing empties the overlay but keeps feature selections; otherwise graphics stay but
        // are deselected and every layer's feature selection is cleared.
        if (isClearCurrentResults) clearAllGraphicResults() else clearSelection()

        when (searchMapResult) {
            is SearchMapResult.Coordinate -> showCoordinateResults(listOf(searchMapResult))
            is SearchMapResult.Feature -> selectFeatureResults(listOf(searchMapResult), isClearCurrentResults)
            is SearchMapResult.Place -> showPlaceResults(listOf(searchMapResult), true)
            else -> {}
        }
    }

    /**
     * Only coordinate and place results are drawn here; feature results in the list are not
     * handled.
     */
    override fun showResults(
        searchMapResults: List<SearchMapResult>,
        isClearCurrentResults: Boolean
    ) {
        if (isClearCurrentResults) clearAllGraphicResults() else clearSelection()

        searchMapResults.filterIsInstance<SearchMapResult.Coordinate>()
            .emptyToNull()?.let { searchMapCoordinates ->
                showCoordinateResults(searchMapCoordinates)
            }

        searchMapResults.filterIsInstance<SearchMapResult.Place>()
            .emptyToNull()?.let { placesResults ->
                showPlaceResults(placesResults)
            }
    }

    /**
     * Feature selections are cleared only on top-level FeatureLayers here, not inside group layers
     * as clearSelection does.
     */
    override fun clearResults() {
        clearAllGraphicResults()
        clearAllFeatureResults()
    }

    override fun clearSelection() {
        graphicsOverlay.clearSelection()

        layers.forEach { layer ->
            clearFeatures(layer)
        }
    }

    private fun showCoordinateResults(searchMapResults: List<SearchMapResult.Coordinate>) {
        searchMapResults.forEach { searchMapResult ->
            GlobalScope.launch {
                showCoordinateResult(searchMapResult)
            }
        }
    }

    private suspend fun showCoordinateResult(searchMapResult: SearchMapResult.Coordinate) {
        val geometry = searchMapResult.geometry
        val symbol = getCoordinateSymbol()
        val graphic = createGraphic(geometry, symbol, searchMapResult.uniqueId, searchMapResult.title)
        graphic.isSelected = true

        addGraphic(graphic)
    }

    private fun selectFeatureResults(
        searchMapResults: List<SearchMapResult.Feature>,
        isClearCurrentResults: Boolean
    ) {
        // With the clearSelection call in showResult, feature selections are cleared on both paths
        // before the new feature is selected.
        if (isClearCurrentResults) {
            layers.forEach { layer ->
                clearFeatures(layer)
            }
        }

        searchMapResults.forEach {
            // Results whose layer content is not a FeatureLayer are skipped.
            GlobalScope.launch {
                (it.layerContent as? FeatureLayer)?.selectFeature(it.feature)
            }
        }
    }

    /**
     * Walks group layers depth first, so nested feature layers are cleared too; other layer types
     * are ignored.
     */
    private fun clearFeatures(layerContent: LayerContent) {
        layerContent.performOperationOnLayerContent(
            performOnFeatureLayer = { it.clearSelection() },
            performOnGroupLayer = { it.layers.forEach { layer -> clearFeatures(layer) }}
        )
    }

    private fun showPlaceResults(
        searchMapResults: List<SearchMapResult.Place>,
        isSelected: Boolean = false
    ) {
        searchMapResults.forEach { searchMapResult ->
            GlobalScope.launch {
                showPlaceResult(searchMapResult, isSelected)
            }
        }
    }

    private suspend fun showPlaceResult(searchMapResult: SearchMapResult.Place, isSelected: Boolean) {
        val createPlaceGraphic: suspend () -> Graphic = {
            val geometry = searchMapResult.geometry
            createGraphic(geometry, getPlaceSymbol(), searchMapResult.uniqueId, searchMapResult.title)
        }

        // Reuse an existing graphic for this result; on any failure add a fresh one
        val graphic = try {
            // The list is copied before searching, and a graphic whose uniqueId matches is reused;
            // showing place "p1" twice finds the first marker and only updates its selection, so
            // no duplicate is added.
            graphicsOverlay.graphics.toList()
                .firstOrNull { it.attributes[UNIQUE_ID_KEY] == searchMapResult.uniqueId }
                ?: createPlaceGraphic().also {
                    addGraphic(it)
                }
        } catch (throwable: Throwable) {
            // Any failure while searching falls back to adding a new graphic.
            createPlaceGraphic().also {
                addGraphic(it)
            }
        }

        // Set on reused graphics too, so a repeated place takes the selection state of the latest
        // call.
        graphic.isSelected = isSelected
    }

    private fun createGraphic(
        geometry: Geometry, symbol: Symbol, uniqueId: String, title: String
    ): Graphic {
        // The uniqueId attribute is what showPlaceResult matches on to find an existing graphic.
        return Graphic(geometry, mapOf(
            UNIQUE_ID_KEY to uniqueId,
            TITLE_ID_KEY to title
        ), symbol)
    }

    private fun addGraphic(graphic: Graphic) {
        // A failed add is swallowed, so the graphic is simply not shown.
        try {
            graphicsOverlay.graphics.add(graphic)
        } catch (throwable: Throwable) {
            // Error Given When Trying to Add a Graphic to Graphics Overlay
        }
    }

    private fun clearAllFeatureResults() {
        layers.filterIsInstance<FeatureLayer>().forEach {
            GlobalScope.launch {
                it.clearSelection()
            }
        }
    }

    private fun clearAllGraphicResults() {
        try {
            graphicsOverlay.graphics.clear()
        } catch (throwable: Throwable) {
            // Error Given When Trying to Clear Graphics Overlay
            (interactiveMap.graphicsOverlays as MutableList).remove(graphicsOverlay)
            graphicsOverlay = GraphicsOverlay()
            (interactiveMap.graphicsOverlays as MutableList).add(graphicsOverlay)
        }
    }

    private fun LayerContent.performOperationOnLayerContent(
        performOnFeatureLayer: (FeatureLayer) -> Unit,
        performOnGroupLayer: (GroupLayer) -> Unit
    ) {
        // Layers that are neither feature nor group layers get no action.
        when (this) {
            is FeatureLayer -> performOnFeatureLayer(this)
            is GroupLayer -> performOnGroupLayer(this)
        }
    }

    private suspend fun getCoordinateSymbol(): Symbol {
        // The first call builds the symbol from the drawable and awaits its async creation; later
        // calls return the cached one.
        coordinateSymbol?.let { return it }
        coordinateSymbol =
            PictureMarkerSymbol.createAsync(getBitmapDrawable(coordinateDrawableResId)).await()
        return coordinateSymbol!!
    }

    private suspend fun getPlaceSymbol(): Symbol {
        placeSymbol?.let { return it }
        placeSymbol =
            PictureMarkerSymbol.createAsync(getBitmapDrawable(placeDrawableResId)).await()
        return placeSymbol!!
    }

    /**
     * Null when the resource provider returns no drawable.
     */
    private fun getBitmapDrawable(drawableResId: Int): BitmapDrawable? {
        return resourceProvider.getDrawable(drawableResId)
            ?.toBitmapDrawable()
    }

    /**
     * Cached marker symbols, null until first requested.
     */
    private var coordinateSymbol: Symbol? = null
    private var placeSymbol: Symbol? = null

    companion object {
        /**
         * Attribute keys stored on every graphic created here.
         */
        private const val UNIQUE_ID_KEY = "uniqueId"
        private const val TITLE_ID_KEY = "title"
    }
}
