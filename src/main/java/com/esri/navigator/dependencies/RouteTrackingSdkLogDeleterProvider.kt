/*
 * Function object that builds a new AndroidRouteTrackingSdkLogDeleter on each invocation for the
 * outer impl's route tracker log output path.
 */
package com.esri.navigator.dependencies

import com.esri.navigator.navigationlogging.AndroidRouteTrackingSdkLogDeleter

internal class RouteTrackingSdkLogDeleterProvider(private val outer: AppEntryPointNavigatorContentCoordinatorDependencies) : () -> AndroidRouteTrackingSdkLogDeleter {

    override fun invoke() = AndroidRouteTrackingSdkLogDeleter(outer.impl.routeTrackerLogOutputPath)
}
