package com.esri.apps.asalcomponents.map.viewpoint.operations

import android.util.Log

import com.esri.apps.asalcomponents.map.viewpoint.ViewpointConfig
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointRequest

/**
 * Sets the current viewpoint to be centered in the center of the target Geometry
 * and at the scale of provided in the request, as calculated by #getTargetScale
 */
class ScaleChangeOperation : ViewpointRequestOperation {
    override suspend fun execute(
        request: ViewpointRequest,
        viewpointOwner: ViewpointOwner
    ): Boolean {
        Log.d("ScaleChangeOperation", "show()")
        // A current scale already inside the limits gives null here, which returns false without
        // moving the view.
        val targetScale = getTargetScale(request, viewpointOwner) ?: return false
        // Centers on the target's extent center. A missing target geometry also returns false.
        val scaledViewpointCenterPoint = request.viewpoint.targetGeometry?.extent?.center ?: return false

        return viewpointOwner.setViewpoint(
            ViewpointConfig(scale = targetScale, center = scaledViewpointCenterPoint)
        )
    }

    /**
     * Returns the configured minimum or maximum scale or null. If neither min or max scale are non-null,
     * throw an error. If a max scale value is provided and it is greater than the current scale, return
     * the max scale value as the target scale factor. If a min scale value is provided and it is less than
     * the current scale, return the min scale value as the target scale factor. Otherwise, return null.
     */
    private fun getTargetScale(
        request: ViewpointRequest,
        viewpointOwner: ViewpointOwner
    ): Double? {
        val currentScale = viewpointOwner.currentViewpoint.targetScale
        val minScale = request.minScale
        val maxScale = request.maxScale

        // At least one limit is required. A request with neither throws instead of returning
        // false.
        if (minScale == null && maxScale == null) {
            throw RuntimeException("One scale value must be non-null")
        }

        return when {
            // The max limit is checked first, so when both limits are set and both comparisons
            // hold, max wins. For example, current 5000 with max 10000 gives 10000.
            maxScale != null && currentScale < maxScale -> maxScale
            minScale != null && currentScale > minScale -> minScale
            else -> null
        }
    }
}
