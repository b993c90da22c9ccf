/*
 * Satisfies a viewpoint request without changing the viewpoint: it only logs and reports success
 * by returning true.
 */
package com.esri.apps.asalcomponents.map.viewpoint.operations

import android.util.Log

import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointRequest

class NoOpOperation() : ViewpointRequestOperation {
    override suspend fun execute(
        request: ViewpointRequest,
        viewpointOwner: ViewpointOwner
    ): Boolean {
        Log.d("NoOpOperation", "show()")
        return true
    }
}
