/*
 * Presents a feature reached through a relationship as a map element, supplying a layer, geometry
 * and swatch when the feature itself lacks them. Layer and geometry are looked up first on the
 * feature itself, then on the related feature, then on the previous feature in the relationship
 * chain. A feature without geometry gets a tinted link icon as its swatch instead of its symbol.
 */
package com.esri.apps.androidasalquartzcomponents.map.geoelement

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff

import com.esri.apps.androidasalquartzcomponents.R
import com.esri.apps.androidcomponents.drawable.toBitmap
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.map.MapLayer
import com.esri.apps.asalquartz.geometry.AndroidQuartzGeometry
import com.esri.apps.asalquartz.map.AndroidQuartzMapElementFeature
import com.esri.apps.asalquartz.map.AndroidQuartzMapLayer
import com.esri.apps.commonruntime.relatedfeature.RelatedFeature
import com.esri.arcgisruntime.data.Feature
import com.esri.arcgisruntime.layers.FeatureLayer

class AndroidQuartzMapElementRelatedFeature(
    context: Context,
    private val resourceProvider: ResourceProvider,
    runtimeFeature: com.esri.arcgisruntime.data.Feature,
    val relatedFeature: RelatedFeature
): AndroidQuartzMapElementFeature(
    context = context,
    runtimeFeature = runtimeFeature,
    mapLayer = mapLayerFor(context, runtimeFeature, relatedFeature)
) {
    companion object {
        /**
         * Runs before the superclass is constructed, so it can use only the constructor arguments.
         * Returns null if none of the three tables has a feature layer.
         */
        private fun mapLayerFor(
            context: Context,
            runtimeFeature: com.esri.arcgisruntime.data.Feature,
            relatedFeature: RelatedFeature
        ): MapLayer? {
            val featureLayer = runtimeFeature.featureTable.featureLayer
                ?: relatedFeature.feature.featureTable.featureLayer
                ?: relatedFeature.previousRelatedFeature?.feature?.featureTable?.featureLayer
            return featureLayer?.let {
                AndroidQuartzMapLayer(it, context)
            }
        }
    }

    private val runtimeRelatedFeature = relatedFeature.feature

    /**
     * Computed on first read and then cached, so later geometry changes on these features are not
     * picked up.
     */
    override val geometry: Geometry? by lazy {
        var runtimeGeometry =
            runtimeFeature.geometry
                ?: runtimeRelatedFeature.geometry
                ?: relatedFeature.previousRelatedFeature?.feature?.geometry

        runtimeGeometry?.let { AndroidQuartzGeometry.fromRuntimeType(it) }
    }

    /**
     * Re-evaluated on every read. The layer wrapped by mapLayer wins if it is a FeatureLayer.
     */
    override val runtimeFeatureLayer: FeatureLayer? get() {
        return (mapLayer as? AndroidQuartzMapLayer)?.runtimeLayer as? FeatureLayer ?:
                runtimeFeature.featureTable.featureLayer ?:
                runtimeRelatedFeature.featureTable.featureLayer ?:
                relatedFeature.previousRelatedFeature?.feature?.featureTable?.featureLayer
    }

    override suspend fun getSymbolSwatch(): Bitmap? {
        // Only the displayed feature's geometry decides this, so the link icon is used even when a
        // related feature has geometry.
        return if (runtimeFeature.geometry == null) {
            resourceProvider.getDrawable(R.drawable.related_record_link_white_24dp)?.let {
                it.setTint(resourceProvider.getColor(R.color.link))
                it.setTintMode(PorterDuff.Mode.SRC_ATOP)
                // This returns from getSymbolSwatch itself. If the drawable is missing, the result
                // is null rather than the base swatch.
                return it.toBitmap()
            }
        }
        else {
            super.getSymbolSwatch()
        }
    }
}
