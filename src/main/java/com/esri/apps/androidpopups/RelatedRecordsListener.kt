/*
 * Callback contract receiving a list of related features together with the RelatedFeature they
 * belong to.
 */
package com.esri.apps.androidpopups

import com.esri.apps.commonruntime.relatedfeature.RelatedFeature
import com.esri.arcgisruntime.data.Feature

interface RelatedRecordsListener {
    fun relatedRecordsClicked(relatedRecords: List<Feature>, relatedFeature: RelatedFeature)
}
