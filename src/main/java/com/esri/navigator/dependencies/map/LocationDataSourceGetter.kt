package com.esri.navigator.dependencies.map

import com.esri.arcgisruntime.location.LocationDataSource

/**
 * A dependency that returns the LocationDataSource of the map.
 *
 * @property outer The outer class.
 */
internal class LocationDataSourceGetter(private val outer: NavigationFlowDependenciesImpl) :
    () -> LocationDataSource? {
    /**
     * May be null when the map has no location data source.
     */
    override fun invoke(): LocationDataSource? = outer.mapViewModel.locationDataSource
}
