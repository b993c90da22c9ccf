package com.esri.apps.asalcomponents.map.viewpoint.decisions

import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointRequest

/**
 * Decides if an operation should be used for a given item and map.
 */
internal interface ViewpointRequestDecision {

    /**
     * Returns true when the guarded operation should run for this request and owner.
     */
    fun doesApply(request: ViewpointRequest, viewpointOwner: ViewpointOwner): Boolean

}
