package com.esri.apps.asalcomponents.map.viewpoint.operations

import android.util.Log
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointConfig
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointRequest
import com.esri.apps.asalcomponents.map.viewpoint.geometry.getBufferByPercentageOfSmallestSide

/**
 * Pans so the whole request geometry is on the viewpoint, buffered so its edge is a
 * set distance away from the view's edge.
 *
 * @property distanceFromEdgeRatio buffer distance as a ratio of the geometry's smallest
 *          side (1/6 by default)
 *
 * @see JumpPanOperation
 */
internal class FullPanOperation(
    private val distanceFromEdgeRatio: Double = 1.0 / 6,
    private val isTransitionAnimated: Boolean = true
) : ViewpointRequestOperation {

    override suspend fun execute(request: ViewpointRequest, viewpointOwner: ViewpointOwner): Boolean {
        Log.d(TAG, "execute(), isTransitionAnimated: $isTransitionAnimated")

        // Buffer the geometry by a percentage of its smallest side.
        val geometry = request.geometry
        // The ratio is truncated to a whole percent: the default 1/6 gives 16, not 16.67.
        val bufferedGeom = getBufferByPercentageOfSmallestSide(geometry, (distanceFromEdgeRatio * 100).toInt())
        // Both branches send the same config with no duration, so the flag only shows in the log.
        if (isTransitionAnimated) {
            // Only the extent is set, so the owner chooses the scale that fits the buffered
            // geometry.
            return viewpointOwner.setViewpoint(ViewpointConfig(
                    extent = bufferedGeom.extent
                )
            )
        } else {
            return viewpointOwner.setViewpoint(ViewpointConfig(
                extent = bufferedGeom.extent
            ))
        }
    }

    companion object {
        private const val TAG = "FullPanOperation"
    }

}
