/*
 * Exposes an image popup media element for data binding. Title, caption, image source url and link
 * url are each resolved through the popup manager's substitution on every read, and HTML is
 * stripped from title and caption only. A tap is passed to the optional click listener, with this
 * view model as the argument.
 */
package com.esri.apps.androidpopups

import android.databinding.Bindable

import com.esri.apps.androidcore.strings.stripHtml
import com.esri.arcgisruntime.mapping.popup.PopupManager
import com.esri.arcgisruntime.mapping.popup.PopupMedia

class FeaturePopupMediaImageViewModel(
        popupMedia: PopupMedia,
        popupManager: PopupManager,
        private val clickListener: ((FeaturePopupMediaImageViewModel) -> Unit)? = null,
        layoutId: Int? = null
) : FeaturePopupMediaElementViewModel(layoutId
        ?: R.layout.feature_popup_media_image_view_model, popupMedia, popupManager) {

    val title: String?
        get() = popupManager.substitute(popupMedia.title)?.stripHtml()

    val caption: String?
        get() = popupManager.substitute(popupMedia.caption)?.stripHtml()

    val url: String?
        get() = popupManager.substitute(popupMedia.value?.sourceUrl)

    val linkUrl: String?
        get() = popupManager.substitute(popupMedia.value?.linkUrl)

    @get:Bindable
    val scrollViewId: Int
        get() = R.id.feature_popup_media_image_rootLayout

    override fun resetScrollPosition() {
        notifyPropertyChanged(BR.scrollViewId)
    }

    /**
     * Called from the layout binding; does nothing when no listener was given.
     */
    @Suppress("UNUSED")
    fun onClicked() {
        clickListener?.invoke(this)
    }
}
