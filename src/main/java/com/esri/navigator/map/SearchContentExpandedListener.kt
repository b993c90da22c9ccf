/*
 * Requests expanded search content when the visibility flag is true and returns that same flag
 * unchanged.
 */
package com.esri.navigator.map

internal class SearchContentExpandedListener(
  private val coordinator: MapCoordinator,
  private val contentRequestId: Int?
) : (Any, Boolean) -> Boolean {

  override fun invoke(o: Any, z: Boolean): Boolean {
    if (z) {
      coordinator.mapScreenViewModel.onRequestShowSearchContentExpanded()
    }
    return z
  }
}
