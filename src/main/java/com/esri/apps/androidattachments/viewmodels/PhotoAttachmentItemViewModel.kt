/*
 * Attachment item view model for photos; after the base click handling, each click shows or hides
 * the item's toolbar view model when one is present.
 */
package com.esri.apps.androidattachments.viewmodels

import android.support.annotation.LayoutRes
import android.view.View

import com.esri.apps.androidattachments.data.PhotoAttachmentItem
import com.esri.apps.androidcore.resources.ResourceProvider

class PhotoAttachmentItemViewModel(
        resourceProvider: ResourceProvider,
        @LayoutRes layoutResId: Int,
        photoAttachmentItem: PhotoAttachmentItem
) : AttachmentItemViewModel(resourceProvider, layoutResId, photoAttachmentItem) {
    override fun onClick(view: View) {
        super.onClick(view)

        toolbarViewModel?.apply {
            // Flips visibility: visible becomes hidden and hidden becomes visible. The false
            // fallback applies only if toolbarViewModel reads null on this second read.
            isVisible = toolbarViewModel?.let { !it.isVisible } ?: false
        }
    }
}
