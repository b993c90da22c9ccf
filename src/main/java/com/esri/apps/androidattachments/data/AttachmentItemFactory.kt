/*
 * Declares one operation that builds an AttachmentItem for a given ArcGIS feature.
 */
package com.esri.apps.androidattachments.data

import com.esri.arcgisruntime.data.ArcGISFeature

interface AttachmentItemFactory {
    fun create(feature: ArcGISFeature): AttachmentItem
}
