/*
 * Accepts a viewpoint request only when the owner reports that the current map center lies outside
 * the full map extent; the request itself is not inspected.
 */
package com.esri.apps.asalcomponents.map.viewpoint.decisions

import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointRequest

internal class CurrentCenterNotWithinFullMapExtent : ViewpointRequestDecision {

    override fun doesApply(request: ViewpointRequest, viewpointOwner: ViewpointOwner): Boolean {
        return !viewpointOwner.isCurrentCenterWithinFullMapExtent
    }

}
