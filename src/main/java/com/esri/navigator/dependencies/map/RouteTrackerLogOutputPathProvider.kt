/*
 * Exposes the route tracker log output path from the route log dependencies, possibly null.
 */
package com.esri.navigator.dependencies.map

import com.esri.navigator.dependencies.RouteLogDependenciesImpl

internal class RouteTrackerLogOutputPathProvider(private val receiver: RouteLogDependenciesImpl) :
    () -> String? {
    override fun invoke() = receiver.routeTrackerLogOutputPath
}
