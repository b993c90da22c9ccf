/*
 * Builds the flat list of rows for a set of map results: features grouped by map layer come first,
 * then graphics grouped by their MapGraphics container. All the work happens in init. It counts
 * the elements, decides whether section headers appear, and appends headers, summary rows and
 * dividers in display order. It then publishes the list and the total through the two bindable
 * properties. Each summary row gets a click action that raises one of the two selection events.
 * Its subtitle, geocoded title and thumbnail are filled in later by coroutines launched on
 * GlobalScope, so rows first show only what is known at construction.
 */
package com.esri.apps.androidmapelementui

import android.databinding.Bindable
import android.graphics.Bitmap

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.map.MapElement
import com.esri.apps.asal.map.MapGraphics
import com.esri.apps.asal.map.MapLayer
import com.esri.apps.asalcomponents.geocode.GeocodeResultValues
import com.esri.apps.asalquartz.map.AndroidQuartzMapElementFeature
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.DividerViewModel

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Null result collections count as empty. A null layoutResId falls back to the default list
 * layout. If the per-element layout lookup is absent or returns null, the default summary layout
 * is used.
 */
class MapElementListViewModel(
    private val resourceProvider: ResourceProvider,
    val header: ViewModel,
    private val mapLayerResults: List<MapElement.Feature>?,
    private val mapGraphicResults: Map<MapGraphics, List<MapElement.Graphic>>?,
    private val infoChangedEvent: Event<(Any) -> String>,
    private val getReverseGeocodeResultValues: suspend (location: Point) -> GeocodeResultValues?,
    private val getSubtitle: suspend (MapElement.Feature) -> String?,
    shouldOrganizeBySection: Boolean = true,
    layoutResId: Int? = null,
    private val getMapElementSummaryViewModelLayoutResId: ((MapElement) -> Int?)? = null
) : ViewModel(layoutResId ?: R.layout.map_element_list_view_model) {

    companion object {
        private val defaultMapElementSummaryViewModelLayoutId =
            R.layout.results_view_map_element_summary_view_model
    }

    /**
     * The raisable side stays private and is exposed only as Event, so outside code can subscribe
     * but cannot raise it.
     */
    private val _selectMapElementFeatureEvent = RaisableEventImpl<Pair<MapLayer?, MapElement.Feature>>()
    val selectMapElementFeatureEvent: Event<Pair<MapLayer?, MapElement.Feature>> = _selectMapElementFeatureEvent

    private val _selectMapElementGraphicEvent =
        RaisableEventImpl<Pair<MapGraphics, MapElement.Graphic>>()
    val selectMapElementGraphicEvent: Event<Pair<MapGraphics, MapElement.Graphic>> = _selectMapElementGraphicEvent

    /**
     * Graphics containers with empty lists are dropped, so they get no header, no rows and no
     * share of numberOfSections. mutableMapOf keeps insertion order, so sections follow the order
     * of mapGraphicResults.
     */
    private val mapForGraphicsWithElements by lazy {
        val map = mutableMapOf<MapGraphics, List<MapElement.Graphic>>()
        mapGraphicResults?.forEach { (mapGraphics, graphics) ->
            if (graphics.isNotEmpty()) {
                map[mapGraphics] = graphics
            }
        }
        map
    }

    @get:Bindable
    var mapElementViewModels: List<ViewModel> by bindable(BR.mapElementViewModels, emptyList())
        private set

    @get:Bindable
    var totalMapElementCount: Int by bindable(BR.totalMapElementCount, 0)
        private set

    /**
     * Holds one info updater per summary row, feature or graphic, for as long as this view model
     * exists.
     */
    private val infoUpdaters = mutableSetOf<MapElementSummaryViewModelInfoUpdater>()

    init {

        val viewModels = mutableListOf<ViewModel>()

        val mapLayerFeatureCount = mapLayerResults?.count() ?: 0
        // Flattens every non-empty graphics list only to count it, so the result equals the sum of
        // the list sizes.
        val mapGraphicsElementCount = mutableListOf<MapElement.Graphic>().apply {
            mapForGraphicsWithElements.forEach { (_, elementCollection) ->
                addAll(elementCollection)
            }
        }.count()
        val mapElementCount = mapLayerFeatureCount + mapGraphicsElementCount

        // features without a map layer are collected in a trailing section keyed by null
        val mapLayersWithFeatures = mutableListOf<MapLayer?>().apply {

            var hasMapLayerFeatureWithNullMapLayer = false

            // Layers are kept in first-seen order, and duplicates are skipped by equality through
            // contains.
            mapLayerResults?.forEach { mapLayerFeature ->
                mapLayerFeature.mapLayer?.also { mapLayer ->
                    if (!contains(mapLayer)) {
                        add(mapLayer)
                    }
                } ?: run { hasMapLayerFeatureWithNullMapLayer = true }
            }

            // The null entry is added after all named layers, so layerless features always form
            // the last feature section.
            if (hasMapLayerFeatureWithNullMapLayer) {
                add(null)
            }
        }

        // Counts feature sections plus graphics sections. For example, two layers, some layerless
        // features and one graphics group give 3 + 1 = 4.
        val numberOfSections =
            mapLayersWithFeatures.count() + mapForGraphicsWithElements.count()

        // Headers appear only when there is more than one section and the caller asked for
        // sections. A single section never gets a header.
        val showSectionHeaders =
            (numberOfSections > 1) and shouldOrganizeBySection

        var sectionCount = 0

        // Without headers, the list opens with a 16dp spacer in place of the first section title.
        if (!showSectionHeaders) {
            viewModels.add(DividerViewModel(R.layout.empty_16dp_divider_view_model))
        }

        // Each call counts one finished section and returns true for every section except the
        // last. For 3 sections the calls return true, true, false. If shouldOrganizeBySection is
        // false, no divider is ever added.
        val includeDividers = fun(): Boolean {
            sectionCount++
            return shouldOrganizeBySection && (sectionCount < numberOfSections)
        }

        mapLayersWithFeatures.forEach {
            val mapLayer = it

            // mapLayersWithFeatures is empty when mapLayerResults is null, so this block runs only
            // with real results.
            mapLayerResults?.also { mapLayerFeatures ->

                val filteredMapLayerFeatures =
                    mapLayerFeatures.filter { it.mapLayer == mapLayer }

                if (showSectionHeaders) {
                    // add a header for the parent map layer
                    mapLayer?.also {
                        viewModels.add(
                            createMapLayerHeaderViewModel(it, filteredMapLayerFeatures.count())
                        )
                    }
                }

                // Rows are created first. Configuring only launches background work, so the list
                // is complete before any subtitle or thumbnail arrives.
                viewModels.addAll(filteredMapLayerFeatures.map {
                    val mapElementSummaryViewModel =
                        createMapElementSummaryViewModel(mapLayer, it)
                    configMapElementSummaryViewModel(mapElementSummaryViewModel, it)
                    mapElementSummaryViewModel
                })

                if (includeDividers()) {
                    viewModels.add(DividerViewModel())
                }
            }
        }

        // Graphics sections always come after every feature section, and they share sectionCount,
        // so only the very last section overall skips its divider.
        mapForGraphicsWithElements.forEach { (graphicsLayer: MapGraphics, featureList) ->
            if (showSectionHeaders) {
                // add a header for the graphics
                viewModels.add(
                    createMapGraphicsHeaderViewModel(featureList.count())
                )
            }

            viewModels.addAll(featureList.map {
                val mapElementSummaryViewModel =
                    createMapElementSummaryViewModel(graphicsLayer, it)
                configMapElementSummaryViewModel(mapElementSummaryViewModel, it)
                mapElementSummaryViewModel
            })

            if (includeDividers()) {
                viewModels.add(DividerViewModel())
            }
        }

        mapElementViewModels = viewModels
        totalMapElementCount = mapElementCount
    }

    /**
     * A count of 1 or less gives the bare layer name. Larger counts use the format string with the
     * name and the count.
     */
    private fun createMapLayerHeaderViewModel(
        mapLayer: MapLayer,
        mapElementCount: Int
    ): ViewModel {

        val title =
            if (mapElementCount > 1) {
                resourceProvider.getString(
                    R.string.feature_header_format,
                    mapLayer.name,
                    mapElementCount
                )
            } else {
                mapLayer.name
            }

        return MapElementSectionHeaderViewModel(title)
    }

    /**
     * A feature without a title shows the default title string. The click action raises the
     * feature event with this list as sender and the layer, which may be null, paired with the
     * feature.
     */
    private fun createMapElementSummaryViewModel(
        mapLayer: MapLayer?,
        mapElement: MapElement.Feature
    ): MapElementSummaryViewModel {

        val title =
            mapElement.title ?: resourceProvider.getString(R.string.map_element_default_title)

        val action = {
            _selectMapElementFeatureEvent.raise(
                this@MapElementListViewModel,
                Pair(mapLayer, mapElement)
            )
        }

        return MapElementSummaryViewModel(
            title = title,
            layoutResId = getMapElementSummaryViewModelLayoutResId?.invoke(mapElement)
                ?: defaultMapElementSummaryViewModelLayoutId,
            onClick = action
        ).also { viewModel ->
            infoUpdaters.add(
                MapElementSummaryViewModelInfoUpdater(
                    infoChangedEvent,
                    viewModel,
                    mapElement.geometry
                )
            )
        }
    }

    /**
     * A count of 1 or less uses the plain places header, and larger counts use the format with the
     * count.
     */
    private fun createMapGraphicsHeaderViewModel(mapElementCount: Int): ViewModel {

        val title =
            if (mapElementCount > 1) {
                resourceProvider.getString(
                    R.string.places_header_format,
                    mapElementCount
                )
            } else {
                resourceProvider.getString(
                    R.string.places_header
                )
            }

        return MapElementSectionHeaderViewModel(title)
    }

    /**
     * No title is passed here; configMapElementSummaryViewModel for graphics sets it later.
     */
    private fun createMapElementSummaryViewModel(
        mapGraphics: MapGraphics,
        mapElement: MapElement.Graphic
    ): MapElementSummaryViewModel {

        val action = {
            _selectMapElementGraphicEvent.raise(
                this@MapElementListViewModel,
                Pair(mapGraphics, mapElement)
            )
        }

        return MapElementSummaryViewModel(
            layoutResId = getMapElementSummaryViewModelLayoutResId?.invoke(mapElement)
                ?: defaultMapElementSummaryViewModelLayoutId,
            onClick = action
        ).also { viewModel ->
            infoUpdaters.add(
                MapElementSummaryViewModelInfoUpdater(
                    infoChangedEvent,
                    viewModel,
                    mapElement.geometry
                )
            )
        }
    }

    private fun configMapElementSummaryViewModel(
        mapElementSummaryViewModel: MapElementSummaryViewModel,
        mapElement: MapElement.Feature
    ) {
        // The coroutine is not tied to this view model's lifetime. Its property assignments run on
        // the coroutine's dispatcher, not on the thread that built the list.
        GlobalScope.launch {
            val subtitle = getSubtitle(mapElement)
            mapElementSummaryViewModel.detail1 = subtitle

            // skip the thumbnail if this is a runtime map feature with null geometry
            // the compass is an example of a runtime map feature
            if (!((mapElement is AndroidQuartzMapElementFeature) && (mapElement.runtimeFeature.geometry == null))) {
                mapElementSummaryViewModel.thumbnail = getSymbolSwatch(mapElement)
            }
        }
    }

    private fun configMapElementSummaryViewModel(
        mapElementSummaryViewModel: MapElementSummaryViewModel,
        mapElement: MapElement.Graphic
    ) {
        GlobalScope.launch {

            // Reverse geocoding runs only when the geometry converts to a point. Otherwise the
            // values stay null.
            val geocodeResultValues =
                mapElement.geometry?.toPoint()?.run { getReverseGeocodeResultValues(this) }

            // The element's own title takes precedence, and the geocoded title is used only as a
            // fallback, so both may leave the title null.
            mapElementSummaryViewModel.title = mapElement.title ?: geocodeResultValues?.title
            mapElementSummaryViewModel.detail1 = geocodeResultValues?.address
            mapElementSummaryViewModel.thumbnail = getSymbolSwatch(mapElement)
        }
    }

    /**
     * A swatch that is not a Bitmap yields a null thumbnail rather than a cast failure.
     */
    private suspend fun getSymbolSwatch(mapElementFeature: MapElement): Bitmap? =
        mapElementFeature.getSymbolSwatch() as? Bitmap
}
