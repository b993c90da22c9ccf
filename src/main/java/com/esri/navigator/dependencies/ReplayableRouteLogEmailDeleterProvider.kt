/*
 * Function object that builds a new AndroidReplayableRouteLogEmailDeleter on each invocation,
 * bound to the outer impl's route log repository.
 */
package com.esri.navigator.dependencies

import com.esri.navigator.navigationlogging.AndroidReplayableRouteLogEmailDeleter

internal class ReplayableRouteLogEmailDeleterProvider(private val outer: AppEntryPointNavigatorContentCoordinatorDependencies) : () -> AndroidReplayableRouteLogEmailDeleter {

    override fun invoke() = AndroidReplayableRouteLogEmailDeleter(outer.impl.routeLogRepository)
}
