/*
 * Builds and shows the detail panel for a single map element. start assembles a composite view
 * model from a summary, a details view model and an optional call-to-action, then passes it to the
 * injected showContent callback. The summary's title, subtitle and swatch, and the
 * reverse-geocoded address for graphics, are filled in later by coroutines, so the panel can
 * appear before they arrive. A successful reverse-geocode result is kept in a field and reused by
 * later lookups. Tapping the call-to-action raises callToActionClickEvent with a destination name
 * and point.
 */
package com.esri.apps.androidmapelementui

import android.graphics.Bitmap

import com.esri.apps.androidasalquartzcomponents.map.geoelement.AndroidQuartzMapElementRelatedFeature
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidpopups.FeaturePopupAttributeViewModel
import com.esri.apps.androidpopups.FeaturePopupDetailsViewModel
import com.esri.apps.androidpopups.FeaturePopupViewModel
import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.map.MapElement
import com.esri.apps.asalcomponents.geocode.GeocodeResultValues
import com.esri.apps.content.ContentHandle
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.CallToActionViewModel
import com.esri.apps.mvvmcomponents.toolbar.BottomActionToolbarCoordinator
import com.esri.apps.mvvmcomponents.toolbar.BottomToolbarCommandListViewModel

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * MapElementDetailCoordinator is used to show details about a MapElement on screen.
 */
class MapElementDetailCoordinator(private val dependencies: Dependencies) : Coordinator {
    /**
     * Only graphics get address and place-type attributes; for features, initDetailViewModelValues
     * returns at once.
     */
    private val shouldAddAddressAttribute = dependencies.mapElement is MapElement.Graphic
    /**
     * Null means no lookup has succeeded yet, so a lookup that returned null is tried again on the
     * next call.
     */
    private var reverseGeocodeResultValues: GeocodeResultValues? = null
    /**
     * Raised privately and exposed as a read-only Event; the payload is the destination name and
     * the element's point.
     */
    private val _callToActionClickEvent =
        RaisableEventImpl<Pair<String, Point>>()
    val callToActionClickEvent: Event<Pair<String, Point>> = _callToActionClickEvent

    /**
     * Each call builds a new view model and shows it under dependencies.contentRequestId, which
     * defaults to R.id.map_element_detail_content.
     */
    override fun start() {
        val geoElementViewModel = createGeoElementViewModel()
        dependencies.showContent(geoElementViewModel, dependencies.contentRequestId)
    }

    /**
     * The summary's async value loading starts before the details and call-to-action are built, so
     * those values may still be unset when the view model is shown.
     */
    private fun createGeoElementViewModel(): MapElementViewModel {
        val summaryViewModel = createSummaryViewModel()
        initSummaryViewModelValues(summaryViewModel)
        val detailsViewModel = createDetailsViewModel()
        val callToActionViewModel = createCallToActionViewModel()
        val layoutId = getGeoElementViewModelLayoutId()
        return MapElementViewModel(
            summaryViewModel,
            detailsViewModel,
            callToActionViewModel,
            layoutId
        )
    }

    /**
     * Runs in a coroutine because getTitle may suspend on reverse geocoding. A null title becomes
     * an empty string, and an element without geometry raises no event.
     */
    private fun onClickCallToAction(){
        GlobalScope.launch {
            val title = getTitle() ?: ""
            val geometry = getGeometry()
            val point = when(geometry){
                null -> null
                else -> geometry.toPoint()
            }
            when{
                point != null -> onClickCallToAction(title, point)
            }
        }
    }

    /**
     * The coordinator itself is passed as the event sender.
     */
    private fun onClickCallToAction(destinationName: String, destination: Point) {
        _callToActionClickEvent.raise(this, Pair(destinationName, destination))
    }

