/*
 * Holds the image list and the initial item for a paged image detail screen with a back-arrow
 * toolbar.
 */
package com.esri.apps.androidpopups

import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.ToolbarViewModel

class FeaturePopupMediaImagesDetailViewModel(
        val mediaImages: List<FeaturePopupMediaImageViewModel>,
        val initialItem: FeaturePopupMediaImageViewModel?
) : ViewModel(R.layout.feature_popup_media_images_detail_view_model) {

    val toolbar: ToolbarViewModel = ToolbarViewModel("").apply {
        navigationIconId = R.drawable.eaf_arrow_back_white_24dp
    }

    /**
     * Sets the toolbar title to the title of the image on the new page; out-of-range positions are
     * ignored.
     */
    val onPageChangeListener: (Int) -> Unit = { pos ->
        mediaImages.getOrNull(pos)?.let { mediaImage ->
            toolbar.title = mediaImage.title
        }
    }
}
