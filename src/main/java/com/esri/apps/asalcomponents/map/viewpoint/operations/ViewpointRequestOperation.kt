package com.esri.apps.asalcomponents.map.viewpoint.operations

import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointRequest

/**
 * One strategy for applying a ViewpointRequest to a ViewpointOwner, such as panning, rescaling or
 * doing nothing.
 */
interface ViewpointRequestOperation {
    /**
     * Executes the operation for the request operation
     * @param request The viewpoint request being executed
     * @param viewpointOwner The owner of the current viewpoint
     * @return true if the operation was set successfully, false otherwise
     */
    suspend fun execute(request: ViewpointRequest, viewpointOwner: ViewpointOwner): Boolean
}
