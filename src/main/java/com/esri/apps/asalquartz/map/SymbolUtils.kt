/*
 * Renders a symbol swatch on a transparent background, suspending until it is ready and returning
 * null if creation throws.
 */
package com.esri.apps.asalquartz.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color

import com.esri.apps.asalquartz.await
import com.esri.arcgisruntime.symbology.Symbol

suspend fun Symbol.createSwatchAsync(context: Context): Bitmap? = try {
    createSwatchAsync(context, Color.TRANSPARENT).await()
} catch (e: Throwable) {
    null
}