    private fun createSummaryViewModel(): MapElementSummaryViewModel {
        val summaryViewModel = MapElementSummaryViewModel(
            layoutResId = dependencies.mapElementSummaryViewModelLayoutId
        )
        // When the summary is deactivated, the dependencies are notified so the owner can react.
        summaryViewModel.deactivatedEvent.subscribe { _, _ ->
            dependencies.onMapElementViewModelDeactivated()
        }

        // An updater is created only when an info-changed event is supplied; it gets the element's
        // geometry, and no reference to it is kept here.
        dependencies.infoChangedEvent?.let { infoChangedEvent ->
            MapElementSummaryViewModelInfoUpdater(
                infoChangedEvent,
                summaryViewModel,
                dependencies.mapElement.geometry
            )
        }

        return summaryViewModel
    }

    private fun createDetailsViewModel(): ViewModel {
        val detailsViewModel = createFeaturePopupDetailsViewModel()
        initDetailViewModelValues(detailsViewModel)
        // Features are wrapped in a full popup view model, while graphics use the bare details
        // view model.
        return when (dependencies.mapElement) {
            is MapElement.Feature -> dependencies.createFeaturePopupViewModel(detailsViewModel)
            else -> detailsViewModel
        }
    }

    private fun createFeaturePopupDetailsViewModel(): FeaturePopupDetailsViewModel {
        return dependencies.createFeaturePopupDetailsViewModel(
            createActionToolbarCoordinator()
        )
    }

    private fun createCallToActionViewModel(): CallToActionViewModel? {
        val mapElement = dependencies.mapElement
        // The call-to-action is left out only for a related feature whose table has no geometry;
        // every other element gets one.
        return if (mapElement is AndroidQuartzMapElementRelatedFeature &&
            !mapElement.runtimeFeature.featureTable.hasGeometry()
        ){
            //don't show the CTA for the case where the related feature is a table without geometry.
            null
        } else {
            CallToActionViewModel(
                label = dependencies.callToActionText,
                layoutId = R.layout.map_element_call_to_action_view_model,
                onClick = { onClickCallToAction() }
            )
        }
    }

    /**
     * Features use the layout without a divider; every other element uses the default layout.
     */
    private fun getGeoElementViewModelLayoutId(): Int {
        return when (dependencies.mapElement) {
            is MapElement.Feature -> R.layout.map_element_view_model_no_divider
            else -> R.layout.map_element_view_model
        }

    }

    private fun initSummaryViewModelValues(
        summaryViewModel: MapElementSummaryViewModel
    ) {
        // Title, subtitle and swatch are fetched one after another in a single GlobalScope
        // coroutine, so they are assigned on a background dispatcher, not on the caller's thread.
        GlobalScope.launch {
            summaryViewModel.title = getTitle()
            summaryViewModel.detail1 = getSubtitle()
            summaryViewModel.thumbnail = getSymbolSwatch()
        }
    }

    private fun initDetailViewModelValues(
        detailsViewModel: FeaturePopupDetailsViewModel
    ) {
        if (!shouldAddAddressAttribute) {
            return
        }

        var shouldGetReverseGeocodeValues = true
        val mapElement = dependencies.mapElement
        // Because of the guard above, only the Graphic branch can run here.
        when (mapElement) {
            is MapElement.Graphic -> {
                // The as? cast treats a non-string address the same as a missing one, which leaves
                // reverse geocoding enabled.
                val address = mapElement.attributes["address"] as? String
                if (address != null) {
                    shouldGetReverseGeocodeValues = false
                    val addressAttribute = FeaturePopupAttributeViewModel(
                        dependencies.resourceProvider,
                        dependencies.resourceProvider.getString(R.string.address_title),
                        address
                    )
                    detailsViewModel.attributes.add(addressAttribute)
                }
                // Place type is added on its own and has no effect on whether reverse geocoding
                // runs.
                val placeType = mapElement.attributes["placeType"] as? String
                if (placeType != null) {
                    val placeTypeAttribute = FeaturePopupAttributeViewModel(
                        dependencies.resourceProvider,
                        dependencies.resourceProvider.getString(R.string.place_type_title),
                        placeType
                    )
                    detailsViewModel.attributes.add(placeTypeAttribute)
                }
            }
            else -> {}
        }

        if (shouldGetReverseGeocodeValues) {
            // For example, a graphic with only a placeType attribute gets its place type now, and
            // its address is appended after the lookup finishes, which may be after the panel is
            // shown.
            GlobalScope.launch {
                val values = getReverseGeocodeResultValues()
                if (values != null) {
                    val address = values.address
                    if (address != null) {
                        val addressAttribute = FeaturePopupAttributeViewModel(
                            dependencies.resourceProvider,
                            dependencies.resourceProvider.getString(R.string.address_title),
                            address
                        )
                        detailsViewModel.attributes.add(addressAttribute)
                    }
                }
            }
        }
    }

