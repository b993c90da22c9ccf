package com.esri.apps.commonruntime.geoelement

import com.esri.apps.commonruntime.feature.canEditGeometry
import com.esri.apps.commonruntime.feature.canUpdate
import com.esri.apps.commonruntime.feature.createPopup
import com.esri.apps.commonruntime.feature.hasObjectId
import com.esri.apps.commonruntime.relatedfeature.RelatedFeature
import com.esri.arcgisruntime.data.Feature
import com.esri.arcgisruntime.data.FeatureTable
import com.esri.arcgisruntime.mapping.GeoElement
import com.esri.arcgisruntime.mapping.popup.Popup

/**
 * Returns the element's popup for features and related features, otherwise null.
 */
fun GeoElement.createPopup(): Popup? = when (this) {
    is Feature -> createPopup()
    is RelatedFeature -> createPopup()
    else -> null
}

/**
 * Whether the geometry can be edited.
 */
val GeoElement.canEditGeometry: Boolean
    get() = when (this) {
        is Feature -> canEditGeometry
        is RelatedFeature -> canEditGeometry
        else -> false
    }

/**
 * The feature table associated with the element, or null if the element is neither a feature nor
 * a related feature.
 */
val GeoElement.featureTable: FeatureTable?
    get() = when (this) {
        is Feature -> featureTable
        is RelatedFeature -> featureTable
        else -> null
    }

/**
 * Whether the element has an object ID.
 */
val GeoElement.hasObjectId: Boolean
    get() = when (this) {
        is Feature -> hasObjectId
        is RelatedFeature -> hasObjectId
        else -> false
    }

/**
 * Indicates whether the attributes associated with this element can be updated.
 */
val GeoElement.canUpdate: Boolean
    get() = when (this) {
        is Feature -> canUpdate
        is RelatedFeature -> canUpdate
        else -> false
    }
