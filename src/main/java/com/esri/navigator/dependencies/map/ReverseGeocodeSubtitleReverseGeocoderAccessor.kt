/*
 * Returns the coordinator dependencies' current reverse geocoder, or null, looked up again through
 * both outer links on each call.
 */
package com.esri.navigator.dependencies.map

import com.esri.apps.asal.geocode.ReverseGeocoder

internal class ReverseGeocodeSubtitleReverseGeocoderAccessor(
        private val outer: ReverseGeocodeSubtitleProviderFactory) : () -> ReverseGeocoder? {

    override fun invoke(): ReverseGeocoder? = outer.outer.reverseGeocoder
}
