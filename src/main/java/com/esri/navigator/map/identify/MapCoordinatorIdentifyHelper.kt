/*
 * Turns an identify result into screens: it clears the previous selection, counts hits across both
 * the layer and graphics result maps, and then shows nothing for zero hits, a detail screen for
 * exactly one, or a list for more. Selecting an item in the list leads back to the same detail
 * path. Each detail screen's content handle drives map selection, so visible content selects its
 * element and hidden content deselects it. Call-to-action clicks from any detail coordinator are
 * re-raised on the public directions event, and each viewpoint change is launched as a coroutine
 * after the detail coordinator starts.
 */
package com.esri.navigator.map.identify

import com.esri.apps.androidmapelementui.MapElementDetailCoordinator
import com.esri.apps.androidmapelementui.MapElementListCoordinator
import com.esri.apps.androidmapelementui.MapElementSelectionStateManager
import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.map.MapElement
import com.esri.apps.asal.map.MapElement.Feature
import com.esri.apps.asal.map.MapElement.Graphic
import com.esri.apps.asal.map.MapGraphics
import com.esri.apps.asal.map.MapLayer
import com.esri.apps.asalcomponents.map.identify.IdentifyResult
import com.esri.apps.content.ContentHandle
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.ViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Coordinates displaying identify results, and subscribes to events resulting from user interactions with them. */
class MapCoordinatorIdentifyHelper(
    private val showContent: (ViewModel, requestId: Int?) -> ContentHandle,
    private val mapElementSelectionStateManager: MapElementSelectionStateManager,
    internal val identifyResultViewpointChanger: IdentifyResultViewpointChanger,
    private val createMapElementListCoordinatorDependencies:((ViewModel, Int?) -> ContentHandle, IdentifyResult) -> MapElementListCoordinator.Dependencies,
    private val createMapElementDetailCoordinatorDependenciesForMapLayer: ((ViewModel, Int?) -> ContentHandle, MapLayer?, Feature) -> MapElementDetailCoordinator.Dependencies,
    private val createMapElementDetailCoordinatorDependenciesForMapGraphics: ((ViewModel, Int?) -> ContentHandle, MapGraphics, Graphic) -> MapElementDetailCoordinator.Dependencies
) {

    /** The currently shown map element list coordinator, or null. */
    private var currentMapElementListCoordinator: MapElementListCoordinator? = null
    /**
     * Private raisable side of the directions event; only the call-to-action subscription in
     * showMapElementDetailCoordinator raises it, passing on the sender and the name/point pair
     * unchanged.
     */
    private val _requestDirectionsToMapElementEvent = RaisableEventImpl<Pair<String, Point>>()
    /**
     * Exposed as a plain Event so outside code can subscribe to directions requests but cannot
     * raise them.
     */
    val requestDirectionsToMapElementEvent = _requestDirectionsToMapElementEvent as Event<Pair<String, Point>>

    /**
     * Handles successful identify attempt by showing results as a summary list or detail screen,
     * subscribing to result list events, and responding to result detail view model events.
     */
    fun onIdentifySuccess(identifyResult: IdentifyResult) {
        // Selection and the list reference are cleared before counting, so highlights from an
        // earlier result are removed even when this result is empty and the method returns early.
        mapElementSelectionStateManager.deselectAllMapElements()
        currentMapElementListCoordinator = null
        // Counts individual elements, not map keys: a layer with three features plus a graphics
        // overlay with an empty list gives 3, so the summary list is shown.
        val resultCount = getResultCount(identifyResult)
        when (resultCount) {
            0 -> return
            1 -> showResultDetail(identifyResult)
            else -> showResultSummaries(identifyResult)
        }
    }

    private fun getResultCount(identifyResult: IdentifyResult): Int {
        val mapGraphicCount = getMapGraphicResultCount(identifyResult)
        val mapLayerCount = getMapLayerResultCount(identifyResult)
        return mapLayerCount + mapGraphicCount
    }

    /** Shows just one result. */
    private fun showResultDetail(identifyResult: IdentifyResult) {
        // With a total of one, exactly one of the two counts is 1 and the other is 0, so testing
        // the layer count alone decides which map holds the element. The non-null assertion holds
        // because a count of 1 needs a non-null map.
        if (getMapLayerResultCount(identifyResult) == 1) {
            val mapLayerResults = identifyResult.mapLayerResults!!
            // Keys whose list is null or empty are skipped, so first finds the single key that
            // actually holds the feature.
            val mapLayer: MapLayer = mapLayerResults.keys.first { key -> mapLayerResults[key]?.isNotEmpty() == true }
            val mapFeature: Feature = mapLayerResults.getValue(mapLayer).first()
            showDetail(mapLayer, mapFeature)
        } else {
            val mapGraphicResults = identifyResult.mapGraphicResults!!
            val mapGraphics: MapGraphics = mapGraphicResults.keys.first { key -> mapGraphicResults[key]?.isNotEmpty() == true }
            // The assertion cannot fail here, because the key was just chosen for having a
            // non-empty list.
            val mapGraphic: Graphic = mapGraphicResults[mapGraphics]!!.first()
            showDetail(mapGraphics, mapGraphic)
        }
    }

    private fun getMapLayerResultCount(identifyResult: IdentifyResult) : Int {
        // A null map counts as 0, and empty lists add nothing once all lists are flattened
        // together.
        return identifyResult.mapLayerResults?.flatMap { entry -> entry.value }?.count() ?: 0
    }

    private fun getMapGraphicResultCount(identifyResult: IdentifyResult) : Int {
        return identifyResult.mapGraphicResults?.flatMap { entry -> entry.value }?.count() ?: 0
    }

    /** Shows summary list of results. */
    private fun showResultSummaries(identifyResult: IdentifyResult) {
        val mapElementListCoordinator = MapElementListCoordinator(
            createMapElementListCoordinatorDependencies(showContent, identifyResult)
        )
        with(mapElementListCoordinator) {
            // Each pick from the list opens a detail screen on top of it; the list coordinator
            // itself is not stopped here.
            selectMapElementFeatureEvent.subscribe { _, (mapLayer, mapFeature) ->
                showDetail(mapLayer, mapFeature)
            }
            selectMapElementGraphicEvent.subscribe { _, (mapGraphics, mapGraphic) ->
                showDetail(mapGraphics, mapGraphic)
            }
        }
        // Held until the next onIdentifySuccess sets it back to null; nothing else in this class
        // reads it.
        currentMapElementListCoordinator = mapElementListCoordinator
        mapElementListCoordinator.start()
    }

    /** Shows detail representation of the given map element and updates the viewpoint to it. */
    private fun showDetail(mapLayer: MapLayer?, mapElement: Feature) {
        // The showContent wrapper passed to the factory routes content creation through
        // showMapElementDetailContent, so the handle it produces is tied to this feature's
        // selection state.
        showMapElementDetailCoordinator(
            createMapElementDetailCoordinatorDependenciesForMapLayer(
                { viewModel, requestId -> showMapElementDetailContent(mapElement, viewModel, requestId) },
                mapLayer,
                mapElement
            )
        )
        // GlobalScope ties the viewpoint update to no lifecycle, so it runs after this method
        // returns and can finish after a later detail has been shown.
        GlobalScope.launch {
            identifyResultViewpointChanger.updateViewpoint(mapElement)
        }
    }

    /** Shows detail representation of the given map element and updates the viewpoint to it. */
    private fun showDetail(mapGraphics: MapGraphics, mapGraphic: Graphic) {
        showMapElementDetailCoordinator(
            createMapElementDetailCoordinatorDependenciesForMapGraphics(
                { viewModel, requestId -> showMapElementDetailContent(mapGraphic, viewModel, requestId) },
                mapGraphics,
                mapGraphic
            )
        )
        GlobalScope.launch {
            identifyResultViewpointChanger.updateViewpoint(mapGraphic)
        }
    }

    /** Creates and starts a map element detail coordinator, and subscribes to its events. */
    private fun showMapElementDetailCoordinator(dependencies: MapElementDetailCoordinator.Dependencies) {
        val mapElementDetailCoordinator = MapElementDetailCoordinator(dependencies)
        with(mapElementDetailCoordinator) {
            // Every detail coordinator created gets this forwarding subscription, so directions
            // requests from any detail reach the single public event.
            callToActionClickEvent.subscribe { sender, destinationData ->
                _requestDirectionsToMapElementEvent.raise(sender, destinationData)
            }
        }
        mapElementDetailCoordinator.start()
    }

    private fun showMapElementDetailContent(
        mapElement: MapElement,
        viewModel: ViewModel,
        requestId: Int?
    ): ContentHandle {
        // The same handle is returned to the caller after the visibility subscription is attached,
        // so the caller and the selection logic share it.
        val contentHandle = showContent(viewModel, requestId)
        contentHandle.contentVisibilityChangeEvent.subscribe { _, contentVisibility ->
            if (contentVisibility) {
                // Selection follows visibility: showing the content selects the element and hiding
                // it deselects it, and this class never removes the subscription.
                mapElementSelectionStateManager.selectMapElement(mapElement)
            } else {
                mapElementSelectionStateManager.deselectMapElement(mapElement)
            }
        }
        return contentHandle
    }

    /** Called when an identify attempt fails; the error is ignored. */
    fun onIdentifyError(error: Throwable) {
    }

}
