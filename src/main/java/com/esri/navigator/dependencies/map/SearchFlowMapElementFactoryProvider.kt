/*
 * Creates a MapElementCoordinatorDependenciesFactory for the search flow on each invocation,
 * filling it from the parent ChildCoordinatorDependenciesImpl and its map coordinator
 * dependencies. The class is a no-argument function, so it can serve as the initializer of the
 * Lazy factory the search flow dependencies take. The getters below are evaluated when invoke
 * runs, not when the provider is constructed.
 */
package com.esri.navigator.dependencies.map

import com.esri.apps.androidmapelementui.MapElementCoordinatorDependenciesFactory

internal class SearchFlowMapElementFactoryProvider(private val parent: ChildCoordinatorDependenciesImpl) :
    () -> MapElementCoordinatorDependenciesFactory {

    private val applicationContext get() = parent.navigatorDependencies.applicationContext
    private val resourceProvider get() = parent.navigatorDependencies.resourceProvider
    private val featurePopupViewModelFactory get() = parent.featurePopupViewModelFactory
    /**
     * Stored once as a lambda; the reverse geocoder itself is looked up on the parent only when
     * the factory calls it.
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
