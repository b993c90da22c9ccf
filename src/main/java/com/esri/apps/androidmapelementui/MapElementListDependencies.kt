package com.esri.apps.androidmapelementui

import com.esri.apps.asal.map.MapElement
import com.esri.apps.asal.map.MapGraphics
import com.esri.apps.content.ContentHandle
import com.esri.apps.mvvm.ViewModel

/**
 * Android implementation of [MapElementListCoordinator.Dependencies]. Creates view models for
 * presenting list of supplied map elements in the Android UI. Supports navigating to map detail view.
 */
class MapElementListDependencies(
    private val factory: MapElementCoordinatorDependenciesFactory,
    private val mapLayerResults: List<MapElement.Feature>?,
    private val mapGraphicResults: Map<MapGraphics, List<MapElement.Graphic>>?,
    override val showContent: (ViewModel, Int) -> ContentHandle
) : MapElementListCoordinator.Dependencies {

    /**
     * The count view model is created first and passed to the list view model. The list view model
     * is then registered back on the count view model, so each holds the other.
     */
    override fun createMapElementListViewModel() =
        MapElementCountViewModel()
            .run {
                // Reverse geocoding and subtitles are delegated to the factory through lambdas, so
                // they are resolved each time they are called rather than when the list is built.
                MapElementListViewModel(factory.resourceProvider, this, mapLayerResults, mapGraphicResults, factory.mapElementInfoChangedEvent, { point -> factory.getReverseGeocodeResultValues(point) }, { feature -> factory.elementListSubtitleProvider.getSubtitle(feature) })
                .also { mapElementListViewModel = it }
            }
}
