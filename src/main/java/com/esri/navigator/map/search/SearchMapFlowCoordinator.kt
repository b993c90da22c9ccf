/*
 * Hosts two child flows, route layers and search map results, inside one combined view model, and
 * sends search results either to the map presenter or to a detail coordinator. Both children are
 * built lazily. Whichever child first delivers its view model calls showIfHasContent, which shows
 * the combined content once and then tracks whether it is visible. Submitted queries are handled
 * only while that content is visible. Result clicks, page changes and call-to-action clicks in
 * detail views are passed outward as events.
 */
package com.esri.navigator.map.search

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidmapelementui.MapElementDetailCoordinator
import com.esri.apps.asal.geometry.Point
import com.esri.apps.content.ContentHandle
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.searchmap.data.RecentMapSearch
import com.esri.apps.searchmap.data.SearchMapResultsRepository
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.navigator.R
import com.esri.navigator.preplannedroutes.RouteLayersCoordinator
import com.esri.navigator.preplannedroutes.RouteLayersViewModel
import com.esri.navigator.routing.RoutePayload
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SearchMapFlowCoordinator(private val dependencies: Dependencies) : Coordinator {

    /**
     * The showContent and clearMapContent lambdas passed to the two factory methods are built by
     * this coordinator, so each child hands its view model back here instead of showing it
     * directly.
     */
    interface Dependencies {
        val resourceProvider: ResourceProvider
        val searchPanelTabRepository: SearchPanelTabRepository
        fun getRouteLayersCoordinatorDependencies(
            showContent: (ViewModel) -> Unit
        ): RouteLayersCoordinator.Dependencies

        fun getSearchMapResultsCoordinatorDependencies(
            showContent: (ViewModel) -> Unit,
            clearMapContent: () -> Unit
        ): SearchMapResultsCoordinator.Dependencies

        /**
         * Takes a view model and an optional content request id and returns a handle. The handle's
         * visibility events drive the subscriptions and map updates in this class.
         */
        val showContent: (ViewModel, Int?) -> ContentHandle
        val searchQuerySubmittedEvent: Event<String>
        val searchMapResultsRepository: SearchMapResultsRepository
        val requestClearSelectedResults: Event<Unit>
        suspend fun getMapElementDetailCoordinatorDependencies(
            searchMapResult: SearchMapResult,
            showContent: (ViewModel, Int?) -> ContentHandle
        ): MapElementDetailCoordinator.Dependencies
        val mapViewSearchMapResultPresenter: MapViewSearchMapResultPresenter
        val searchMapResultViewpointChanger: SearchMapResultViewpointChanger
        val searchHint: String?
        val isPlanningRouteEvent: Event<Boolean>
        val bottomToolbarController: (Boolean) -> Unit
    }

    private var searchResultsContentHandle: ContentHandle? = null
    /**
     * Mirrors the most recent visibility of the combined content. While it is true, start() does
     * not restart the children.
     */
    private var isShowingResults: Boolean = false
    /**
     * Reading any of these forwarded events constructs the child coordinator behind it. The init
     * block reads onClickSearchMapResult, so the results coordinator already exists once
     * construction finishes.
     */
    val onRequestRouteResult: Event<RoutePayload.FeatureCollection> by lazy {
        routeLayersCoordinator.onRequestRouteResult
    }
    val onClickRecentMapSearch: Event<RecentMapSearch> by lazy {
        searchMapResultsCoordinator.onClickRecentMapSearch
    }
    val onClickSearchMapResult: Event<SearchMapResult> by lazy {
        searchMapResultsCoordinator.onClickSearchMapResult
    }
    val onDeleteRecentMapSearch: Event<RecentMapSearch> by lazy {
        searchMapResultsCoordinator.onDeleteRecentMapSearch
    }
    private val _requestDirectionsToSearchMapResultEvent =
        RaisableEventImpl<Pair<String, Point>>()
    val requestDirectionsToSearchMapResultEvent: Event<Pair<String, Point>> =
        _requestDirectionsToSearchMapResultEvent
    private val _onUpdateSearchHint = RaisableEventImpl<String?>()
    val onUpdateSearchHint: Event<String?> = _onUpdateSearchHint
    internal val searchMapFlowViewModel: SearchMapFlowViewModel by lazy {
        SearchMapFlowViewModel(
            dependencies.resourceProvider,
            dependencies.searchPanelTabRepository,
            dependencies.isPlanningRouteEvent
        ).apply {
            // Runs on every page change. The results page uses dependencies.searchHint, which may
            // be null. The route layers page uses a string resource. The bottom toolbar flag is
            // true only on the route layers page.
            onPageChange.subscribe { _, pageType ->
                val hint: String? = when (pageType) {
                    SearchMapFlowViewModel.PageType.SEARCH_RESULTS ->
                        dependencies.searchHint
                    SearchMapFlowViewModel.PageType.ROUTE_LAYERS -> {
                        dependencies.resourceProvider.getString(
                                R.string.search_routes_hint
                        )
                    }
                }
                _onUpdateSearchHint.raise(this@SearchMapFlowCoordinator, hint)
                dependencies.bottomToolbarController(pageType == SearchMapFlowViewModel.PageType.ROUTE_LAYERS)
            }
        }
    }
    private val routeLayersCoordinator: RouteLayersCoordinator by lazy {
        // The cast expects the child to supply a RouteLayersViewModel. Any other type throws
        // ClassCastException.
        RouteLayersCoordinator(dependencies.getRouteLayersCoordinatorDependencies(
                showContent = { viewModel ->
                    searchMapFlowViewModel.setRouteLayersViewModel(
                            viewModel as RouteLayersViewModel)
                    showIfHasContent()
                }
        ))
    }
    private val searchMapResultsCoordinator: SearchMapResultsCoordinator by lazy {
        SearchMapResultsCoordinator(dependencies.getSearchMapResultsCoordinatorDependencies(
                showContent = { viewModel ->
                    searchMapFlowViewModel.setSearchMapResultsViewModel(
                            viewModel as SearchMapResultsConglomeratorViewModel)
                    showIfHasContent()
                },
                clearMapContent = {
                    dependencies.mapViewSearchMapResultPresenter.clearResults()
                }
        ))
    }
    /**
     * Kept as a field so the same function reference can later be passed to unsubscribe. If
     * allResults is null, nothing happens. One Feature opens its detail view. One Suggestion, or
     * three results of any kind, are redrawn on the map instead. An empty list clears the map and
     * shows nothing.
     */
    private val searchQuerySubmittedEventHandler: (Any, String?) -> Unit = { _, _ ->
        dependencies.searchMapResultsRepository.allResults?.let { allResults ->
            if (allResults.size == 1 && allResults.first() !is SearchMapResult.Suggestion) {
                showSearchMapResultDetail(allResults.first())
            } else {
                showSearchMapResults(allResults)
            }
        }
    }

    // The combined content is shown only once, when the first child view model arrives.
    private val willSetupShowIfHasContent = AtomicBoolean(true)

    init {
        // Only Coordinate, Feature and Place results open a detail view. Every other result kind,
        // such as Suggestion, is ignored here.
        onClickSearchMapResult.subscribe { _, searchMapResult ->
            when (searchMapResult) {
                is SearchMapResult.Coordinate,
                is SearchMapResult.Feature,
                is SearchMapResult.Place -> {
                    showSearchMapResultDetail(searchMapResult)
                }
                else -> {}
            }
        }
        // Clears every drawn result, not just the current selection.
        dependencies.requestClearSelectedResults.subscribe { _, _ ->
            dependencies.mapViewSearchMapResultPresenter.clearResults()
        }
    }

    fun onUndoDeleteRecentMapSearch() {
        searchMapResultsCoordinator.onUndoDeleteRecentMapSearch()
    }

    override fun start() {
        if (!isShowingResults) {
            routeLayersCoordinator.start()
            searchMapResultsCoordinator.start()
        }
    }

    internal fun showIfHasContent() {
        // Only the first caller gets past this point, even across threads. View models from later
        // children are stored on the combined view model, which is already shown.
        if (!willSetupShowIfHasContent.compareAndSet(true, false)) {
            return
        }
        dependencies.showContent(
                searchMapFlowViewModel,
                R.id.map_search_results_and_route_layers_content
        ).also { handle ->
            handle.contentVisibilityChangeEvent.subscribe { _, isVisible ->
                isShowingResults = isVisible
                // When the content becomes visible, query handling resumes. More than one stored
                // result is redrawn, and zero or one result clears the selection. When it is
                // hidden, the handler is removed, so queries submitted in that state are ignored.
                if (isVisible) {
                    subscribeToSearchQuerySubmittedEvent()
                    dependencies.searchMapResultsRepository.allResults?.let { allResults ->
                        if (allResults.size > 1) {
                            showSearchMapResults(allResults)
                        } else {
                            clearSelection()
                        }
                    }
                } else {
                    unsubscribeFromSearchQuerySubmittedEvent()
                }
            }
        }.also { searchResultsContentHandle = it }
    }

    private fun subscribeToSearchQuerySubmittedEvent() {
        dependencies.searchQuerySubmittedEvent.subscribe(searchQuerySubmittedEventHandler)
    }

    private fun unsubscribeFromSearchQuerySubmittedEvent() {
        dependencies.searchQuerySubmittedEvent.unsubscribe(searchQuerySubmittedEventHandler)
    }

    private fun clearSelection() {
        dependencies.mapViewSearchMapResultPresenter.clearSelection()
    }

    private fun showSearchMapResults(results: List<SearchMapResult>) {
        // Clearing first keeps results from an earlier query from staying next to the new ones.
        dependencies.mapViewSearchMapResultPresenter.clearResults()
        showResultsOnMap(results)
    }

    private fun showResultsOnMap(results: List<SearchMapResult>) {
        dependencies.mapViewSearchMapResultPresenter.showResults(results)
    }

    private fun showSearchMapResultDetail(searchMapResult: SearchMapResult) {
        // Building the detail coordinator suspends because its dependencies are fetched by a
        // suspend function. Running on the Main dispatcher starts it on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            createMapElementDetailCoordinator(searchMapResult).start()
        }
    }

    /**
     * Every call creates a new MapElementDetailCoordinator. Its showContent callback goes through
     * showDetailContent, so the map follows the visibility of the detail content.
     */
    private suspend fun createMapElementDetailCoordinator(searchMapResult: SearchMapResult): Coordinator {
        return MapElementDetailCoordinator(dependencies.getMapElementDetailCoordinatorDependencies(
                searchMapResult,
                { viewModel, contentRequestId ->
                    showDetailContent(searchMapResult, viewModel, contentRequestId)
                }
        )).also {
            // The call-to-action payload and its original sender are re-raised unchanged as the
            // directions request.
            it.callToActionClickEvent.subscribe { sender, eventArgs ->
                _requestDirectionsToSearchMapResultEvent.raise(sender, eventArgs)
            }
        }
    }

    private fun showDetailContent(
        searchMapResult: SearchMapResult,
        viewModel: ViewModel,
        contentRequestId: Int?
    ): ContentHandle =
            dependencies.showContent(viewModel, contentRequestId).also { handle ->
                handle.contentVisibilityChangeEvent.subscribe { _, isVisible ->
                    if (isVisible) {
                        showResultOnMap(searchMapResult)
                    } else {
                        clearSelection()
                    }
                }
            }

    private fun showResultOnMap(searchMapResult: SearchMapResult) {
        dependencies.mapViewSearchMapResultPresenter.showResult(searchMapResult, false)
        // GlobalScope has no dispatcher of its own, so this launch runs on Dispatchers.Default.
        // The viewpoint update is not awaited, so it finishes after showResultOnMap returns.
        GlobalScope.launch {
            dependencies.searchMapResultViewpointChanger.updateViewpoint(searchMapResult)
        }
    }
}
