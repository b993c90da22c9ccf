/*
 * Asks the feature attachment service to download an item's attachment. It logs an error and does
 * nothing when the item has no feature.
 */
package com.esri.apps.androidattachments.viewmodels.listeners

import android.util.Log
import android.view.View

import com.esri.apps.androidattachments.data.AttachmentItem
import com.esri.apps.androidattachments.service.FeatureAttachmentService

class DownloadAttachmentItemListener(
    val featureAttachmentService: FeatureAttachmentService
) : AttachmentItemListener {
    override fun invoke(view: View, attachmentItem: AttachmentItem) {

        val feature = attachmentItem.feature
        // The service call needs the owning feature, so an item without one stops here.
        if (feature == null) {
            Log.e(TAG, "AttachmentItem's feature is null!")
            return
        }
        featureAttachmentService.downloadAttachment(feature, attachmentItem)
    }

    companion object {
        const val TAG = "DownloadAttachListener"
    }
}