    /**
     * Precedence: an injected elementTitle first, then the element's own title, then either the
     * default string for features or the reverse-geocoded title for graphics, which can still be
     * null.
     */
    private suspend fun getTitle(): String? {
        val mapElement = dependencies.mapElement
        val elementTitle = dependencies.elementTitle
        if (elementTitle != null) {
            return elementTitle
        } else

            return when (mapElement) {
                is MapElement.Feature -> {
                    mapElement.title ?: dependencies.resourceProvider.getString(R.string.map_element_default_title)
                }
                is MapElement.Graphic -> {
                    mapElement.title ?: getReverseGeocodeResultValues()?.title
                }
            }
    }

    private fun getGeometry(): Geometry? {
        return dependencies.mapElement.geometry
    }

    /**
     * Graphics never have a subtitle; for features, the subtitle comes from the dependencies.
     */
    private suspend fun getSubtitle(): String? {
        return when (val mapElement = dependencies.mapElement) {
            is MapElement.Feature -> dependencies.getSubtitle(mapElement)
            is MapElement.Graphic -> null
        }
    }

    /**
     * A swatch that is not a Bitmap yields null.
     */
    private suspend fun getSymbolSwatch() =
        dependencies.mapElement.getSymbolSwatch() as? Bitmap

    /**
     * The return inside run exits the whole function. With no geometry the result is null, and
     * only a non-null lookup result is cached.
     */
    private suspend fun getReverseGeocodeResultValues(): GeocodeResultValues? {
        return reverseGeocodeResultValues ?: run {
            val point = getGeometry()?.let { geometry ->
                geometry.toPoint()
            }
            return point?.let {
                val resultValues = dependencies.getReverseGeocodeResultValues(it)
                if (resultValues != null) {
                    reverseGeocodeResultValues = resultValues
                }
                resultValues
            }
        }
    }

    /**
     * Each call creates a new toolbar view model, so nothing is shared between coordinators.
     */
    private fun createActionToolbarCoordinator(): BottomActionToolbarCoordinator {
        val actionToolbarViewModel = BottomToolbarCommandListViewModel()
        return BottomActionToolbarCoordinator(actionToolbarViewModel)
    }

    /**
     * contentRequestId and elementTitle have default values, and the suspend functions are awaited
     * from GlobalScope coroutines.
     */
    interface Dependencies {
        val contentRequestId: Int
            get() = R.id.map_element_detail_content
        val mapElement: MapElement
        val elementTitle: String?
            get() = null
        val resourceProvider: ResourceProvider
        val callToActionText: String
        val mapElementSummaryViewModelLayoutId: Int
        suspend fun getSubtitle(mapElement: MapElement.Feature): String?
        suspend fun getReverseGeocodeResultValues(point: Point): GeocodeResultValues?
        val showContent: (ViewModel, Int) -> ContentHandle
        fun onMapElementViewModelDeactivated()
        fun createFeaturePopupDetailsViewModel(bottomActionToolbarCoordinator: BottomActionToolbarCoordinator): FeaturePopupDetailsViewModel
        fun createFeaturePopupViewModel(detailsViewModel: FeaturePopupDetailsViewModel): FeaturePopupViewModel
        /**
         * Nullable: when it is absent, the summary gets no info updater.
         */
        val infoChangedEvent: Event<(Any) -> String>?
    }
}
