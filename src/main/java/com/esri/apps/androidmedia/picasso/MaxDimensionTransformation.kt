/*
 * A Picasso transformation that shrinks any bitmap whose width or height exceeds maxDimension,
 * using the shared scale helper. Smaller bitmaps, and a null source (read as 0x0), pass through
 * unchanged.
 */
package com.esri.apps.androidmedia.picasso

import android.graphics.Bitmap
import android.util.Log
import com.esri.apps.commoncomponents.scale
import com.squareup.picasso.Transformation

class MaxDimensionTransformation(private val maxDimension: Int) : Transformation {

    private companion object {
        private var TAG = "MaxDimenTransformation"
    }

    override fun key(): String {
        // Picasso caches by this key, so each distinct limit gets its own cache entry.
        return "${javaClass.simpleName}-${maxDimension}"
    }

    override fun transform(source: Bitmap?): Bitmap? {

        // A zero or negative limit disables scaling entirely.
        if(maxDimension <= 0) return source

        val sourceWidth = source?.width ?: 0
        val sourceHeight = source?.height ?: 0

        return if (sourceWidth > maxDimension || sourceHeight > maxDimension) {

            val scaledDims = Pair(sourceWidth, sourceHeight).scale(maxDimension, true)
            val targetWidth = scaledDims.first.toInt()
            val targetHeight = scaledDims.second.toInt()

            Log.d(TAG, "transform(), scaled from ${sourceWidth}x${sourceHeight} to ${targetWidth}x${targetHeight}")

            // The source is recycled only after the scaled copy exists, as Picasso requires when a
            // transformation returns a new bitmap.
            Bitmap.createScaledBitmap(source!!, targetWidth, targetHeight, false)
                .also { source?.recycle() }

        } else {
            Log.d(TAG, "transform(), no scaling necessary")
            source
        }
    }
}
