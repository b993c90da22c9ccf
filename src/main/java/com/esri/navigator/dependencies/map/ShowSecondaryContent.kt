/*
 * Adapts MapCoordinatorContentManager.showSecondaryContent into a function value, delegating
 * invoke to that bound method reference on the given receiver.
 */
package com.esri.navigator.dependencies.map

import com.esri.apps.content.ContentHandle
import com.esri.apps.mvvm.ViewModel
import com.esri.navigator.map.MapCoordinatorContentManager

internal class ShowSecondaryContent(
        private val receiver: MapCoordinatorContentManager) : (ViewModel, Int?) -> ContentHandle by receiver::showSecondaryContent
