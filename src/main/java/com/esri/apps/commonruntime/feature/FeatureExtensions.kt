package com.esri.apps.commonruntime.feature

import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.data.ArcGISFeatureTable
import com.esri.arcgisruntime.data.Feature
import com.esri.arcgisruntime.layers.FeatureLayer
import com.esri.arcgisruntime.mapping.popup.Popup
import com.esri.arcgisruntime.symbology.ClassBreaksRenderer
import com.esri.arcgisruntime.symbology.Renderer
import com.esri.arcgisruntime.symbology.Symbol
import com.esri.arcgisruntime.symbology.UniqueValueRenderer

/**
 * Returns the value of the [Feature]'s display or title field.
 */
val Feature.title: String?
    get() = Popup(this, featureTable.popupDefinition).title

val Feature.objectId: Long?
    get() {
        // Only ArcGIS feature tables name an object id field; other tables give null.
        val table = featureTable as? ArcGISFeatureTable ?: return null

        // Any numeric attribute is widened to Long, so an Int id of 7 becomes 7L. A non-numeric
        // value gives null.
        return attributes[table.objectIdField ?: return null]?.let { it as? Number }?.toLong()
    }

val Feature.hasObjectId: Boolean
    get() = objectId != null

/**
 * Saves changes to the [Feature] via the [ArcGISFeatureTable] that contains the Feature.
 * If the [Feature] is in the [ArcGISFeatureTable], the table will call [ArcGISFeatureTable.updateFeatureAsync].
 * If the [Feature] is not in the [ArcGISFeatureTable], the table will call add [ArcGISFeatureTable.addFeatureAsync].
 */
fun Feature.save(): ListenableFuture<Void> {
    // A feature with an object id is treated as already stored and updated; one without is added.
    return if (this.hasObjectId)
        featureTable.updateFeatureAsync(this)
    else
        featureTable.addFeatureAsync(this)
}

fun Feature.createPopup(): Popup {
    // Without a table popup definition the popup is built from the feature alone.
    return featureTable.popupDefinition?.let { popupDefinition -> Popup(this, popupDefinition) }
        ?: run { Popup(this) }
}

val Feature.canUpdate: Boolean get() = featureTable.canUpdate(this)

/**
 * Geometry editing also needs the table to have geometry at all.
 */
val Feature.canEditGeometry: Boolean
    get() = featureTable.canEditGeometry() && featureTable.hasGeometry()

val Feature.canDelete: Boolean get() = featureTable.canDelete(this)

/**
 * The [FeatureLayer] that the [Feature] belongs to.
 */
val Feature.featureLayer: FeatureLayer get() = featureTable.featureLayer

/**
 * The [Symbol] that represents the feature or `null` if no symbol could be found.
 */
val Feature.symbol: Symbol?
    get() {
        val renderer: Renderer = featureLayer.renderer
        val symbol: Symbol? = renderer.getSymbol(this)
        // When the renderer finds no match, class breaks and unique value renderers fall back to
        // their default symbol; other renderers give null.
        return symbol ?: when (renderer) {
            is ClassBreaksRenderer -> renderer.defaultSymbol
            is UniqueValueRenderer -> renderer.defaultSymbol
            else -> null
        }
    }
