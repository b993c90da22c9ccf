/*
 * Accepts a viewpoint request only when the request geometry and the viewpoint's target geometry
 * both overlap the owner's visible area. Both are first projected into the visible area's spatial
 * reference. By default any intersection is enough; otherwise full containment is required.
 */
package com.esri.apps.asalcomponents.map.viewpoint.decisions

import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointOwner
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointRequest

internal class InCurrentExtentDecision(
    private val allowPartialContainment: Boolean = true
) : ViewpointRequestDecision{

    override fun doesApply(request: ViewpointRequest, viewpointOwner: ViewpointOwner): Boolean {
        val currentViewpointExtent: Geometry = viewpointOwner.visibleArea
        val currentViewpointSpatialReference = currentViewpointExtent.spatialReference
        val boundingGeometry = request.geometry.project(currentViewpointSpatialReference)
        // A null projection result rejects the request before the target geometry is looked at.
        if (!containsOrIntersectsBasedOnConfiguration(
                currentViewpointExtent,
                boundingGeometry ?: return false
            )
        ) {
            return false
        }
        val targetGeometry = request.viewpoint.targetGeometry
        // A missing target geometry, or one whose projection fails, also rejects the request.
        val derivedGeometry = targetGeometry?.project(currentViewpointSpatialReference)
        return containsOrIntersectsBasedOnConfiguration(
            currentViewpointExtent,
            derivedGeometry ?: return false
        )
    }

    private fun containsOrIntersectsBasedOnConfiguration(container: Geometry, within: Geometry): Boolean {
        val densified = within.densifyIfHasCurves()
        // When allowPartialContainment is false, a geometry that only crosses the visible area's
        // edge fails. When it is true, such a geometry passes.
        return if (!allowPartialContainment && container.contains(densified)) {
            true
        } else if (allowPartialContainment && container.intersects(densified)) {
            true
        } else {
            false
        }
    }

}
