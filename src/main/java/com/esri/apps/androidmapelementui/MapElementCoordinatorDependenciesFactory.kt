/*
 * Builds the dependency objects that map element detail and list coordinators are created with,
 * and holds the shared services those objects read back through their factory reference. The two
 * public detail overloads, one for layer features and one for graphics, differ mainly in how they
 * build the popup details view model, and both pass through an internal overload that constructs
 * MapElementDetailDependencies. List dependencies come in a general form that accepts nullable
 * results and a related-records form that requires non-null results. Related records are turned
 * into map elements and summary view models here, and their thumbnails are filled in
 * asynchronously.
 */
package com.esri.apps.androidmapelementui

import android.content.Context
import android.graphics.Bitmap
import com.esri.apps.androidasalquartzcomponents.map.geoelement.AndroidQuartzMapElementRelatedFeature
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidpopups.AndroidFeaturePopupViewModelFactory
import com.esri.apps.androidpopups.FeaturePopupDetailsViewModel
import com.esri.apps.asal.geocode.ReverseGeocoder
import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.map.MapElement
import com.esri.apps.asal.map.MapGraphics
import com.esri.apps.asalcomponents.geocode.GeocodeResultValues
import com.esri.apps.commonruntime.relatedfeature.RelatedFeature
import com.esri.apps.content.ContentHandle
import com.esri.apps.event.Event
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.command.CommandViewModel
import com.esri.apps.mvvmcomponents.toolbar.BottomActionToolbarCoordinator
import com.esri.arcgisruntime.data.Feature
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Every dependency object created here receives this instance as its factory, so the internal
 * properties are what those objects read. getReverseGeocoder is a function rather than a value, so
 * the geocoder is looked up on each reverse geocode and may be null.
 */
