/*
 * Supplies the search map flow coordinator with its dependencies, mostly by passing through
 * constructor values or reading the parent ChildCoordinatorDependenciesImpl on each access. Search
 * results live in one lazily created writable repository. The flow sees it through a read-only
 * type, and it is passed along with the service interactor into the results coordinator
 * dependencies. For a chosen result, detail dependencies are built by converting the result into a
 * MapElement. The lazily created map element factory then builds dependencies that show content in
 * the map element detail container.
 */
package com.esri.navigator.dependencies.map

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidmapelementui.MapElementCoordinatorDependenciesFactory
import com.esri.apps.androidmapelementui.MapElementDetailCoordinator
import com.esri.apps.androidsearchmap.AndroidSearchMapResultToMapElementConverter
import com.esri.apps.asal.map.MapElement
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.content.ContentHandle
import com.esri.apps.event.Event
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.searchmap.SearchMapServiceInteractor
import com.esri.apps.searchmap.data.SearchMapResultsRepository
import com.esri.apps.searchmap.data.WritableSearchMapResultsRepository
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.navigator.R
import com.esri.navigator.map.search.MapViewSearchMapResultPresenter
import com.esri.navigator.map.search.SearchMapFlowCoordinator
import com.esri.navigator.map.search.SearchMapResultViewpointChanger
import com.esri.navigator.map.search.SearchMapResultsCoordinator
import com.esri.navigator.map.search.SearchPanelTabRepository
import com.esri.navigator.preplannedroutes.RouteLayersCoordinator
import com.esri.navigator.routing.Route

internal class SearchFlowCoordinatorDependenciesImpl(
    internal val parent: ChildCoordinatorDependenciesImpl,
    override val mapViewSearchMapResultPresenter: MapViewSearchMapResultPresenter,
    internal val searchMapServiceInteractor: SearchMapServiceInteractor,
    override val requestClearSelectedResults: Event<Unit>,
    private val onChangeFilterQuery: Event<String>,
    private val mapElementCoordinatorDependenciesFactory: Lazy<MapElementCoordinatorDependenciesFactory>,
    private val getCallToActionText: () -> String,
    private val onCreateRelatedMapElementDetailCoordinator: (MapElementDetailCoordinator) -> Unit,
    internal val showContentCallback: (ViewModel, Int?) -> ContentHandle,
    internal val viewpointOwner: ViewpointOwner,
    internal val currentRouteCalculationResult: () -> Route?,
    override val bottomToolbarController: (Boolean) -> Unit,
    override val isPlanningRouteEvent: Event<Boolean>
) : SearchMapFlowCoordinator.Dependencies {

    /**
     * Created empty on first use and then held, so searchMapResultsRepository and the interactor
     * (handed it when the search results show) share this one instance.
     */
    internal val writableSearchMapResultsRepository: WritableSearchMapResultsRepository by lazy(WritableSearchMapResultsRepositoryProvider)
    /**
     * Wraps the callback so every call forwards both arguments unchanged, including a null
     * container id; the search results content also hands the repository to the interactor.
     */
    override val showContent: (ViewModel, Int?) -> ContentHandle = SearchFlowShowContent(this)

    /**
     * Built on first access by a provider that receives this object, then reused for later reads.
     */
    override val searchMapResultViewpointChanger: SearchMapResultViewpointChanger by lazy(SearchMapResultViewpointChangerProvider(this))

    override val resourceProvider: ResourceProvider
        get() = parent.navigatorDependencies.resourceProvider

    override val searchPanelTabRepository: SearchPanelTabRepository
        get() = parent.navigatorDependencies.searchPanelTabRepository

    /**
     * Same instance as writableSearchMapResultsRepository, exposed only through the read-only
     * type; the first read of either creates it.
     */
    override val searchMapResultsRepository: SearchMapResultsRepository
        get() = writableSearchMapResultsRepository

    /**
     * Read from the map search configuration on every access and passed through as is, including
     * null.
     */
    override val searchHint: String?
        get() = parent.mapCoordinatorDependencies.mapSearchConfiguration.searchHint

    /**
     * Forwarded from the interactor on each read, so subscribers attach to the interactor's own
     * event.
     */
    override val searchQuerySubmittedEvent: Event<String>
        get() = searchMapServiceInteractor.searchQuerySubmittedEvent

    /**
     * [RouteLayersCoordinator.Dependencies] to be injected into [RouteLayersCoordinator] for search-flow usage.
     */
    override fun getRouteLayersCoordinatorDependencies(showContent: (ViewModel) -> Unit): RouteLayersCoordinator.Dependencies =
        parent.createRouteLayersCoordinatorDependencies(showContent, onChangeFilterQuery)

    /**
     * Hands the parent the shared results repository and the interactor, so the results
     * coordinator reads the same results the flow exposes.
     */
    override fun getSearchMapResultsCoordinatorDependencies(
        showContent: (ViewModel) -> Unit,
        clearMapContent: () -> Unit
    ): SearchMapResultsCoordinator.Dependencies =
        parent.createSearchMapResultsCoordinatorDependencies(
            showContent,
            clearMapContent,
            searchMapResultsRepository,
            searchMapServiceInteractor
        )

    /**
     * Converts the result and builds detail dependencies whose content goes into the map element
     * detail container; the first call also creates the map element factory through the Lazy.
     */
    override suspend fun getMapElementDetailCoordinatorDependencies(
        searchMapResult: SearchMapResult,
        showContent: (ViewModel, Int?) -> ContentHandle
    ): MapElementDetailCoordinator.Dependencies {
        // A new converter is made on each call from the application context and resource provider.
        val converter = AndroidSearchMapResultToMapElementConverter(
            parent.navigatorDependencies.applicationContext,
            parent.navigatorDependencies.resourceProvider
        )

        // A null conversion throws NullPointerException here. Only Feature elements get the
        // related-detail callback, so newly created related detail coordinators are reported for
        // features alone; graphics use the overload without it.
        return when (val mapElement = converter.convert(searchMapResult)!!) {
            is MapElement.Feature -> mapElementCoordinatorDependenciesFactory.value.createMapElementDetailCoordinatorDependencies(
                showContent,
                mapElement,
                getCallToActionText,
                R.id.map_element_detail_content,
                onCreateRelatedMapElementDetailCoordinator
            )
            is MapElement.Graphic -> mapElementCoordinatorDependenciesFactory.value.createMapElementDetailCoordinatorDependencies(
                showContent,
                mapElement,
                getCallToActionText,
                R.id.map_element_detail_content
            )
        }
    }
}
