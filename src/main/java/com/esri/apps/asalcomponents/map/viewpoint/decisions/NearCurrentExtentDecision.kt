/*
 * Accepts a viewpoint request when its geometry, projected into the visible area's spatial
 * reference, intersects a geodetic buffer around the visible extent. The buffer distance is the
 * extent's geodetic width times nearnessBuffer. A failed projection, a NaN width or any thrown
 * error yields false.
 */
package com.esri.apps.asalcomponents.map.viewpoint.decisions

import android.util.Log
import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointRequest

internal class NearCurrentExtentDecision(
    /**
     * The scalar multiple to become near the extent, e.g. `nearnessBuffer * extent_width`.
     */
    private val nearnessBuffer: Double = 1.2
) : ViewpointRequestDecision {

    override fun doesApply(request: ViewpointRequest, viewpointOwner: ViewpointOwner): Boolean {
        val currentViewpointExtent: Geometry = viewpointOwner.visibleArea
        val currentViewpointSpatialReference = currentViewpointExtent.spatialReference
        val boundingGeometry: Geometry = request.geometry.project(currentViewpointSpatialReference)
            ?: return false
        return currentViewpointExtent.extent.run {
            try {
                val currentViewpointWidth = widthGeodeticMeters
                if (currentViewpointWidth.isNaN()) {
                    Log.w(
                        TAG,
                        String.format("doesApply: NaN distance! (viewpointExtent: %s)", this)
                    )
                    return@run false
                } else {
                    // For example, an extent 1000 m wide with the default 1.2 is buffered by 1200
                    // m. Geometry up to that distance beyond the edges counts as near.
                    val bufferDistance = currentViewpointWidth * nearnessBuffer
                    val buffered = getGeodeticBuffer(bufferDistance)
                    return@run buffered.intersects(boundingGeometry)
                }
            } catch (e: Throwable) {
                Log.e(TAG, "doesApply: ", e)
                return@run false
            }
        }
    }

    companion object {

        private const val TAG = "NearCurrentExtentDecis"

    }

}
