/*
 * Supplies the pager's tabs for the search panel: route layers and search results, held in a map
 * keyed by fixed page position. Setting either tab view model notifies the bindings for the tab
 * list and the initial item. Page changes from the view become PageType events, and those events
 * write the selected tab back to the tab repository. The initial item is then chosen from that
 * repository. While a route is being planned, the route-layers tab is left out of the list.
 */
package com.esri.navigator.map.search

import android.databinding.Bindable
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.ViewModel
import com.esri.navigator.BR
import com.esri.navigator.R
import com.esri.navigator.preplannedroutes.RouteLayersViewModel
import kotlin.properties.Delegates

class SearchMapFlowViewModel(
    private val resourceProvider: ResourceProvider,
    private val searchPanelTabRepository: SearchPanelTabRepository,
    isPlanningRouteEvent: Event<Boolean>
) : ViewModel(R.layout.search_map_flow_view_model) {

    enum class PageType {
        ROUTE_LAYERS,
        SEARCH_RESULTS
    }

    /**
     * Page position of the search-results tab; with routeLayersIndex = 1 it makes search results
     * sort first.
     */
    private var searchResultsIndex = 0
    private val _onPageChange = RaisableEventImpl<PageType>()
    val onPageChange: Event<PageType> = _onPageChange

    /**
     * Only the tab list is notified on a change, not initialItem.
     */
    private var isPlanningRoute: Boolean by Delegates.observable(false) { _, _, _ ->
        notifyPropertyChanged(BR.tabs)
    }
    /**
     * Page position mapped to tab view model; a repeated setter call replaces the earlier view
     * model at that key.
     */
    private val _tabs = mutableMapOf<Int, ViewModel>()
    private val routeLayersIndex = 1

    /**
     * Any page index other than 0 or 1 throws instead of raising an event.
     */
    val onPageChangeListener: (Int) -> Unit = { pageIndex ->
        val mappedType = when (pageIndex) {
            routeLayersIndex -> PageType.ROUTE_LAYERS
            searchResultsIndex -> PageType.SEARCH_RESULTS
            else -> throw RuntimeException()
        }
        _onPageChange.raise(this, mappedType)
    }

    /**
     * Any view model other than the two tab types throws, so only those two may be placed in
     * _tabs.
     */
    fun getTitleDelegate(): (ViewModel) -> String? =
        { vm ->
            when (vm) {
                is RouteLayersViewModel -> resourceProvider.getString(R.string.search_map_section_title_route_layers)
                is SearchMapResultsConglomeratorViewModel -> resourceProvider.getString(R.string.search_map_section_title_search_results)
                else -> throw RuntimeException()
            }
        }

    /**
     * Sorting by key orders the tabs by page position; for example, with both tabs set and a route
     * being planned, the list holds only the search-results view model.
     */
    @Bindable
    fun getTabs(): List<ViewModel> =
        _tabs.filter { !(isPlanningRoute && it.value is RouteLayersViewModel) }
            .toSortedMap()
            .values
            .toList()

    @Bindable
    fun getInitialItem(): ViewModel? {
        val index = if (searchPanelTabRepository.currentTab == SearchPanelTabRepository.Tab.ROUTE_LAYERS) {
            routeLayersIndex
        } else {
            searchResultsIndex
        }

        // Example: while planning a route with ROUTE_LAYERS stored, the index is 1 but lastIndex
        // is 0, so the result is null.
        return if (getTabs().lastIndex >= index)
            getTabs()[index]
        else
            null
    }

    fun getCurrentTab(): SearchPanelTabRepository.Tab? = searchPanelTabRepository.currentTab

    fun setRouteLayersViewModel(routeLayersViewModel: RouteLayersViewModel) {
        _tabs[routeLayersIndex] = routeLayersViewModel
        onUpdateTabs()
    }

    fun setSearchMapResultsViewModel(searchMapResultsViewModel: SearchMapResultsConglomeratorViewModel) {
        _tabs[searchResultsIndex] = searchMapResultsViewModel
        onUpdateTabs()
    }

    private fun onUpdateTabs() {
        notifyPropertyChanged(BR.tabs)
        notifyPropertyChanged(BR.initialItem)
    }

    init {
        // Each page change is saved to the repository, so getInitialItem and getCurrentTab later
        // return the last page shown.
        onPageChange.subscribe { _, pageType ->
            val mappedTab = when (pageType) {
                PageType.ROUTE_LAYERS -> SearchPanelTabRepository.Tab.ROUTE_LAYERS
                PageType.SEARCH_RESULTS -> SearchPanelTabRepository.Tab.SEARCH_RESULTS
            }
            searchPanelTabRepository.currentTab = mappedTab
        }

        isPlanningRouteEvent.subscribe { _, isPlanningRoute -> this.isPlanningRoute = isPlanningRoute }
    }
}
