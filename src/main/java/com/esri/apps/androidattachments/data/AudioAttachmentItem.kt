/*
 * Audio attachment item that adds nothing to AttachmentItem, built either from a feature
 * attachment or as a copy.
 */
package com.esri.apps.androidattachments.data

import com.esri.arcgisruntime.data.ArcGISFeature
import com.esri.arcgisruntime.data.Attachment

class AudioAttachmentItem : AttachmentItem {

    constructor(feature: ArcGISFeature, attachment: Attachment) : super(feature, attachment)

    constructor(audioAttachmentItem: AudioAttachmentItem) : super(audioAttachmentItem)

}
