/*
 * Accepts a viewpoint request only when it is not visible at the owner's current target scale and
 * defines a minimum or maximum scale.
 */
package com.esri.apps.asalcomponents.map.viewpoint.decisions

import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointRequest

internal class ScaleChangeRequiredDecision : ViewpointRequestDecision {

    override fun doesApply(request: ViewpointRequest, viewpointOwner: ViewpointOwner): Boolean {
        return !request.isVisibleAtScale(viewpointOwner.currentViewpoint.targetScale)
                && requestHasScaleProperties(request)
    }

    private fun requestHasScaleProperties(request: ViewpointRequest): Boolean {
        return request.minScale != null || request.maxScale != null
    }

}
