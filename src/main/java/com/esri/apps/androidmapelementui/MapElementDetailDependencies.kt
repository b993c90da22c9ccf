/*
 * Supplies a detail coordinator with what it needs to present one map element: resources,
 * subtitle, call-to-action text, an optional info-changed event and factories for the popup view
 * models. Most values come from the shared factory, while constructor lambdas supply the
 * call-to-action text, the details view model and the deactivation hook. Creating the popup view
 * model first installs a related-records listener on the factory's popup view model factory. That
 * listener calls back into this class to build a list coordinator for a list of related records,
 * or a nested detail coordinator for a single one, reusing the same showContent, call-to-action
 * and deactivation callbacks.
 */
package com.esri.apps.androidmapelementui

import com.esri.apps.androidasalquartzcomponents.map.geoelement.AndroidQuartzMapElementRelatedFeature
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidpopups.FeaturePopupDetailsViewModel
import com.esri.apps.androidpopups.FeaturePopupViewModel
import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.map.MapElement
import com.esri.apps.asalcomponents.geocode.GeocodeResultValues
import com.esri.apps.content.ContentHandle
import com.esri.apps.event.Event
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.command.CommandViewModel
import com.esri.apps.mvvmcomponents.toolbar.BottomActionToolbarCoordinator

/**
 * Android implementation of [MapElementDetailCoordinator.Dependencies]. Creates view models for
 * presenting details of supplied map element. Supports navigating to related map elements and record details.
 */
class MapElementDetailDependencies(
    private val factory: MapElementCoordinatorDependenciesFactory,
    private val shouldUseInfoChangedEvent: Boolean?,
    private val callToActionProvider: () -> String,
    private val deactivatedCallback: (() -> Unit)?,
    private val createDetailViewModel: (List<CommandViewModel>, BottomActionToolbarCoordinator) -> FeaturePopupDetailsViewModel,
    override val mapElement: MapElement,
    override val showContent: (ViewModel, Int?) -> ContentHandle,
    private val onCreateRelatedMapElementDetailCoordinator: ((MapElementDetailCoordinator) -> Unit)?,
    override val mapElementSummaryViewModelLayoutId: Int,
    override val contentRequestId: Int,
    override val elementTitle: String?
): MapElementDetailCoordinator.Dependencies {

    override val resourceProvider: ResourceProvider = factory.resourceProvider

    /**
     * A null flag counts as enabled, so only an explicit false hides the factory's event: null
     * gives the event, false gives null.
     */
    override val infoChangedEvent: Event<(Any) -> String>?
        get() = if (shouldUseInfoChangedEvent != false) factory.mapElementInfoChangedEvent else null

    /**
     * The provider is called on every read, so the text follows the provider's current value.
     */
    override val callToActionText: String
        get() = callToActionProvider()

    override suspend fun getSubtitle(mapElement: MapElement.Feature): String? {
        // A related feature first tries the breadcrumb of its related feature, and falls back to
        // the general subtitle provider only when that breadcrumb is null.
        if (mapElement is AndroidQuartzMapElementRelatedFeature) {
            factory.breadcrumbPathCreator.getBreadcrumbString(mapElement.relatedFeature)?.let {
                return it
            }
        }
        return factory.elementDetailSubtitleProvider.getSubtitle(mapElement)
    }

    /**
     * Returns Unit when no callback was supplied.
     */
    override fun onMapElementViewModelDeactivated() = deactivatedCallback?.invoke() ?: Unit

    /**
     * The action list comes from getActionViewModels, which returns an empty list.
     */
    override fun createFeaturePopupDetailsViewModel(bottomActionToolbarCoordinator: BottomActionToolbarCoordinator)
            = createDetailViewModel(getActionViewModels(), bottomActionToolbarCoordinator)

    override fun createFeaturePopupViewModel(detailsViewModel: FeaturePopupDetailsViewModel): FeaturePopupViewModel {
        with (factory.featurePopupViewModelFactory) {
            // This overwrites any listener already set on the shared popup factory, so it must be
            // assigned before the create call below for the popup to use it.
            relatedRecordsListener = (
                AndroidRelatedRecordsListener(
                    factory.mapElementSelectionStateManager,
                    factory::createMapElement,
                    this@MapElementDetailDependencies::createMapElementListCoordinator,
                    this@MapElementDetailDependencies::createMapElementDetailCoordinator
                )
            )
            // Throws ClassCastException if the element is not a MapElement.Feature.
            return createFeaturePopupViewModel(mapElement as MapElement.Feature, detailsViewModel)
        }
    }

    /**
     * Builds a list coordinator for the related records, passing an empty map as the third
     * argument.
     */
    private fun createMapElementListCoordinator(relatedRecordElements: List<MapElement.Feature>)
            = MapElementListCoordinator(factory.createMapElementListCoordinatorDependenciesForRelatedRecords(showContent, relatedRecordElements, emptyMap()))

    /**
     * The nested coordinator enables the info-changed event only for an
     * AndroidQuartzMapElementRelatedFeature whose runtime feature has a geometry. Any other
     * element gives false, so its event is null.
     */
    private fun createMapElementDetailCoordinator(relatedRecordElement: MapElement.Feature)
            = MapElementDetailCoordinator(factory.createMapElementDetailCoordinatorDependencies(
        showContent = showContent,
        mapElement = relatedRecordElement,
        getCallToActionText = callToActionProvider,
        createDetailViewModel = { actionViewModels, bottomActionToolbarCoordinator ->
            createRelatedRecordDetailViewModel(relatedRecordElement, actionViewModels, bottomActionToolbarCoordinator)
        },
        contentRequestId = R.id.related_map_element_detail_content,
        onMapElementViewModelDeactivated = deactivatedCallback,
        shouldUseInfoChangedEvent = (relatedRecordElement as? AndroidQuartzMapElementRelatedFeature)?.runtimeFeature?.geometry != null,
        onCreateRelatedMapElementDetailCoordinator = onCreateRelatedMapElementDetailCoordinator
    )).also {
        // Reports each nested coordinator to the callback. The same callback is passed down, so
        // deeper levels are reported too.
        onCreateRelatedMapElementDetailCoordinator?.invoke(it)
    }

    /**
     * The cast throws if the element is not an AndroidQuartzMapElementRelatedFeature.
     */
    internal fun createRelatedRecordDetailViewModel(
        relatedRecordElement: MapElement.Feature,
        actionViewModels: List<CommandViewModel>,
        bottomActionToolbarCoordinator: BottomActionToolbarCoordinator): FeaturePopupDetailsViewModel
            = AndroidMapElementPopupDetailsViewModelCreator().createMapLayerFeaturePopupDetailsViewModel(
            mapElement = relatedRecordElement as AndroidQuartzMapElementRelatedFeature,
            actionViewModels = actionViewModels,
            resourceProvider = resourceProvider,
            bottomActionToolbarCoordinator = bottomActionToolbarCoordinator,
            layoutId = R.layout.feature_popup_details_view_model,
            createSingleRelatedRecordViewModel = factory::createSingleRelatedRecordViewModel
        )

    /**
     * Delegates reverse geocoding of the point to the factory.
     */
    override suspend fun getReverseGeocodeResultValues(point: Point): GeocodeResultValues?
        = factory.getReverseGeocodeResultValues(point)

    private fun getActionViewModels(): List<CommandViewModel>
        = emptyList()
}
