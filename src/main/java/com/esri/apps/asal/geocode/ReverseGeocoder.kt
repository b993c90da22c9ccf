/*
 * Suspending address lookups at a point; they return ArcGIS Runtime results, not this package's
 * GeocodeResult, and may return null.
 */
package com.esri.apps.asal.geocode

import com.esri.apps.asal.geometry.Point

interface ReverseGeocoder {
    suspend fun findAddress(point: Point): com.esri.arcgisruntime.tasks.geocode.GeocodeResult?
    suspend fun findAddresses(point: Point): List<com.esri.arcgisruntime.tasks.geocode.GeocodeResult>?
}
