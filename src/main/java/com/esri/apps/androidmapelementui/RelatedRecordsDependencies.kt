/*
 * Supplies a list coordinator with what it needs to show a related-records list, built from
 * feature results and per-graphics-layer graphic results. The list view model gets the factory's
 * services as lambdas and a layout chooser for related features without geometry. Its header is a
 * summary view model describing the first result element. The header's fields are filled by a
 * coroutine, so they may be set after the view model has already been returned.
 */
package com.esri.apps.androidmapelementui

import com.esri.apps.androidasalquartzcomponents.map.geoelement.AndroidQuartzMapElementRelatedFeature
import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.map.MapElement
import com.esri.apps.asal.map.MapGraphics
import com.esri.apps.asalquartz.map.AndroidQuartzMapElementFeature
import com.esri.apps.content.ContentHandle
import com.esri.apps.mvvm.ViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RelatedRecordsDependencies(
    private val factory: MapElementCoordinatorDependenciesFactory,
    private val mapLayerResults: List<MapElement.Feature>?,
    private val mapGraphicResults: Map<MapGraphics, List<MapElement.Graphic>>?,
    override val showContent: (sender: ViewModel, opaqueData: Int?) -> ContentHandle
) : MapElementListCoordinator.Dependencies {
    override fun isRelatedRecordList() = true

    override fun createMapElementListViewModel(): MapElementListViewModel {
        val headerViewModel = createHeaderViewModel()
        return MapElementListViewModel(
            factory.resourceProvider,
            headerViewModel,
            mapLayerResults,
            mapGraphicResults,
            factory.mapElementInfoChangedEvent,
            { p: Point -> factory.getReverseGeocodeResultValues(p) },
            { f -> factory.elementListSubtitleProvider.getSubtitle(f) },
            getMapElementSummaryViewModelLayoutResId = this::getMapElementSummaryViewModelLayoutResId
        )
    }

    // Related records without a geometry get the related record summary layout
    private fun getMapElementSummaryViewModelLayoutResId(mapElement: MapElement): Int? {
        // An element that is not a related feature, or has no runtime feature, also yields null
        // here and so gets the related record layout too.
        val geoElement = (mapElement as? AndroidQuartzMapElementRelatedFeature)?.runtimeFeature?.geometry
        return if (geoElement == null) R.layout.related_record_results_list_view_geo_element_summary_view_model else null
    }

    private fun createHeaderViewModel(): ViewModel {
        val viewModel = MapElementSummaryViewModel()
        // With no results at all, the header view model is returned with no fields set. The title
        // prefers the feature table name and falls back to the layer name.
        getMapElement()?.let { mapElement ->
            val tableName = getRuntimeFeatureTable(mapElement)?.tableName ?: getMapLayer(mapElement)?.name
            GlobalScope.launch {
                viewModel.title = tableName
                viewModel.detail1 = getDetail(mapElement, tableName)
                viewModel.thumbnailResId = R.drawable.related_record_link_white_24dp
                viewModel.thumbnailTintColorId = R.color.link
            }
        }
        return viewModel
    }

    /**
     * Feature results take priority. Graphics are consulted only when the feature list is null or
     * empty.
     */
    private fun getMapElement() = getMapElement(mapLayerResults) ?: getMapElement(mapGraphicResults)
    private fun getMapElement(mapLayerResults: List<MapElement.Feature>?) = mapLayerResults?.firstOrNull()
    /**
     * Only the first key in the map's iteration order is checked. If that key's list is empty, the
     * result is null even when other keys hold graphics.
     */
    private fun getMapElement(mapGraphicResults: Map<MapGraphics, List<MapElement.Graphic>>?): MapElement.Graphic? {
        mapGraphicResults?.let {
            return it.keys.firstOrNull()?.let { graphics -> mapGraphicResults[graphics]?.firstOrNull() }
        }
        return null
    }

    private fun getRuntimeFeatureTable(mapElement: MapElement) =
        (mapElement as? AndroidQuartzMapElementFeature)?.runtimeFeature?.featureTable

    private fun getMapLayer(mapElement: MapElement) =
        (mapElement as? AndroidQuartzMapElementFeature)?.mapLayer

    /**
     * A breadcrumb built from the related feature wins when one is produced. Otherwise the
     * subtitle comes from the title and the element's geometry.
     */
    private suspend fun getDetail(mapElement: MapElement, title: String?): String? {
        (mapElement as? AndroidQuartzMapElementRelatedFeature)?.relatedFeature?.let {
            factory.breadcrumbPathCreator.getBreadcrumbString(it)?.let { breadcrumbString -> return breadcrumbString }
        }
        return factory.elementDetailSubtitleProvider.getSubtitle(title, mapElement.geometry)
    }
}
