/*
 * Builds a new ReverseGeocodeMapElementSubtitleProvider per call, giving it an accessor that reads
 * the coordinator's current geocoder on demand plus the shared lat/long formatter.
 */
package com.esri.navigator.dependencies.map

import com.esri.apps.androidmapelementui.ReverseGeocodeMapElementSubtitleProvider

internal class ReverseGeocodeSubtitleProviderFactory(
        internal val outer: MapCoordinatorDependenciesImpl) :
        () -> ReverseGeocodeMapElementSubtitleProvider {

    override fun invoke(): ReverseGeocodeMapElementSubtitleProvider {
        return ReverseGeocodeMapElementSubtitleProvider(
                ReverseGeocodeSubtitleReverseGeocoderAccessor(this),
                ReverseGeocodeLatLongFormatter)
    }
}
