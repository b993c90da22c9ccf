/*
 * Generic file attachment item, used for any other content type, built from a feature attachment
 * or copied.
 */
package com.esri.apps.androidattachments.data

import com.esri.arcgisruntime.data.ArcGISFeature
import com.esri.arcgisruntime.data.Attachment

class FileAttachmentItem : AttachmentItem {

    constructor(feature: ArcGISFeature, attachment: Attachment) : super(feature, attachment)

    constructor(fileAttachmentItem: FileAttachmentItem) : super(fileAttachmentItem)

}