public class MapElementCoordinatorDependenciesFactory constructor(
    private val applicationContext: Context,
    internal val resourceProvider: ResourceProvider,
    internal val mapElementInfoChangedEvent: Event<(Any) -> String>,
    internal val featurePopupViewModelFactory: AndroidFeaturePopupViewModelFactory,
    internal val mapElementSelectionStateManager: MapElementSelectionStateManager,
    private val getReverseGeocoder: () -> ReverseGeocoder?,
    internal val elementListSubtitleProvider: MapElementSubtitleProvider,
    internal val elementDetailSubtitleProvider: MapElementSubtitleProvider
)
{
    /**
     * Created once per factory and shared by all the dependencies it produces.
     */
    internal val breadcrumbPathCreator = RelatedFeatureBreadcrumbPathCreator(resourceProvider)

    /**
     * Resolved from resources on each access rather than stored.
     */
    private val commaSeparator: String
        get() = resourceProvider.getString(R.string.comma_separator)

    /**
     * Layer feature overload: its detail view model can show a related record through
     * createSingleRelatedRecordViewModel. It forwards onCreateRelatedMapElementDetailCoordinator
     * but takes no overriddenTitle, so elementTitle stays null.
     */
    public fun createMapElementDetailCoordinatorDependencies(
        showContent: (viewModel: ViewModel, id: Int?) -> ContentHandle,
        mapElement: MapElement.Feature,
        getCallToActionText: () -> String,
        contentRequestId: Int,
        onCreateRelatedMapElementDetailCoordinator: (MapElementDetailCoordinator) -> Unit,
        onMapElementViewModelDeactivated: (() -> Unit)? = null
    ) : MapElementDetailCoordinator.Dependencies = this.createMapElementDetailCoordinatorDependencies(
        showContent = showContent,
        mapElement = mapElement,
        getCallToActionText = getCallToActionText,
        createDetailViewModel = { actionViewModels, bottomActionToolbarCoordinator ->

            return@createMapElementDetailCoordinatorDependencies AndroidMapElementPopupDetailsViewModelCreator().createMapLayerFeaturePopupDetailsViewModel(
                mapElement = mapElement,
                actionViewModels = actionViewModels,
                resourceProvider = this.resourceProvider,
                bottomActionToolbarCoordinator = bottomActionToolbarCoordinator,
                layoutId = R.layout.feature_popup_details_view_model,
                createSingleRelatedRecordViewModel = this::createSingleRelatedRecordViewModel
            )
        },
        contentRequestId = contentRequestId,
        onCreateRelatedMapElementDetailCoordinator = onCreateRelatedMapElementDetailCoordinator,
        onMapElementViewModelDeactivated = onMapElementViewModelDeactivated
    )

    /**
     * Graphic overload: it takes an overriddenTitle but no related-coordinator callback, and its
     * detail view model comes from MapElementDetailViewModelLambda instead of the
     * related-record-aware popup creator.
     */
    public fun createMapElementDetailCoordinatorDependencies(
        showContent: (viewModel: ViewModel, id: Int?) -> ContentHandle,
        mapElement: MapElement.Graphic,
        getCallToActionText: () -> String,
        contentRequestId: Int,
        overriddenTitle: String? = null,
        onMapElementViewModelDeactivated: (() -> Unit)? = null
    ) : MapElementDetailCoordinator.Dependencies = this.createMapElementDetailCoordinatorDependencies(
        showContent = showContent,
        mapElement = mapElement,
        getCallToActionText = getCallToActionText,
        createDetailViewModel = MapElementDetailViewModelLambda(this, mapElement),
        contentRequestId = contentRequestId,
        overriddenTitle = overriddenTitle,
        onMapElementViewModelDeactivated = onMapElementViewModelDeactivated
    )

    /**
     * Common path for both public overloads. Neither of them passes shouldUseInfoChangedEvent, so
     * it stays null, and the summary layout keeps its default unless an internal caller supplies
     * one.
     */
    internal fun createMapElementDetailCoordinatorDependencies(
        showContent: (viewModel: ViewModel, id: Int?) -> ContentHandle,
        mapElement: MapElement,
        getCallToActionText: () -> String,
        createDetailViewModel: (actionViewModels: List<CommandViewModel>, bottomActionToolbarCoordinator: BottomActionToolbarCoordinator) -> FeaturePopupDetailsViewModel,
        contentRequestId: Int,
        overriddenTitle: String? = null,
        onMapElementViewModelDeactivated: (() -> Unit)? = null,
        shouldUseInfoChangedEvent: Boolean? = null,
        onCreateRelatedMapElementDetailCoordinator: ((MapElementDetailCoordinator) -> Unit)? = null,
        mapElementSummaryViewModelLayoutId: Int = R.layout.map_element_summary_view_model
    ) : MapElementDetailCoordinator.Dependencies = MapElementDetailDependencies(
        factory = this,
        shouldUseInfoChangedEvent = shouldUseInfoChangedEvent,
        callToActionProvider = getCallToActionText,
        deactivatedCallback = onMapElementViewModelDeactivated,
        createDetailViewModel = createDetailViewModel,
        mapElement = mapElement,
        showContent = showContent,
        onCreateRelatedMapElementDetailCoordinator = onCreateRelatedMapElementDetailCoordinator,
        mapElementSummaryViewModelLayoutId = mapElementSummaryViewModelLayoutId,
        contentRequestId = contentRequestId,
        elementTitle = overriddenTitle
    )

    //Creates a summary ViewModel for the first related record, if any.

    internal fun createSingleRelatedRecordViewModel(
        relatedRecords: List<Feature>,
        relatedFeature: RelatedFeature,
        onClick: () -> Unit
    ) : ViewModel?
    {
        // Only the first record is shown; an empty list yields null, so no related record view
        // model is produced.
        val firstFeature = relatedRecords.firstOrNull()

        return firstFeature?.let { feature ->
            val mapElement = this.createMapElement(feature, relatedFeature)

            // Falls back to the default title resource when the related element has no title of
            // its own.
            val title = mapElement.title ?: this.resourceProvider.getString(R.string.map_element_default_title)

            MapElementSummaryViewModel(
                title = title,
                layoutResId = R.layout.single_related_record_item_view_model,
                onClick = onClick
            ).also { viewModel ->

                GlobalScope.launch {
                    // Runs after the view model has already been returned, so the item first
                    // appears without a thumbnail. The coroutine is launched in GlobalScope and is
                    // not tied to any screen's lifetime. A swatch that is not a Bitmap leaves
                    // thumbnail set to null.
                    viewModel.thumbnail = mapElement.getSymbolSwatch() as? Bitmap
                }
            }
        }
    }

    /**
     * Wraps a runtime feature together with the relationship it was reached through, using the
     * application context rather than an activity context.
     */
    internal fun createMapElement(relatedRecord: Feature, relatedFeature: RelatedFeature) : MapElement.Feature
            = AndroidQuartzMapElementRelatedFeature(
        context = this.applicationContext,
        resourceProvider = this.resourceProvider,
        runtimeFeature = relatedRecord,
        relatedFeature = relatedFeature
    )

    /**
     * Results are passed through as given, so either map layer results or graphic results may be
     * null.
     */
    public fun createMapElementListCoordinatorDependencies(
        showContent: (ViewModel, Int?) -> ContentHandle,
        mapLayerResults: List<MapElement.Feature>?,
        mapGraphicResults: Map<MapGraphics, List<MapElement.Graphic>>?
    ) : MapElementListCoordinator.Dependencies = MapElementListDependencies(
        factory = this,
        mapLayerResults = mapLayerResults,
        mapGraphicResults = mapGraphicResults,
        showContent = showContent
    )

    /**
     * Same shape as the list dependencies, but both result collections must be non-null, and a
     * RelatedRecordsDependencies object is built instead.
     */
    internal fun createMapElementListCoordinatorDependenciesForRelatedRecords(
        showContent: (ViewModel, Int?) -> ContentHandle,
        mapLayerResults: List<MapElement.Feature>,
        mapGraphicResults: Map<MapGraphics, List<MapElement.Graphic>>
    ) : MapElementListCoordinator.Dependencies = RelatedRecordsDependencies(
        factory = this,
        mapLayerResults = mapLayerResults,
        mapGraphicResults = mapGraphicResults,
        showContent = showContent
    )

    /**
     * Returns null if no reverse geocoder is available or if findAddress returns null. Otherwise
     * it wraps the result in GeocodeResultValues with the comma separator taken from resources.
     */
    internal suspend fun getReverseGeocodeResultValues(point: Point)
            = this.getReverseGeocoder()?.findAddress(point)?.let { result ->
        GeocodeResultValues(result, commaSeparator = this.commaSeparator)
    }
}
