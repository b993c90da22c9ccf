/*
 * Passes every search call and event through to the inner interactor, except the submitted-query
 * event, which it holds back until the bottom sheet is collapsed. When the inner interactor
 * submits a query, the query is raised at once if the sheet is already collapsed. Otherwise it is
 * stored as pending, and the bottom-sheet callback raises it shortly after the sheet reports
 * COLLAPSED. The waiting flag and pending query are shared between the inner event subscription,
 * the sheet callback and the delayed coroutine, and raiseSearchQuerySubmittedEvent always clears
 * both.
 */
package com.esri.navigator.map.search

import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.SimpleCallback
import com.esri.apps.mvvmcomponents.wrappers.BottomSheetViewModelWrapper.State.COLLAPSED
import com.esri.apps.searchmap.SearchMapServiceInteractor
import com.esri.apps.searchmap.data.RecentMapSearch
import com.esri.apps.searchmap.data.WritableSearchMapResultsRepository
import com.esri.arcgisruntime.tasks.geocode.SuggestResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PanelStateCoordinationSearchMapServiceInteractor(
    private val innerSearchMapServiceInteractor: SearchMapServiceInteractor,
    bottomSheetViewModelWrapper: BottomSheetViewModelWrapper
) : SearchMapServiceInteractor {

    companion object {
        /**
         * Delay in milliseconds before the pending query is raised once the sheet has collapsed,
         * for example 100 ms on the main dispatcher.
         */
        private const val DURATION_TO_WAIT_FOR_OTHER_CLIENTS = 100L
    }

    /**
     * Subscribers of searchQuerySubmittedEvent get only what raiseSearchQuerySubmittedEvent emits,
     * never the inner event directly.
     */
    private val _searchQuerySubmittedEvent = RaisableEventImpl<String>()

    override val searchQuerySubmittedEvent: Event<String> = _searchQuerySubmittedEvent

    override fun cancel() {
        return innerSearchMapServiceInteractor.cancel()
    }

    override val currentAction: SearchMapServiceInteractor.Action?
        get() = innerSearchMapServiceInteractor.currentAction

    override val hasAnyResults: Boolean
        get() = innerSearchMapServiceInteractor.hasAnyResults

    override val searchFocusChangedEvent: Event<Boolean>
        get() = innerSearchMapServiceInteractor.searchFocusChangedEvent

    override val searchQueryChangedEvent: Event<String>
        get() = innerSearchMapServiceInteractor.searchQueryChangedEvent

    override fun onChangeSearchFocus(isFocused: Boolean) {
        return innerSearchMapServiceInteractor.onChangeSearchFocus(isFocused)
    }

    override fun onChangeSearchQuery(searchQuery: String) {
        return innerSearchMapServiceInteractor.onChangeSearchQuery(searchQuery)
    }

    override fun onClickSearchIcon() {
        return innerSearchMapServiceInteractor.onClickSearchIcon()
    }

    override fun onSubmitRecentMapSearch(recentMapSearch: RecentMapSearch) {
        return innerSearchMapServiceInteractor.onSubmitRecentMapSearch(recentMapSearch)
    }

    override fun onSubmitSearchQuery(searchQuery: String) {
        return innerSearchMapServiceInteractor.onSubmitSearchQuery(searchQuery)
    }

    override fun onSubmitSearchSuggestion(suggestion: SuggestResult) {
        return innerSearchMapServiceInteractor.onSubmitSearchSuggestion(suggestion)
    }

    override fun onUpdateWritableSearchMapResultsRepositoryInstance(repository: WritableSearchMapResultsRepository) {
        return innerSearchMapServiceInteractor.onUpdateWritableSearchMapResultsRepositoryInstance(repository)
    }

    override fun resetState() {
        return innerSearchMapServiceInteractor.resetState()
    }

    /**
     * True between a query arriving while the sheet is not collapsed and the moment that query is
     * raised; sheet callbacks are ignored while it is false.
     */
    internal var isWaitingForPanelToCollapse = false
    /**
     * Holds only the latest query; a second submission before the collapse overwrites the first,
     * so only one query is raised.
     */
    internal var pendingQuery: String? = null

    init {
        innerSearchMapServiceInteractor
            .searchQuerySubmittedEvent
            .subscribe { _, query ->
                if (bottomSheetViewModelWrapper.state == COLLAPSED) {
                    raiseSearchQuerySubmittedEvent(query)
                } else {
                    isWaitingForPanelToCollapse = true
                    pendingQuery = query
                }
            }

        // Fires on every sheet state change, but acts only on a change to COLLAPSED while a query
        // is waiting.
        bottomSheetViewModelWrapper.addCallback(
            SimpleCallback({ newState ->
                if (isWaitingForPanelToCollapse && newState == COLLAPSED) {
                    // Let other listeners of the collapse run before the pending query is raised
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(DURATION_TO_WAIT_FOR_OTHER_CLIENTS)
                        // If the sheet reports COLLAPSED twice within the delay, two coroutines
                        // run; the first clears pendingQuery, so the second passes null and raises
                        // nothing.
                        raiseSearchQuerySubmittedEvent(pendingQuery)
                    }
                }
            })
        )
    }

    /**
     * Clears the waiting state even when the query is null, so a stale flag never triggers a later
     * raise.
     */
    private fun raiseSearchQuerySubmittedEvent(query: String?) {
        isWaitingForPanelToCollapse = false
        if (query != null)
            _searchQuerySubmittedEvent.raise(this, query)
        pendingQuery = null
    }
}
