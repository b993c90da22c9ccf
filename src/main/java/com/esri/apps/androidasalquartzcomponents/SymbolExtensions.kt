/*
 * Suspending helpers that turn an ArcGIS symbol into a bitmap swatch or a picture marker symbol.
 * Picture markers reuse their own image; other symbols are rendered as a transparent-background
 * swatch. The bitmap is wrapped in a new picture marker whose size comes from the bitmap's pixel
 * dimensions via pixelsToDp.
 */
package com.esri.apps.androidasalquartzcomponents

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable

import com.esri.apps.androidcomponents.system.pixelsToDp
import com.esri.apps.asalquartz.await
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol
import com.esri.arcgisruntime.symbology.Symbol

suspend fun Symbol.createSwatch(context: Context) : Bitmap = createSwatchAsync(context, Color.TRANSPARENT).await()

suspend fun Symbol.createPictureMarkerSymbol(context: Context) : PictureMarkerSymbol {
    val bitmap = if (this is PictureMarkerSymbol) {
        getImage(context.resources).bitmap
    } else {
        createSwatch(context)
    }
    val drawable = BitmapDrawable(context.resources, bitmap)
    val symbol = PictureMarkerSymbol.createAsync(drawable).await()
    // Sizing is skipped when the image yielded no bitmap.
    if (bitmap != null) {
        symbol.width = context.pixelsToDp(bitmap.width)
        symbol.height = context.pixelsToDp(bitmap.height)
    }
    return symbol
}
