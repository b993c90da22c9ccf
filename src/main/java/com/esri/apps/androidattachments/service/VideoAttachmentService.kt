/*
 * Wraps a media result's data uri in a video attachment item, passing the context through a
 * provider lambda; a null uri throws.
 */
package com.esri.apps.androidattachments.service

import android.content.Context
import com.esri.apps.androidattachments.data.VideoAttachmentItem
import com.esri.apps.androidmedia.MediaResult

class VideoAttachmentService(private val context: Context) {
    fun createAttachmentItem(mediaResult: MediaResult): VideoAttachmentItem {
        return VideoAttachmentItem(
            contextProvider = { context },
            uri = mediaResult.data!!
        )
    }
}
