/*
 * Drives the map search screen: while no query text is present it shows recent searches, and
 * otherwise it shows coordinate, feature, place and suggestion results read from the results
 * repository, each wrapped in an item view model. The recent-search item models are cached and
 * rebuilt when the recent-searches repository changes, when an item is deleted and when a delete
 * is undone, and binding id 209 is notified each time. Result lists are not cached, so every
 * getter read rebuilds them. Opening an item's swipe menu deletes that search at once and
 * remembers it and its index, so onUndoDeleteRecentMapSearch can put it back.
 */
package com.esri.navigator.map.search

import android.databinding.Bindable
import android.graphics.Bitmap
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.core.strings.emptyToNull
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.databinding.addOnPropertyChangedCallback
import com.esri.apps.mvvmcomponents.results.NoResultsViewModel
import com.esri.apps.searchmap.data.RecentMapSearch
import com.esri.apps.searchmap.data.RecentMapSearchesRepository
import com.esri.apps.searchmap.data.SearchMapResultsRepository
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.arcgisruntime.layers.LayerContent
import com.esri.navigator.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Method to get subtitle for single map result.
 */
typealias GetSubtitle = suspend (SearchMapResult) -> String?

class SearchMapResultsViewModel(
        private val resourceProvider: ResourceProvider,
        private val recentMapSearchesRepository: RecentMapSearchesRepository,
        private val searchMapResultsRepository: SearchMapResultsRepository,
        private val infoChangedEvent: Event<(Any) -> String>,
        private val getSubtitle: GetSubtitle,
        layoutResId: Int
) : ViewModel(layoutResId) {

    // Created on first access, which is the call from init, and then reused; query updates and
    // submissions change its title and message.
    val noResultsViewModel by lazy { NoResultsViewModel() }

    // Holds only the latest deletion for undo, since each delete overwrites both fields; both are
    // cleared after a successful undo.
    private var deletedRecentMapSearch: RecentMapSearch? = null
    private var deletedRecentMapSearchIndex: Int? = null

    private val _onClickRecentMapSearch = RaisableEventImpl<RecentMapSearch>()
    val onClickRecentMapSearch: Event<RecentMapSearch> = _onClickRecentMapSearch

    private val _onClickSearchMapResult = RaisableEventImpl<SearchMapResult>()
    val onClickSearchMapResult: Event<SearchMapResult> = _onClickSearchMapResult

    private val _onDeleteRecentMapSearch = RaisableEventImpl<RecentMapSearch>()
    val onDeleteRecentMapSearch: Event<RecentMapSearch> = _onDeleteRecentMapSearch

    // 194 is the data binding property id of this property
    @get:Bindable
    var hasQueryText by bindable(194, false); private set

    // Cached so the same item instances survive repeated reads, which keeps their swipe state and
    // the property callbacks attached in createRecentMapSearchViewModels; it is only ever replaced
    // together with a notifyPropertyChanged(209).
    private var _recentMapSearchViewModels = createRecentMapSearchViewModels()

    init {
        setNoResultsValuesForNoRecentSearches()

        recentMapSearchesRepository.recentSearchesChangedEvent.subscribe { _, _ ->
            _recentMapSearchViewModels = createRecentMapSearchViewModels()
            notifyPropertyChanged(209)

        }

        // The result getters rebuild their lists on every read, so raising the notification is
        // enough for the binding to pick up new results.
        searchMapResultsRepository.resultsChangedEvent.subscribe { _, _ ->
            notifyPropertyChanged(227)
        }

    }

    // False whenever query text is present, even if the repository still holds recent searches.
    val hasRecentMapSearches: Boolean
        get() = !hasQueryText && recentMapSearchesRepository.recentMapSearches.isNotEmpty()

    // True when at least one category has an entry; a null category in the repository counts as
    // empty.
    @get:Bindable
    val hasResults: Boolean
        get() = (hasCoordinateResults || hasFeatureResults
                || hasPlaceResults || hasSuggestionResults)

    @get:Bindable
    val hasCoordinateResults: Boolean
        get() = searchMapResultsRepository.coordinateResults?.isNotEmpty() == true

    @get:Bindable
    val hasFeatureResults: Boolean
        get() = searchMapResultsRepository.featureResults?.isNotEmpty() == true

    @get:Bindable
    val hasPlaceResults: Boolean
        get() = searchMapResultsRepository.placeResults?.isNotEmpty() == true

    @get:Bindable
    val hasSuggestionResults: Boolean
        get() = searchMapResultsRepository.suggestionResults?.isNotEmpty() == true

    @get:Bindable
    val recentMapSearchViewModels: List<ViewModel>
        get() = _recentMapSearchViewModels

    // Each read builds new item view models and starts a new subtitle coroutine for every item, so
    // repeated binding reads yield fresh instances.
    @get:Bindable
    val coordinateSearchResultViewModels: List<ViewModel>
        get() = createCoordinateSearchResultViewModels()

    @get:Bindable
    val featureSearchResultViewModels: Map<LayerContent, List<ViewModel>>
        get() = createFeatureSearchResultViewModels()

    @get:Bindable
    val placeSearchResultViewModels: List<ViewModel>
        get() = createPlaceSearchResultViewModels()

    @get:Bindable
    val suggestionSearchResultViewModels: List<ViewModel>
        get() = createSuggestionSearchResultViewModels()

    // The index is read before removal because the search cannot be found in the repository
    // afterwards, and the old item model is taken from the cache before the cache is rebuilt.
    private fun delete(recentMapSearch: RecentMapSearch) {

        this.deletedRecentMapSearch = recentMapSearch

        var infoItemViewModel: ViewModel? = null

        val index = recentMapSearchesRepository.indexOfRecentMapSearch(recentMapSearch)

        deletedRecentMapSearchIndex = index

        // Relies on the cached list having the same order as recentMapSearches; if the index is
        // out of range, no item model is marked ready to recycle.
        if (index in recentMapSearchViewModels.indices) {
            infoItemViewModel = recentMapSearchViewModels[index]
        }

        recentMapSearchesRepository.removeRecentMapSearch(recentMapSearch)
        _recentMapSearchViewModels = createRecentMapSearchViewModels()

        notifyPropertyChanged(209)

        (infoItemViewModel as? InfoItemViewModel)?.isReadyToRecycle = true

    }

    private fun onSwipeMenuOpened(recentMapSearch: RecentMapSearch) {
        delete(recentMapSearch)
        // Raised only after the repository and the cached list are updated, so subscribers already
        // see the search gone.
        _onDeleteRecentMapSearch.raise(this, recentMapSearch)
    }

    private fun onClick(recentMapSearch: RecentMapSearch) {

        // Visits every item without stopping early, so all open menus close; for example, with
        // three items where only the second is open, the second is set to CLOSED and the fold
        // returns true.
        val swipeMenusOpen = recentMapSearchViewModels
                .filterIsInstance<InfoItemViewModel>()
                .fold(false) { swipeMenuOpen, viewModel ->
                    if (viewModel.swipeState == InfoItemViewModel.SwipeState.OPEN) {
                        viewModel.swipeState = InfoItemViewModel.SwipeState.CLOSED
                        true
                    } else {
                        swipeMenuOpen
                    }
                }

        // When a menu was open, the tap only closes it and does not count as a click on the recent
        // search.
        if (!swipeMenusOpen) _onClickRecentMapSearch.raise(this, recentMapSearch)

    }

    fun onUndoDeleteRecentMapSearch() {

        // With nothing recorded, or with the index -1 below, undo does nothing and keeps whatever
        // was stored.
        val restoredRecentMapSearch = deletedRecentMapSearch ?: return
        val restoredIndex = deletedRecentMapSearchIndex ?: return

        if (restoredIndex == -1) {
            return
        }

        // Reinserts at the index recorded by delete, so the search returns to its old position.
        recentMapSearchesRepository.insertRecentMapSearch(restoredRecentMapSearch, restoredIndex)
        _recentMapSearchViewModels = createRecentMapSearchViewModels()
        notifyPropertyChanged(209)

        deletedRecentMapSearch = null
        deletedRecentMapSearchIndex = null

    }

    /**
     * When the search bar gains focus, close all open swipe menus.
     */
    fun onUpdateSearchBarFocus(isFocused: Boolean) {

        // Losing focus leaves the swipe states unchanged.
        if (isFocused) {
            recentMapSearchViewModels
                    .filterIsInstance<InfoItemViewModel>()
                    .forEach { it.swipeState = InfoItemViewModel.SwipeState.CLOSED }
        }

    }

    /**
     * On update, search bar text update.
     */
    fun onUpdateQuery(queryText: String?) {
        // A null query, or one that emptyToNull turns into null, leads to the no-recent-searches
        // text below.
        val searchQuery = queryText?.emptyToNull()
        hasQueryText = searchQuery.orEmpty().isNotEmpty()

        if (searchQuery != null) {
            // While the user is still typing, the title and message are blanked so no "no results"
            // text shows before a submit.
            setNoResultsValuesDuringQueryEntry()
        } else {
            setNoResultsValuesForNoRecentSearches()
        }
    }

    /**
     * On submit, search bar text submission.
     */
    fun onSubmitQuery(queryText: String?) {
        val searchQuery = queryText?.emptyToNull()
        hasQueryText = searchQuery.orEmpty().isNotEmpty()

        if (searchQuery != null) {
            // After a submit the message is formatted with the submitted query text.
            setNoResultsValuesForNoSearchResults(searchQuery)
        } else {
            setNoResultsValuesForNoRecentSearches()
        }
    }

    private fun setNoResultsValuesDuringQueryEntry() {
        noResultsViewModel.title = ""
        noResultsViewModel.message = ""
    }

    private fun setNoResultsValuesForNoRecentSearches() {
        noResultsViewModel.title = resourceProvider.getString(R.string.search_map_no_recent_searches_title)
        noResultsViewModel.message = resourceProvider.getString(R.string.search_map_no_recent_searches_message)
    }

    private fun setNoResultsValuesForNoSearchResults(queryText: String) {
        noResultsViewModel.title = resourceProvider.getString(R.string.search_map_no_search_results_title)
        noResultsViewModel.message = resourceProvider.getString(R.string.search_map_no_search_results_message_format, queryText)
    }

    private fun createRecentMapSearchViewModels(): List<ViewModel> {

        // Each item's click and swipe lambdas capture their own RecentMapSearch, so the callbacks
        // act on that search and not on a position in the list.
        val infoItemViewModels: MutableList<ViewModel> = recentMapSearchesRepository
                .recentMapSearches.map { recentMapSearch ->
                    InfoItemViewModel(
                            title = recentMapSearch.label,
                            action = { onClick(recentMapSearch) },
                            iconDrawableResId = R.drawable.recent_white_24dp,
                            iconTintColorResId = R.color.info_icon_tint_color,
                            isSwipeable = true,
                            swipeMenuOpened = { onSwipeMenuOpened(recentMapSearch) },
                            meta = recentMapSearch)
                }.toMutableList()

        // Every item built above is an InfoItemViewModel, so each one gets the callback that
        // closes the other open menus.
        infoItemViewModels.filterIsInstance<InfoItemViewModel>().forEach { viewModel ->
            viewModel.addOnPropertyChangedCallback { _, propertyId ->
                // 228 is the data binding property id of the swipe state
                if (propertyId == 228) {
                    onChangeInfoItemViewModelSwipeState(viewModel)
                }
            }
        }

        return infoItemViewModels

    }

    private fun createCoordinateSearchResultViewModels(): List<ViewModel> {

        // A null coordinate result list gives an empty list.
        return searchMapResultsRepository.coordinateResults?.map { coordinateResult ->

            InfoItemViewModel(
                    coordinateResult.title,
                    { _onClickSearchMapResult.raise(this, coordinateResult) },
                    infoChangedEvent = infoChangedEvent,
                    infoBasis = coordinateResult,
                    meta = coordinateResult,
                    iconDrawableResId = R.drawable.pin_red).apply {
                // The item is returned with no subtitle, and the subtitle is set later when
                // getSubtitle completes on GlobalScope.
                GlobalScope.launch { subtitle = getSubtitle(coordinateResult) }
            }

        } ?: listOf()

    }

    // Builds one list of feature items per LayerContent key; a null featureResults gives an empty
    // map.
    private fun createFeatureSearchResultViewModels(): Map<LayerContent, List<ViewModel>> {

        return searchMapResultsRepository.featureResults?.map {

            val layerName = it.key

            val featureViewModels = it.value.map { searchResult ->

                FeatureItemViewModel(
                        title = searchResult.title.emptyToNull() ?: searchResult.layerContent.name,
                        action = { _onClickSearchMapResult.raise(this, searchResult) },
                        infoChangedEvent = infoChangedEvent,
                        infoBasis = searchResult,
                        meta = searchResult,
                        iconBitmapGenerator = { searchResult.getSymbolImage() as? Bitmap }).apply {
                    // The subtitle is blanked when the title fell back to the layer name, so the
                    // name is not shown twice; for example, title "" on layer "Parcels" gives
                    // title "Parcels" and subtitle "", while title "Lot 5" gives subtitle
                    // "Parcels".
                    subtitle = if (title == searchResult.layerContent.name) "" else searchResult.layerContent.name
                }

            }

            layerName to featureViewModels

        }?.toMap() ?: mapOf()

    }

    private fun createPlaceSearchResultViewModels(): List<ViewModel> {

        return searchMapResultsRepository.placeResults?.map { searchResult ->

            InfoItemViewModel(
                    searchResult.title,
                    { _onClickSearchMapResult.raise(this, searchResult) },
                    infoChangedEvent = infoChangedEvent,
                    infoBasis = searchResult,
                    meta = searchResult,
                    iconDrawableResId = R.drawable.pin_red).apply {
                // As with the coordinate items, the subtitle arrives after the item has been
                // returned.
                GlobalScope.launch { subtitle = getSubtitle(searchResult) }
            }

        }.orEmpty()

    }

    private fun createSuggestionSearchResultViewModels(): List<ViewModel> {

        return searchMapResultsRepository.suggestionResults?.map { searchResult ->

            val title = searchResult.suggestion.label

            // Suggestion items take their title from the suggestion label and get no
            // infoChangedEvent or infoBasis, unlike the other result items.
            InfoItemViewModel(
                    title,
                    { _onClickSearchMapResult.raise(this, searchResult) },
                    iconDrawableResId = R.drawable.eaf_search_white,
                    meta = searchResult,
                    iconTintColorResId = R.color.info_icon_tint_color).apply {
                GlobalScope.launch { subtitle = getSubtitle(searchResult) }
            }
        }.orEmpty()

    }

    // Keeps at most one recent-search swipe menu open. Closing the other items fires their
    // callbacks as well, but those items are now CLOSED, so nothing further happens; closing an
    // item causes no action.
    private fun onChangeInfoItemViewModelSwipeState(infoItemViewModel: InfoItemViewModel) {

        val isOpen = infoItemViewModel.swipeState == InfoItemViewModel.SwipeState.OPEN

        if (isOpen) {
            (recentMapSearchViewModels - infoItemViewModel)
                    .filterIsInstance<InfoItemViewModel>()
                    .forEach { it.swipeState = InfoItemViewModel.SwipeState.CLOSED }
        }

    }

}
