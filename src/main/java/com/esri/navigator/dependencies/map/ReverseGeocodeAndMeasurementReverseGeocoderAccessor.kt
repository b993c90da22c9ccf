/*
 * Hands out the coordinator dependencies' current reverse geocoder, possibly null, reading it
 * through two outer links on every call.
 */
package com.esri.navigator.dependencies.map

import com.esri.apps.asal.geocode.ReverseGeocoder

internal class ReverseGeocodeAndMeasurementReverseGeocoderAccessor(
        private val outer: ReverseGeocodeAndMeasurementSubtitleProviderFactory) : () -> ReverseGeocoder? {

    override fun invoke(): ReverseGeocoder? = outer.outer.reverseGeocoder
}
