/*
 * Attachment item view model for file items that adds nothing to the shared base behaviour, apart
 * from taking a FileAttachmentItem.
 */
package com.esri.apps.androidattachments.viewmodels

import android.support.annotation.LayoutRes

import com.esri.apps.androidattachments.data.FileAttachmentItem
import com.esri.apps.androidcore.resources.ResourceProvider

class FileAttachmentItemViewModel(
        resourceProvider: ResourceProvider,
        @LayoutRes layoutResId: Int,
        fileAttachmentItem: FileAttachmentItem
) : AttachmentItemViewModel(resourceProvider, layoutResId, fileAttachmentItem)
