/*
 * Wraps an ArcGIS Runtime feature as a MapElement.Feature, reading geometry, attributes, title and
 * symbol from the feature and its layer. The layer comes from the mutable mapLayer. Selection
 * calls reach the runtime only when mapLayer is an AndroidQuartzMapLayer whose runtime layer is a
 * FeatureLayer. Renderer lookup falls back to the feature table's own layer. The popup manager
 * uses the same popup definition as the title extension.
 */
package com.esri.apps.asalquartz.map

import android.content.Context
import android.graphics.Bitmap
import com.esri.apps.androidcore.strings.stripHtml
import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.map.MapElement
import com.esri.apps.asal.map.MapLayer
import com.esri.apps.asalquartz.await
import com.esri.apps.asalquartz.geometry.AndroidQuartzGeometry
import com.esri.apps.core.strings.emptyToNull
import com.esri.arcgisruntime.data.Feature
import com.esri.arcgisruntime.layers.FeatureLayer
import com.esri.arcgisruntime.layers.LayerContent
import com.esri.arcgisruntime.mapping.GeoElement
import com.esri.arcgisruntime.mapping.popup.Popup
import com.esri.arcgisruntime.mapping.popup.PopupManager
import com.esri.arcgisruntime.symbology.Renderer

open class AndroidQuartzMapElementFeature(
    private val context: Context,
    val runtimeFeature: com.esri.arcgisruntime.data.Feature,
    override var mapLayer: MapLayer? = null
) : MapElement.Feature() {

    /**
     * Converted once on first read, so later changes to runtimeFeature.geometry are not seen here.
     */
    override val geometry: Geometry? by lazy {
        AndroidQuartzGeometry.fromRuntimeType(runtimeFeature.geometry)
    }

    override val attributes: Map<String, Any>
        get() = runtimeFeature.attributes

    private val runtimeLayerContent: LayerContent?
        get() = (mapLayer as? AndroidQuartzMapLayer)?.runtimeLayer

    /**
     * Subclasses may override this to change the layer used for selection and as the first
     * renderer source.
     */
    protected open val runtimeFeatureLayer: FeatureLayer?
        get() = runtimeLayerContent as? FeatureLayer

    private val renderer: Renderer?
        get() {
            // first check the layer that contains this feature
            runtimeFeatureLayer?.renderer?.let { return it }

            // then check the table, in the case there is no layer
            return runtimeFeature.featureTable.featureLayer?.renderer
        }

    /**
     * Passes the popup title through stripHtml, trim and emptyToNull, so an untitled or blank
     * result is null.
     */
    override val title: String?
        get() = runtimeFeature.title?.stripHtml()?.trim()?.emptyToNull()

    // any failure while querying the selection counts as not selected
    override suspend fun isSelected(): Boolean = try {
        // A missing layer or a null query result also yields false.
        runtimeFeatureLayer?.selectedFeaturesAsync?.await()?.contains(runtimeFeature) ?: false
    } catch (e: Throwable) {
        false
    }

    override fun setSelected(selected: Boolean) {
        // Does nothing when runtimeFeatureLayer is null, so the requested selection is silently
        // dropped without a matching layer.
        runtimeFeatureLayer?.apply {
            if (selected) {
                selectFeature(runtimeFeature)
            } else {
                unselectFeature(runtimeFeature)
            }
        }
    }

    /**
     * Yields null when no renderer is found or it returns no symbol for this feature.
     */
    override suspend fun getSymbolSwatch(): Bitmap? =
        renderer?.getSymbol(runtimeFeature)?.createSwatchAsync(context)

    /**
     * Each read builds a new Popup and PopupManager, so keep the returned instance if its state
     * must persist.
     */
    val runtimePopupManager: PopupManager
        get() = run {
            val geoElement: GeoElement = runtimeFeature
            val popupDefinition = runtimeFeature.featureTable.popupDefinition
            val popup = Popup(geoElement, popupDefinition)
            PopupManager(context, popup)
        }
}
