/*
 * Builds the search result viewpoint changer from single-point and extent viewpoint processors
 * tied to the search flow's viewpoint owner, plus a geometry lookup.
 */
package com.esri.navigator.dependencies.map

import com.esri.navigator.map.search.AndroidSearchMapResultViewpointChanger

internal class SearchMapResultViewpointChangerProvider(private val parent: SearchFlowCoordinatorDependenciesImpl) :
    (() -> AndroidSearchMapResultViewpointChanger) {

    override fun invoke(): AndroidSearchMapResultViewpointChanger = AndroidSearchMapResultViewpointChanger(
        parent.parent.mapCoordinatorDependencies.createSinglePointViewpointRequestProcessor(parent.viewpointOwner),
        parent.parent.mapCoordinatorDependencies.createExtentViewpointRequestProcessor(parent.viewpointOwner),
        {
            // Evaluated on each call, so it returns the latest route geometry, or null when there
            // is no calculation result or no route result.
            parent
                .currentRouteCalculationResult()
                ?.routeResult
                ?.routeGeometry
        }
    )
}
