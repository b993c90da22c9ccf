package com.esri.apps.mapdatatransferui

import android.graphics.Bitmap
import com.esri.apps.asalquartz.await
import com.esri.apps.core.logError
import com.esri.apps.mapping.MapViewReceiver
import com.esri.arcgisruntime.mapping.view.MapView

internal class MapViewImageExporter : MapViewReceiver {

    override var mapView: MapView? = null

    /**
     * Exports an image of the [mapView]'s contents.
     * @return The exported image or null if failed.
     */
    suspend fun exportImage(): Bitmap? {
        fun exported(bitmap: Bitmap): Bitmap {
            // Converting to Double first avoids integer division, which would turn 1000/800 into
            // 1.
            val bitmapAspectRatio = bitmap.width.toDouble() / bitmap.height

            // Exactly 3:2 or wider takes the second branch. Example: 1000x800 has ratio 1.25, so
            // it keeps width 1000, crops height to 666 and sets y to 67 to centre it.
            val (x, y, width, height) =
                if (bitmapAspectRatio < 1.5) { // narrower than 3:2; keep the width and crop the height to 2/3 of it
                    val x = 0
                    val width = bitmap.width
                    val height = width * 2 / 3
                    val y = (bitmap.height - height) / 2
                    intArrayOf(x, y, width, height)
                } else { // 3:2 or wider; keep the height and crop the width to 3/2 of it
                    val y = 0
                    val height = bitmap.height
                    val width = height * 3 / 2
                    val x = (bitmap.width - width) / 2
                    intArrayOf(x, y, width, height)
                }

            // The crop always fits, because each branch shrinks only the dimension that is too
            // long for 3:2.
            return Bitmap.createBitmap(bitmap, x, y, width, height)
        }

        return try {
            // With no map view attached, null is returned without logging.
            val mapView = this.mapView ?: return null
            val nullableBitmap = mapView.exportImageAsync()?.await() ?: return null
            nullableBitmap?.let { exported(it) }
        } catch(E: Throwable) {
            logError(this@MapViewImageExporter, "MapView.exportImageAsync() failed!", E)
            null
        }
    }
}
