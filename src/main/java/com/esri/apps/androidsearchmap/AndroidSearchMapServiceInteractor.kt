/*
 * Turns search input (typed text, submitted queries, picked suggestions and recent searches) into
 * search service calls, writes the results to a results repository supplied from outside, and
 * raises events that listeners observe. Typed changes go to the dynamic service and submissions to
 * the submitted-query service. Each service call runs in a GlobalScope coroutine kept in
 * currentJob, and each new search cancels the previous job first, so only the latest search can
 * write results. Submissions are recorded in the recent searches repository when the service
 * returns a non-null list. Until onUpdateWritableSearchMapResultsRepositoryInstance is called,
 * results are dropped.
 */
package com.esri.apps.androidsearchmap

import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.searchmap.SearchMapServiceInteractor
import com.esri.apps.searchmap.data.RecentMapSearch
import com.esri.apps.searchmap.data.RecentMapSearchesRepository
import com.esri.apps.searchmap.data.WritableSearchMapResultsRepository
import com.esri.apps.searchmap.service.api.SearchMapRequest
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.apps.searchmap.service.api.SearchMapService
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReference
import com.esri.arcgisruntime.tasks.geocode.SuggestResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Manages the interactions with the search map service.
 */
class AndroidSearchMapServiceInteractor(
        private val dynamicQuerySearchMapService: SearchMapService
        , private val submittedQuerySearchMapService: SearchMapService
        , private val spatialReference: SpatialReference?
        , private val getSearchLocation: () -> Point
        , private val recentMapSearchesRepository : RecentMapSearchesRepository
) : SearchMapServiceInteractor {

    // Maintains the current action that the user has initiated.
    override var currentAction : SearchMapServiceInteractor.Action? = null
        /**
         * Only this class can change the action. resetState clears it to null, and cancel leaves
         * it unchanged.
         */
        private set

    // Manages the current coroutine job. Keeping a reference to it allows us to cancel it's execution
    // if the user initiates another action / query while the current one is in progress.
    private var currentJob : Job? = null

    // Receives the search map service results.
    private var writableSearchMapResultsRepository: WritableSearchMapResultsRepository? = null

    /**
     * The raisable event stays private so only this class can raise it, while callers get the
     * read-only Event view.
     */
    private val _searchFocusChangedEvent = RaisableEventImpl<Boolean>()
    override val searchFocusChangedEvent: Event<Boolean> = _searchFocusChangedEvent

    /**
     * Raised only after the results of a typed query have been written to the repository.
     */
    private val _searchQueryChangedEvent = RaisableEventImpl<String>()
    override val searchQueryChangedEvent: Event<String> = _searchQueryChangedEvent

    /**
     * Raised for submitted queries, recent searches and suggestions, carrying the query text or
     * the suggestion label.
     */
    private val _searchQuerySubmittedEvent = RaisableEventImpl<String>()
    override val searchQuerySubmittedEvent: Event<String> = _searchQuerySubmittedEvent

    /**
     * False when no repository is set, or when its allResults is null or empty.
     */
    override val hasAnyResults: Boolean
        get() = writableSearchMapResultsRepository?.allResults?.isNotEmpty() == true

    /**
     * Clearing the reference makes repeated calls no-ops; cancellation takes effect through the
     * isActive checks in the launched jobs.
     */
    override fun cancel() {
        currentJob?.cancel()
        currentJob = null
    }

    override fun resetState() {
        currentAction = null
    }

    /**
     * Jobs write to whichever repository instance is set when updateRepository runs, not the one
     * set when they started.
     */
    override fun onUpdateWritableSearchMapResultsRepositoryInstance(repository: WritableSearchMapResultsRepository) {
        writableSearchMapResultsRepository = repository
    }

    override fun onClickSearchIcon() {
        currentAction = SearchMapServiceInteractor.Action.CLICK_SEARCH_ICON
    }

    override fun onChangeSearchFocus(isFocused: Boolean) {
        _searchFocusChangedEvent.raise(this, isFocused)
    }

    /**
     * The action is set and the old job cancelled before launching. If the user types "ca" and
     * then "caf", a "ca" job still waiting on the service cannot overwrite the "caf" results.
     */
    override fun onChangeSearchQuery(searchQuery: String) {
        currentAction = SearchMapServiceInteractor.Action.CHANGE
        cancel()
        currentJob = GlobalScope.launch {
            val request = createSearchMapRequest(searchQuery) ?: return@launch
            val searchMapResults = dynamicQuerySearchMapService.search(request)
            // Checked after the service call returns, so a job cancelled during the call writes no
            // results and raises no event.
            if (!isActive) return@launch
            updateRepository(searchMapResults)
            _searchQueryChangedEvent.raise(this@AndroidSearchMapServiceInteractor, searchQuery)
        }
    }

    /**
     * A RecentMapSearch that is neither a Query nor a Suggestion is ignored.
     */
    override fun onSubmitRecentMapSearch(recentMapSearch: RecentMapSearch) {
        if (recentMapSearch is RecentMapSearch.Query) {
            onSubmitSearchQuery(recentMapSearch.label, SearchMapServiceInteractor.Action.SUBMIT_RECENT_SEARCH)
        } else if (recentMapSearch is RecentMapSearch.Suggestion) {
            onSubmitRecentMapSearchSuggestion(recentMapSearch)
        }
    }

    override fun onSubmitSearchQuery(searchQuery: String) {
        onSubmitSearchQuery(searchQuery, SearchMapServiceInteractor.Action.SUBMIT_SEARCH_QUERY)
    }

    /**
     * Typed submissions and recent queries share this path, and only the recorded action differs.
     */
    private fun onSubmitSearchQuery(searchQuery: String, action: SearchMapServiceInteractor.Action) {
        currentAction = action
        cancel()
        currentJob = GlobalScope.launch {
            val request = createSearchMapRequest(searchQuery) ?: return@launch
            val searchMapResults = submittedQuerySearchMapService.search(request)
            if (!isActive) return@launch
            // Saving comes before the repository update and the event, so listeners that react to
            // the event already see the query in recent searches.
            saveSearchQueryToRecentMapSearches(searchQuery, searchMapResults)
            updateRepository(searchMapResults)
            _searchQuerySubmittedEvent.raise(this@AndroidSearchMapServiceInteractor, searchQuery)
        }
    }

    /**
     * A null list saves nothing, but an empty list still records the query.
     */
    private fun saveSearchQueryToRecentMapSearches(searchQuery: String, searchMapResults: List<SearchMapResult>?) {
        if (searchMapResults != null)
            recentMapSearchesRepository.addRecentMapSearch(RecentMapSearch.Query(searchQuery))
    }

    /**
     * getSearchLocation is read inside the job, so the location is the one at the moment the job
     * runs.
     */
    private fun createSearchMapRequest(searchQuery: String): SearchMapRequest {
        return SearchMapRequest.Query(
                searchQuery
                , spatialReference
                , getSearchLocation()
        )
    }

    private fun onSubmitRecentMapSearchSuggestion(recentMapSearchSuggestion: RecentMapSearch.Suggestion) {
        // The Place is rebuilt from the stored suggestion's fields, so replaying a recent
        // suggestion needs no service call.
        val searchMapResult = SearchMapResult.Place(
                recentMapSearchSuggestion.label
                , recentMapSearchSuggestion.geometry
                , recentMapSearchSuggestion.extent
                , recentMapSearchSuggestion.abbreviatedTitle
                , recentMapSearchSuggestion.detail
                , recentMapSearchSuggestion.placeType
                , recentMapSearchSuggestion.address
                , recentMapSearchSuggestion.phone
                , recentMapSearchSuggestion.url
                , 100.00
        )
        // This runs on the caller's thread and leaves currentAction unchanged. A job still in
        // progress is cancelled, so it cannot overwrite these results later.
        cancel()
        saveSuggestionToRecentMapSearches(recentMapSearchSuggestion)
        // The results are replaced by this single place.
        updateRepository(listOf(searchMapResult))
        _searchQuerySubmittedEvent.raise(this, recentMapSearchSuggestion.label)
    }

    override fun onSubmitSearchSuggestion(suggestion: SuggestResult) {
        currentAction = SearchMapServiceInteractor.Action.SUBMIT_SEARCH_SUGGESTION
        cancel()
        currentJob = GlobalScope.launch {
            val request = createSearchMapRequest(suggestion) ?: return@launch
            val searchMapResults = submittedQuerySearchMapService.search(request)
            // As on the query path, a job cancelled during the service call stops before it
            // records a recent search or replaces the results.
            if (!isActive) return@launch
            saveSuggestionToRecentMapSearches(suggestion, searchMapResults)
            updateRepository(searchMapResults)
            _searchQuerySubmittedEvent.raise(this@AndroidSearchMapServiceInteractor, suggestion.label)
        }
    }

    /**
     * A suggestion is recorded only when the first result is a Place. An empty list or any other
     * result type saves nothing. The stored pair lets onSubmitRecentMapSearchSuggestion rebuild
     * the place later.
     */
    private fun saveSuggestionToRecentMapSearches(suggestion: SuggestResult, searchMapResults: List<SearchMapResult>?) {
        if (searchMapResults != null) {
            val result = searchMapResults.firstOrNull()
            if (result is SearchMapResult.Place) {
                recentMapSearchesRepository.addRecentMapSearch(
                        RecentMapSearch.Suggestion(suggestion, result)
                )
            }
        }
    }

    /**
     * The stored suggestion is added again as it stands, and the repository decides how duplicates
     * are handled.
     */
    private fun saveSuggestionToRecentMapSearches(recentMapSearchSuggestion: RecentMapSearch.Suggestion) {
        recentMapSearchesRepository.addRecentMapSearch(recentMapSearchSuggestion)
    }

    private fun createSearchMapRequest(searchSuggestion: SuggestResult): SearchMapRequest {
        return SearchMapRequest.Suggestion(
                searchSuggestion
                , spatialReference
                , getSearchLocation()
        )
    }

    /**
     * Does nothing when no repository has been set. A null list is passed through to the
     * repository unchanged.
     */
    private fun updateRepository(searchMapResults: List<SearchMapResult>?) {
        writableSearchMapResultsRepository?.updateResults(searchMapResults)
    }
}
