package com.esri.navigator.map.search

import com.esri.apps.searchmap.service.api.SearchMapResult

/**
 * Viewpoint changer capable of updating this [SearchMapResultViewpointChanger] instance's [MapView] using the given [SearchMapResult] instance.
 */
interface SearchMapResultViewpointChanger {

    /**
     * Responds with a [Boolean] indicating whether this [SearchMapResultViewpointChanger] instance's map view's
     * viewpoint was changed to depict the given [SearchMapResult] instance's [SearchMapResult.geometry], if any.
     */
    suspend fun updateViewpoint(searchMapResult: SearchMapResult): Boolean

    /**
     * Responds with a [Boolean] indicating whether this [SearchMapResultViewpointChanger] instance's map view's
     * viewpoint was changed to depict the given [SearchMapResult] instances' collective [SearchMapResult.geometry] bounds, if any.
     */
    suspend fun updateViewpoint(searchMapResults: List<SearchMapResult>): Boolean

}
