/*
 * Builds a PopupManager for a feature. The feature is wrapped in a Popup that uses the layer's
 * popup definition when the layer content is a PopupSource, and no definition otherwise. The
 * manager is tied to the held Context.
 */
package com.esri.apps.androidsearchmap.data

import android.content.Context
import com.esri.arcgisruntime.data.Feature
import com.esri.arcgisruntime.layers.LayerContent
import com.esri.arcgisruntime.mapping.GeoElement
import com.esri.arcgisruntime.mapping.popup.Popup
import com.esri.arcgisruntime.mapping.popup.PopupManager
import com.esri.arcgisruntime.mapping.popup.PopupSource

class AndroidPopupManagerFactory(private val context: Context) {
    fun create(layerContent: LayerContent, feature: Feature): PopupManager {
        val popupDefinition = (layerContent as? PopupSource)?.popupDefinition
        val popup = Popup(feature as GeoElement, popupDefinition)
        return PopupManager(context, popup)
    }
}
