/*
 * Holds the popup's media element view models, the selected one and whether side swiping is on,
 * and supplies the scroll view id for the scrollable container.
 */
package com.esri.apps.androidpopups

import android.databinding.Bindable

import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.scrollable.ScrollViewIdSupplier
import com.esri.apps.mvvmcomponents.scrollable.ScrollViewProvider

class FeaturePopupMediaViewModel(
        val popupMediaList: List<FeaturePopupMediaElementViewModel>,
        val scrollViewProvider: ScrollViewProvider
) : ViewModel(R.layout.feature_popup_media_view_model), ScrollViewIdSupplier {

    /**
     * Only acts when the selection is a media element; null and other view models are skipped.
     */
    fun reset() {
        (selectedViewModel as? FeaturePopupMediaElementViewModel)?.resetScrollPosition()
    }

    @get:Bindable
    override val scrollViewId: Int
        get() = R.id.feature_popup_media_element_scrollView

    @get:Bindable
    var selectedViewModel by bindable<ViewModel?>(BR.selectedViewModel, null)

    @get:Bindable
    var enableSideSwipe by bindable<Boolean>(BR.enableSideSwipe, true)
}
