/*
 * Declares what a consumer needs for location: the last known fix, a mapped stream of locations,
 * an ArcGIS Runtime data source and a permission handler.
 */
package com.esri.navigator.dependencies

import com.esri.apps.asal.location.Location
import com.esri.apps.stream.MappedStream
import com.esri.arcgisruntime.location.LocationDataSource
import com.esri.navigator.location.LocationPermissionHandler

interface LocationDependencies {

    val lastKnownLocation: Location?

    val locationStream: MappedStream<Location, Location>

    val locationDataSource: LocationDataSource

    val locationPermissionHandler: LocationPermissionHandler

}
