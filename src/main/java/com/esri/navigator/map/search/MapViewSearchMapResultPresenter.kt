package com.esri.navigator.map.search

import com.esri.apps.searchmap.service.api.SearchMapResult

/**
 * Presents search outcomes on the map view and manages their selection.
 */
interface MapViewSearchMapResultPresenter {
  /**
   * Clears selection.
   */
  fun clearSelection()

  /**
   * Represents given [searchMapResult] in some presentation-related way.
   *
   * @param searchMapResult search outcome
   * @param isClearCurrentResults flag indicating whether current results should be cleared
   */
  fun showResult(searchMapResult: SearchMapResult, isClearCurrentResults: Boolean = true)

  /**
   * Represents given [searchMapResult] in some presentation-related way.
   *
   * @param searchMapResult collection of search result objects
   * @param isClearCurrentResults flag indicating whether current results should be cleared
   */
  fun showResults(searchMapResult: List<SearchMapResult>, isClearCurrentResults: Boolean = true)

  /**
   * Clears results.
   */
  fun clearResults()
}
