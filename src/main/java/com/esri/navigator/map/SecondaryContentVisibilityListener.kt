/*
 * Visibility listener that stores its content handle as the coordinator's previous secondary
 * content whenever that content becomes visible; hidden events change nothing.
 */
package com.esri.navigator.map

import com.esri.apps.content.ContentHandle
import com.esri.apps.mvvm.ViewModel

internal class SecondaryContentVisibilityListener(
  private val contentHandle: ContentHandle,
  private val coordinator: MapCoordinator,
  private val contentRequestId: Int?,
  private val viewModel: ViewModel
) : (Any, Boolean) -> Unit {

  override fun invoke(o: Any, z: Boolean) {
    if (z) {
      coordinator.previousSecondaryContentHandle = contentHandle
    }
  }
}
