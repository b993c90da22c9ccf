/*
 * Lazily builds the map search results screen and exposes its click and delete events to whoever
 * owns this coordinator. The inner view model comes from the Dependencies factory and is wrapped,
 * with the resource provider, in a conglomerator view model; start passes that wrapper to
 * showContent. Reading any event property or calling onUndoDeleteRecentMapSearch creates the inner
 * view model, even before start.
 */
package com.esri.navigator.map.search

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.event.Event
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.searchmap.data.RecentMapSearch
import com.esri.apps.searchmap.service.api.SearchMapResult

class SearchMapResultsCoordinator(private val dependencies: Dependencies) : Coordinator {

	/**
	 * Created once, on first use; the events, the undo call and the shown wrapper all share this
	 * one instance, so listeners added before start reach the view model that is later displayed.
	 */
	private val searchMapResultsViewModel: SearchMapResultsViewModel by lazy {
		dependencies.createSearchMapResultsViewModel()
	}

	private val searchMapResultsConglomeratorViewModel: SearchMapResultsConglomeratorViewModel by lazy {
		SearchMapResultsConglomeratorViewModel(dependencies.resourceProvider, searchMapResultsViewModel)
	}

	val onClickRecentMapSearch: Event<RecentMapSearch> by lazy {
		searchMapResultsViewModel.onClickRecentMapSearch
	}

	val onClickSearchMapResult: Event<SearchMapResult> by lazy {
		searchMapResultsViewModel.onClickSearchMapResult
	}

	val onDeleteRecentMapSearch: Event<RecentMapSearch> by lazy {
		searchMapResultsViewModel.onDeleteRecentMapSearch
	}

	fun onUndoDeleteRecentMapSearch() {
		searchMapResultsViewModel.onUndoDeleteRecentMapSearch()
	}

	override fun start() {
		dependencies.showContent(searchMapResultsConglomeratorViewModel)
	}

	interface Dependencies {

		fun createSearchMapResultsViewModel(): SearchMapResultsViewModel

		val resourceProvider: ResourceProvider

		val showContent: (ViewModel) -> Unit
	}
}
