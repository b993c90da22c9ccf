/*
 * Builds a MapElementCoordinatorDependenciesFactory from values held by the parent
 * ChildCoordinatorDependenciesImpl each time it is invoked. Because it is a no-argument function
 * object, it can be passed to lazy or anywhere else that expects such a factory function. The
 * private getters read the parent at invoke time, so each call picks up whatever the parent holds
 * at that moment.
 */
package com.esri.navigator.dependencies.map

import com.esri.apps.androidmapelementui.MapElementCoordinatorDependenciesFactory

internal class MapElementFactoryProvider(private val parent: ChildCoordinatorDependenciesImpl) :
    () -> MapElementCoordinatorDependenciesFactory {

    private val applicationContext get() = parent.navigatorDependencies.applicationContext
    private val resourceProvider get() = parent.navigatorDependencies.resourceProvider
    private val featurePopupViewModelFactory get() = parent.featurePopupViewModelFactory
    /**
     * Unlike the getters, this lambda is created once and reads the parent's reverseGeocoder only
     * when the built factory calls it, so the geocoder is fetched late.
     */
    private val reverseGeocoderProvider = { parent.mapCoordinatorDependencies.reverseGeocoder }
    private val mapElementInfoChangedEvent get() = parent.mapElementInfoChangedEvent
    private val mapElementSelectionStateManager get() = parent.mapCoordinatorDependencies.mapElementSelectionStateManager
    private val reverseGeocodeMapElementSubtitleProvider get() = parent.mapCoordinatorDependencies.reverseGeocodeMapElementSubtitleProvider
    private val reverseGeocodeAndMeasurementMapElementSubtitleProvider
        get() = parent.mapCoordinatorDependencies.reverseGeocodeAndMeasurementMapElementSubtitleProvider

    override fun invoke(): MapElementCoordinatorDependenciesFactory =
        MapElementCoordinatorDependenciesFactory(
            applicationContext,
            resourceProvider,
            mapElementInfoChangedEvent,
            featurePopupViewModelFactory,
            mapElementSelectionStateManager,
            reverseGeocoderProvider,
            reverseGeocodeMapElementSubtitleProvider,
            reverseGeocodeAndMeasurementMapElementSubtitleProvider
        )
}
