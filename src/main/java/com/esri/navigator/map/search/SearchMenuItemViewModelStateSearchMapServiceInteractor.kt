/*
 * Wraps another SearchMapServiceInteractor and keeps a search menu item's visible query text in
 * step with submitted suggestions and recent searches. Most members forward straight to the inner
 * interactor. On submitting a suggestion or recent search, the inner interactor runs first, then
 * the label is written into the search view and the view's focus is cleared. Writing that text can
 * come back as a query change through onChangeSearchQuery, and searchQueryToIgnore lets that one
 * echo be dropped instead of being passed on as a new query.
 */
package com.esri.navigator.map.search

import com.esri.apps.event.Event
import com.esri.apps.mvvmcomponents.SearchMenuItemViewModel
import com.esri.apps.searchmap.SearchMapServiceInteractor
import com.esri.apps.searchmap.data.RecentMapSearch
import com.esri.apps.searchmap.data.WritableSearchMapResultsRepository
import com.esri.arcgisruntime.tasks.geocode.SuggestResult

class SearchMenuItemViewModelStateSearchMapServiceInteractor(
		private val searchMenuItemViewModel: SearchMenuItemViewModel,
		private val innerSearchMapServiceInteractor: SearchMapServiceInteractor
) : SearchMapServiceInteractor {

	/**
	 * Holds the label last written by showSearchQuery; it is cleared after the next query change
	 * whether or not that change matched, so at most one change is suppressed.
	 */
	private var searchQueryToIgnore: String? = null

	override val currentAction: SearchMapServiceInteractor.Action? get() {
		return innerSearchMapServiceInteractor.currentAction
	}

	override val hasAnyResults: Boolean get() {
		return innerSearchMapServiceInteractor.hasAnyResults
	}

	override val searchFocusChangedEvent: Event<Boolean> get() {
		return innerSearchMapServiceInteractor.searchFocusChangedEvent
	}

	override val searchQueryChangedEvent: Event<String> get() {
		return innerSearchMapServiceInteractor.searchQueryChangedEvent
	}

	override val searchQuerySubmittedEvent: Event<String> get() {
		return innerSearchMapServiceInteractor.searchQuerySubmittedEvent
	}

	override fun cancel() {
		innerSearchMapServiceInteractor.cancel()
	}

	override fun onChangeSearchFocus(isFocused: Boolean) {
		innerSearchMapServiceInteractor.onChangeSearchFocus(isFocused)
	}

	override fun onChangeSearchQuery(searchQuery: String) {
		// Example: after submitting the suggestion "Main St", a change to "Main St" is skipped,
		// and a following change to "Main S" is forwarded because the field was already reset to
		// null.
		if (searchQuery != searchQueryToIgnore) {
			innerSearchMapServiceInteractor.onChangeSearchQuery(searchQuery)
		}
		searchQueryToIgnore = null
	}

	override fun onClickSearchIcon() {
		innerSearchMapServiceInteractor.onClickSearchIcon()
	}

	override fun onSubmitRecentMapSearch(recentMapSearch: RecentMapSearch) {
		innerSearchMapServiceInteractor.onSubmitRecentMapSearch(recentMapSearch)
		// Passing false leaves the menu item's expanded state as it is, whereas a submitted
		// suggestion sets it to expanded.
		showSearchQuery(recentMapSearch.label, false)
		searchMenuItemViewModel.menuItem.actionView.clearFocus()
	}

	override fun onSubmitSearchQuery(searchQuery: String) {
		innerSearchMapServiceInteractor.onSubmitSearchQuery(searchQuery)
	}

	override fun onSubmitSearchSuggestion(suggestion: SuggestResult) {
		innerSearchMapServiceInteractor.onSubmitSearchSuggestion(suggestion)
		showSearchQuery(suggestion.label)
		searchMenuItemViewModel.menuItem.actionView.clearFocus()
	}

	override fun onUpdateWritableSearchMapResultsRepositoryInstance(repository: WritableSearchMapResultsRepository) {
		innerSearchMapServiceInteractor.onUpdateWritableSearchMapResultsRepositoryInstance(repository)
	}

	override fun resetState() {
		innerSearchMapServiceInteractor.resetState()
	}

	private fun showSearchQuery(searchQuery: String, isExpanded: Boolean = true) {
		// Setting the query text below triggers onChangeSearchQuery; that change must not be forwarded.
		searchQueryToIgnore = searchQuery

		if (isExpanded) {
			searchMenuItemViewModel.isExpanded = isExpanded
		}

		searchMenuItemViewModel.actionViewModel.queryText = searchQuery
	}
}
