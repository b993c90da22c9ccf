package com.esri.navigator.dependencies.map

import com.esri.apps.content.ContentHandle
import com.esri.apps.mvvm.ViewModel
import com.esri.navigator.map.MapCoordinatorContentManager

/**
 * Internal use only.
 *
 * Delegates to [MapCoordinatorContentManager.showTertiaryContent].
 *
 * @property manager instance to which calls should be delegated.
 */
internal class EditRouteTertiaryContent(
        private val manager: MapCoordinatorContentManager) : Function2<ViewModel, Int?, ContentHandle> {
    /**
     * Forwards both arguments unchanged, including a null second argument.
     */
    override fun invoke(p1: ViewModel, p2: Int?) = manager.showTertiaryContent(p1, p2)
}
