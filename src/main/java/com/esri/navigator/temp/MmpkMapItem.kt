package com.esri.navigator.temp

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.InitResult
import com.esri.apps.legacyconcurrency.awaitLoad
import com.esri.arcgisruntime.loadable.LoadStatus
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.mapping.MobileMapPackage
import com.esri.arcgisruntime.tasks.geocode.LocatorTask
import com.esri.navigator.R

/**
 * The first map of a mobile map package, with the package's locator.
 */
class MmpkMapItem(
    override val itemId: String,
    private val mapPackage: MobileMapPackage,
    private val resourceProvider: ResourceProvider
) : MapItem {

    /**
     * Only the first map is offered; any further maps of the package are never used.
     */
    override val arcGisMap: ArcGISMap?
        get() = mapPackage.maps.firstOrNull()

    override val locatorTask: LocatorTask?
        get() = mapPackage.locatorTask

    /**
     * Loads the package, then its first map. A package without maps fails with the "unable to
     * load the map" text.
     */
    override suspend fun init(): InitResult<ArcGISMap> {
        // The package is loaded before its maps are read; a failed package load returns its own
        // load error.
        if (mapPackage.awaitLoad().loadStatus != LoadStatus.LOADED) {
            return InitResult.Failure(mapPackage.loadError)
        }
        // A loaded package without maps has no load error to pass on, so the failure carries the
        // text from resources instead.
        val map = arcGisMap ?: return InitResult.Failure(
            RuntimeException(resourceProvider.getString(R.string.add_offline_area_unable_to_load_map))
        )
        // The map is loaded on its own, because a package that loads can still hold a map that
        // fails to.
        return if (map.awaitLoad().loadStatus == LoadStatus.LOADED) {
            InitResult.Success(map)
        } else {
            InitResult.Failure(map.loadError)
        }
    }
}
