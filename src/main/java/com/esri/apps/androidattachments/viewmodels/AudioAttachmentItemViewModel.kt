/*
 * Attachment item view model for audio items that adds nothing to the shared base behaviour, apart
 * from taking an AudioAttachmentItem.
 */
package com.esri.apps.androidattachments.viewmodels

import android.support.annotation.LayoutRes

import com.esri.apps.androidattachments.data.AudioAttachmentItem
import com.esri.apps.androidcore.resources.ResourceProvider

class AudioAttachmentItemViewModel(
        resourceProvider: ResourceProvider,
        @LayoutRes layoutResId: Int,
        audioAttachmentItem: AudioAttachmentItem
) : AttachmentItemViewModel(resourceProvider, layoutResId, audioAttachmentItem)
