/*
 * Chooses the AttachmentItem subtype for one feature Attachment by the prefix of its MIME content
 * type. The three flags are computed once, when the factory is built. create then tests photo,
 * video and audio in that order and falls back to a plain file item.
 */
package com.esri.apps.androidattachments.data

import android.content.Context

import com.esri.arcgisruntime.data.ArcGISFeature
import com.esri.arcgisruntime.data.Attachment

class FeatureAttachmentItemFactory(
        private val context: Context,
        private val attachment: Attachment) : AttachmentItemFactory {

    /**
     * The prefix test is case-sensitive, so "image/png" makes a photo item but "Image/png" falls
     * through to a file item.
     */
    private val photoType = attachment.contentType.startsWith("image/")
    private val videoType = attachment.contentType.startsWith("video/")
    private val audioType = attachment.contentType.startsWith("audio/")

    override fun create(feature: ArcGISFeature) = when {
        photoType -> createPhotoAttachmentItem(feature)
        videoType -> createVideoAttachmentItem(feature)
        audioType -> createAudioAttachmentItem(feature)
        else -> createFileAttachmentItem(feature)
    }

    private fun createPhotoAttachmentItem(feature: ArcGISFeature) = PhotoAttachmentItem(context, feature, attachment)

    /**
     * The video item receives a lambda that returns the context instead of the context itself.
     */
    private fun createVideoAttachmentItem(feature: ArcGISFeature) = VideoAttachmentItem({ context }, feature, attachment)

    private fun createAudioAttachmentItem(feature: ArcGISFeature) = AudioAttachmentItem(feature, attachment)

    private fun createFileAttachmentItem(feature: ArcGISFeature) = FileAttachmentItem(feature, attachment)

}
