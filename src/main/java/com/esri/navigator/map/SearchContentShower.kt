/*
 * Shows search content as the coordinator's secondary content after blocking until the keyboard is
 * dismissed. When expanded results are enabled and the request id is the
 * search-results-and-route-layers content, it also subscribes a listener to the handle's
 * visibility events, and that listener expands the content once it becomes visible.
 */
package com.esri.navigator.map

import com.esri.apps.content.ContentHandle
import com.esri.apps.event.subscribeUntil
import com.esri.apps.mvvm.ViewModel
import com.esri.navigator.R
import kotlinx.coroutines.runBlocking

/**
  Collapses the keyboard before showing the secondary content.  */
internal class SearchContentShower(
  private val coordinator: MapCoordinator,
  private val isShowSearchResultsAsExpanded: Boolean
) : (ViewModel, Int?) -> ContentHandle {

  override fun invoke(content: ViewModel, integer: Int?): ContentHandle {
    // Dismiss keyboard if currently showing
    runBlocking { dismissKeyboardForSearchFlow(coordinator) }
    val handle = coordinator.showSecondaryContent(content, integer)
    // A null id never matches, so no listener is attached for it.
    if (isShowSearchResultsAsExpanded && integer != null) {
      if (integer == R.id.map_search_results_and_route_layers_content) {
        subscribeUntil(
          emitter = handle.contentVisibilityChangeEvent,
          sub = SearchContentExpandedListener(
            coordinator,
            integer
          )
        )
      }
    }
    return handle
  }
}
