package com.esri.apps.androidmapelementui

import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.map.MapElement

/**
 * Both lookups are suspend functions, so they must be called from a coroutine.
 */
interface MapElementSubtitleProvider {

    // region Public Methods

    /**
     *
     * @return  the subtitle (info) for a map element or null if no info is available
     */
    suspend fun getSubtitle(mapElement: MapElement.Feature): String?

    /**
     *
     * @return  the subtitle (info) for a map element or null if no info is available
     */
    suspend fun getSubtitle(title: String?, geometry: Geometry?): String?

    // endregion Public Methods
}
