package com.esri.apps.asalquartz.geocode

import com.esri.apps.asal.geocode.ReverseGeocoder
import com.esri.apps.asal.geometry.Point
import com.esri.apps.asalquartz.await
import com.esri.apps.asalquartz.geometry.AndroidQuartzPoint
import com.esri.apps.core.collections.emptyToNull
import com.esri.arcgisruntime.tasks.geocode.GeocodeResult
import com.esri.arcgisruntime.tasks.geocode.LocatorTask

/**
 * Reverse Geocoding is the process of finding an address for a particular pair of x and y
 * coordinates.
 */
class AndroidQuartzReverseGeocoder internal constructor(private val runtimeLocatorTask: LocatorTask) : ReverseGeocoder {

    /**
     * Finds the best matching address for a given point.
     */
    override suspend fun findAddress(point: Point) = getGeocodeResults(point).firstOrNull()

    /**
     * Finds all matching addresses for a given point.
     */
    override suspend fun findAddresses(point: Point): List<GeocodeResult>? {
        // Returns null instead of an empty list when the locator finds nothing, so callers can
        // test for a single missing case.
        return getGeocodeResults(point).map {
            it
        }.emptyToNull()
    }

    /**
     * Gets results of a reverse geocode by awaiting the runtime ListenableFuture.
     *
     * @param point: Location for result search.
     * @return list of results
     */
    internal suspend fun getGeocodeResults(point: Point): List<GeocodeResult> {
        // Only points made by this module can be searched; the cast throws for any other Point
        // implementation.
        val future = runtimeLocatorTask.reverseGeocodeAsync((point as AndroidQuartzPoint).runtimePoint)

        // Suspends until the runtime future completes; a failed reverse geocode surfaces here
        // through await.
        return future.await()
    }
}
