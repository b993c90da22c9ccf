package com.esri.navigator.dependencies.map

import com.esri.arcgisruntime.location.LocationDataSource

/**
 * A dependency that sets the LocationDataSource of the map.
 *
 * @property outer The outer class.
 */
internal class LocationDataSourceSetter(private val outer: NavigationFlowDependenciesImpl) :
    (LocationDataSource?) -> Unit {
    override fun invoke(locationDataSource: LocationDataSource?) {
        // Null is passed through, which clears the map's location data source.
        outer.mapViewModel.locationDataSource = locationDataSource
    }
}
