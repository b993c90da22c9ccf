/*
 * Builds the search-map results screen's view model from shared navigator dependencies and the
 * given results repository, and connects the search service's focus, query-change and submit
 * events to it. Result subtitles come from one provider that is created lazily and shared by every
 * view model this class makes. Features get a reverse-geocoded subtitle with a lat/long formatter,
 * and places use their detail text.
 */
package com.esri.navigator.dependencies.map

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidmapelementui.ReverseGeocodeMapElementSubtitleProvider
import com.esri.apps.asalquartz.toAsalType
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.searchmap.SearchMapServiceInteractor
import com.esri.apps.searchmap.data.SearchMapResultsRepository
import com.esri.navigator.map.search.SearchMapResultSubtitleProvider
import com.esri.navigator.map.search.SearchMapResultsCoordinator
import com.esri.navigator.map.search.SearchMapResultsViewModel
import com.esri.navigator.temp.toLatLongString

class SearchMapResultsCoordinatorDependencies(
  private val impl: ChildCoordinatorDependenciesImpl,
  private val searchMapResultsRepository: SearchMapResultsRepository,
  private val searchMapServiceInteractor: SearchMapServiceInteractor,
  private val clearMapContent: () -> Unit,
  override val showContent: (ViewModel) -> Unit
) : SearchMapResultsCoordinator.Dependencies {

  /**
   * Lazy, so the provider is built on first subtitle request; the geocoder is passed as a lambda
   * and read through impl only when the provider invokes it.
   */
  private val searchMapResultSubtitleProvider by lazy {
    val reverseGeocodeMapElementSubtitleProvider = ReverseGeocodeMapElementSubtitleProvider(
      { impl.mapCoordinatorDependencies.reverseGeocoder },
      { it.toLatLongString() }
    )

    // Place subtitles use the detail, and fall back to the address only when the detail is null.
    SearchMapResultSubtitleProvider(
      getFeatureSubtitle = { reverseGeocodeMapElementSubtitleProvider.getSubtitle(it.title, it.geometry.toAsalType()) },
      getPlaceSubtitle = { it.detail ?: it.address }
    )
  }

  override val resourceProvider: ResourceProvider
    get() = impl.navigatorDependencies.resourceProvider

  /**
   * Each call creates a fresh view model and adds three new subscriptions on the interactor's
   * events, each holding that view model.
   */
  override fun createSearchMapResultsViewModel(): SearchMapResultsViewModel {
    val viewModel = SearchMapResultsViewModel(
      resourceProvider = impl.navigatorDependencies.resourceProvider,
      recentMapSearchesRepository = impl.navigatorDependencies.recentMapSearchesRepository,
      searchMapResultsRepository = searchMapResultsRepository,
      infoChangedEvent = impl.searchResultInfoChangedEvent,
      getSubtitle = { searchMapResultSubtitleProvider.getSubtitle(it) },
      layoutResId = 0
    )

    // Subscribe to search service interactor

    searchMapServiceInteractor.searchFocusChangedEvent.subscribe { _, focused ->
      viewModel.onUpdateSearchBarFocus(focused)
    }

    // The map is cleared before the view model handles the new query.
    searchMapServiceInteractor.searchQueryChangedEvent.subscribe { _, query ->
      clearMapContent()
      viewModel.onUpdateQuery(query)
    }

    searchMapServiceInteractor.searchQuerySubmittedEvent.subscribe { _, query ->
      viewModel.onSubmitQuery(query)
    }

    return viewModel
  }
}
