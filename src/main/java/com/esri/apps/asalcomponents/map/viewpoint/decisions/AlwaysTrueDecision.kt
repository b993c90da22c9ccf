/*
 * Implements a request decision that accepts every viewpoint request, whatever the request or the
 * map's current state.
 */
package com.esri.apps.asalcomponents.map.viewpoint.decisions

import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointRequest

internal class AlwaysTrueDecision : ViewpointRequestDecision {

    override fun doesApply(request: ViewpointRequest, viewpointOwner: ViewpointOwner): Boolean {
        return true
    }

}
