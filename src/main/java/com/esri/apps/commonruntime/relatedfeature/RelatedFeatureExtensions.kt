/*
 * Chooses how a related record is drawn. A record whose table has geometry uses the feature's own
 * symbol. Otherwise it gets a link icon, tinted with the link colour, turned into a bitmap and
 * wrapped in a PictureMarkerSymbol.
 */
package com.esri.apps.commonruntime.relatedfeature

import android.graphics.drawable.BitmapDrawable
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.commonruntime.R
import com.esri.apps.commonruntime.feature.symbol
import com.esri.apps.legacy.utils.DrawableUtils
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol
import com.esri.arcgisruntime.symbology.Symbol

fun RelatedFeature.createRelatedRecordSymbol(resourceProvider: ResourceProvider): Symbol? {
	if (featureTable.hasGeometry()) {
		return feature.symbol
	} else {
		// The icon is used only for tables without geometry, which have no symbol of their own.
		val resourceDrawable = resourceProvider.getDrawable(R.drawable.link_black_24dp)
		val bitmap = DrawableUtils.createBitmapFromDrawable(
			DrawableUtils.tintWrapped(resourceDrawable, resourceProvider.getColor(R.color.link))
		)
		val drawable = BitmapDrawable(bitmap)
		return PictureMarkerSymbol(drawable).apply {
			// Size the symbol like the source drawable
			if (resourceDrawable != null) {
				// These values are set only when the drawable resolved. Otherwise the symbol keeps
				// its default size.
				width = resourceDrawable.intrinsicWidth.toFloat()
				height = resourceDrawable.intrinsicHeight.toFloat()
			}
		}
	}
}
