package com.esri.navigator.temp

import com.esri.apps.asal.InitResult
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.tasks.geocode.LocatorTask

/**
 * A map the app can open: its id, the map itself, the locator that comes with it, and the
 * loading that makes the map ready to show.
 */
interface MapItem {
    /**
     * The portal item id, or the package path for side-loaded packages.
     */
    val itemId: String

    /**
     * Null until the map can be read from its source.
     */
    val arcGisMap: ArcGISMap?

    /**
     * Null when the map's source holds no locator.
     */
    val locatorTask: LocatorTask?

    /**
     * Loads the map; the result carries the loaded map or the error that stopped it.
     */
    suspend fun init(): InitResult<ArcGISMap>
}
