package com.esri.apps.searchmap

import com.esri.apps.event.Event
import com.esri.apps.searchmap.data.RecentMapSearch
import com.esri.apps.searchmap.data.WritableSearchMapResultsRepository
import com.esri.arcgisruntime.tasks.geocode.SuggestResult

/**
 * The SearchMapServiceInteractor:
 * 1.   Provides basic interaction (event subscription, method invocation) to the searchable map interface
 * 2.   Interprets user input from the searchable map interface
 *
 * Search results are kept in a [WritableSearchMapResultsRepository] supplied through
 * [onUpdateWritableSearchMapResultsRepositoryInstance].
 */
interface SearchMapServiceInteractor {

    /**
     * Event raised when:
     * - the search focus has changed
     */
    val searchFocusChangedEvent: Event<Boolean>

    /**
     * Event raised when:
     * - search query has changed (i.e. backspace, text entry, etc.)
     */
    val searchQueryChangedEvent: Event<String>

    /**
     * Event raised when:
     * - a query is submitted
     */
    val searchQuerySubmittedEvent: Event<String>

    /**
     * Whether there are any results.
     */
    val hasAnyResults: Boolean

    /**
     * The last action from ([Action]) enumeration, or null.
     */
    val currentAction: Action?

    /**
     * Cancels the current search.
     */
    fun cancel()

    /**
     * Handler for a change of the search focus.
     * @param isFocused whether the search now has focus
     */
    fun onChangeSearchFocus(isFocused: Boolean)

    /**
     * Handler for updating the query with a new string.
     * @param searchQuery the new query which has been constructed from the caller view
     */
    fun onChangeSearchQuery(searchQuery: String)

    /**
     * The user has tapped the querying icon
     */
    fun onClickSearchIcon()

    /**
     * The user has selected a recent map search.
     */
    fun onSubmitRecentMapSearch(recentMapSearch: RecentMapSearch)

    /**
     * The user has submitted a search query.
     */
    fun onSubmitSearchQuery(searchQuery: String)

    /**
     * The user has submitted a search suggestion.
     */
    fun onSubmitSearchSuggestion(suggestion: SuggestResult)

    /**
     * A helper method for clearing the current state data
     */
    fun resetState()

    /**
     * Sets the repository where the results of the queries reside.
     */
    fun onUpdateWritableSearchMapResultsRepositoryInstance(repository: WritableSearchMapResultsRepository)


    /**
     * Labels types of actions which change the state.
     */
    enum class Action {
        // Labels the last call into the interactor, exposed through currentAction. It stays null
        // until one of these actions happens and can be cleared again by resetState. CHANGE covers
        // edits to the query text, while the SUBMIT values tell apart a typed query, a chosen
        // suggestion and a picked recent search, so a listener can react differently to each of
        // them.
        CLICK_SEARCH_ICON,
        CHANGE,
        SUBMIT_RECENT_SEARCH,
        SUBMIT_SEARCH_QUERY,
        SUBMIT_SEARCH_SUGGESTION
    }
}
