package com.esri.apps.mapdatatransferui

import android.graphics.Point
import android.graphics.Rect
import com.esri.apps.mapping.MapViewReceiver
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.mapping.view.MapView

internal class MapToScreenConverter : MapViewReceiver {

    override var mapView: MapView? = null

    /**
     * @return The map's visible area screen-space center, or null if unable to compute the center.
     */
    fun getVisibleAreaScreenCenter(): Point? {
        val mapView = mapView ?: return null

        val visibleArea = mapView.visibleArea ?: return null

        val visibleAreaLocationCenter = visibleArea.extent?.center ?: return null
        val visibleExtentScreenCenter = mapView.locationToScreen(visibleAreaLocationCenter)

        // A (0, 0) result is treated as a failed projection and reported as null.
        if (visibleExtentScreenCenter.equals(0, 0)) {
            return null
        }

        return visibleExtentScreenCenter
    }

    /**
     * @param extent The map extent to convert to a screen rect. Provide null to discard all extent data and simply return null.
     * @param screenCenter Provide an optional screen point to recenter the map geometry to the given point.
     * @return The screen rect, converted from an [Envelope] in map space; or null, if the envelope was null or the map wasn't available.
     */
    fun convertMapExtentToScreenRect(extent: Envelope?, screenCenter: Point?): Rect? {
        if (extent == null) {
            return null
        }

        val mapView = mapView ?: return null

        // Keeps the projected width and height, moving only the position when a center is given.
        return locationToScreen(mapView, extent).apply {
            if (screenCenter != null) {
                // Integer halves drop odd pixels, e.g. width 101 recentred becomes 100.
                val halfWidth = width() / 2
                val halfHeight = height() / 2
                set(
                        screenCenter.x - halfWidth,
                        screenCenter.y - halfHeight,
                        screenCenter.x + halfWidth,
                        screenCenter.y + halfHeight
                )
            }
        }
    }

    private fun locationToScreen(mapView: MapView, extent: Envelope): Rect {
        val mapMinPoint = com.esri.arcgisruntime.geometry.Point(extent.xMin, extent.yMin, extent.spatialReference)
        val mapMaxPoint = com.esri.arcgisruntime.geometry.Point(extent.xMax, extent.yMax, extent.spatialReference)

        val screenMinPoint = mapView.locationToScreen(mapMinPoint)
        val screenMaxPoint = mapView.locationToScreen(mapMaxPoint)

        // Screen y grows downward, so the map's max y gives the top and min y the bottom.
        return Rect(
                screenMinPoint.x,
                screenMaxPoint.y,
                screenMaxPoint.x,
                screenMinPoint.y
        )
    }
}
