/*
 * Wraps a Feature so it acts as a GeoElement through delegation, and can link to the feature it
 * was reached from, forming a chain. Its edit checks ask the feature's table, and its title comes
 * from a popup built on demand.
 */
package com.esri.apps.commonruntime.relatedfeature

import com.esri.apps.commonruntime.feature.hasObjectId
import com.esri.arcgisruntime.data.Feature
import com.esri.arcgisruntime.mapping.GeoElement
import com.esri.arcgisruntime.mapping.popup.Popup

/**
 * As a data class, equality compares both the feature and the whole chain of previous links.
 */
data class RelatedFeature(val feature: Feature, val previousRelatedFeature: RelatedFeature? = null) :
	GeoElement by feature {

	/**
	 * Builds a new Popup on every read, so the title follows the current attributes.
	 */
	val title get() = createPopup().title

	val featureTable get() = feature.featureTable

	val hasObjectId get() = feature.hasObjectId
	val canUpdate get() = featureTable.canUpdate(feature)
	val canEditGeometry get() = featureTable.canEditGeometry() && featureTable.hasGeometry()
	val canDelete get() = featureTable.canDelete(feature)

	fun createPopup() =
		Popup(feature as GeoElement, feature.featureTable.popupDefinition)

	fun refresh() =
		feature.refresh()
}
