/*
 * Builds a new ReverseGeocodeAndMeasurementMapElementSubtitleProvider per call. The geocoder and
 * metric check go in as accessors bound to this factory, so they read the coordinator dependencies
 * whenever the provider asks; the lat/long formatter and both Automatic units are fixed
 * singletons.
 */
package com.esri.navigator.dependencies.map

import com.esri.apps.androidmapelementui.ReverseGeocodeAndMeasurementMapElementSubtitleProvider

internal class ReverseGeocodeAndMeasurementSubtitleProviderFactory(
        internal val outer: MapCoordinatorDependenciesImpl) :
        () -> ReverseGeocodeAndMeasurementMapElementSubtitleProvider {

    override fun invoke(): ReverseGeocodeAndMeasurementMapElementSubtitleProvider {
        return ReverseGeocodeAndMeasurementMapElementSubtitleProvider(
                outer.resourceProvider,
                ReverseGeocodeAndMeasurementReverseGeocoderAccessor(this),
                ReverseGeocodeAndMeasurementLatLongFormatter,
                MetricUnitsChecker(this),
                AutomaticDistanceUnitProvider,
                AutomaticAreaUnitProvider)
    }
}
