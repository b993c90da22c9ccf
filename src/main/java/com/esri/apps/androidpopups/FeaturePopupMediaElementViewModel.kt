/*
 * Base for popup media elements: it holds the media and the popup manager that subclasses read
 * from, and makes each subclass reset its scroll position.
 */
package com.esri.apps.androidpopups

import com.esri.apps.mvvm.ViewModel
import com.esri.arcgisruntime.mapping.popup.PopupManager
import com.esri.arcgisruntime.mapping.popup.PopupMedia

abstract class FeaturePopupMediaElementViewModel protected constructor(
        layoutId: Int,
        val popupMedia: PopupMedia,
        val popupManager: PopupManager
) : ViewModel(layoutId) {
    abstract fun resetScrollPosition()
}
