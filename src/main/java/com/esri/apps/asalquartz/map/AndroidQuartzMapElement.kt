/*
 * Adds a feature title read from a popup built on the feature table's popup definition.
 */
package com.esri.apps.asalquartz.map

import com.esri.arcgisruntime.data.Feature
import com.esri.arcgisruntime.mapping.popup.Popup

val Feature.title: String?
    get() = Popup(this, featureTable.popupDefinition).title
