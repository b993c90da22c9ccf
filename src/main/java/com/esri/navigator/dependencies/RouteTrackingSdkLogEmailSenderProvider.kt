/*
 * Function object that builds a new AndroidRouteTrackingSdkLogEmailSender on each invocation from
 * the outer activity provider, resource provider and route tracker log output path.
 */
package com.esri.navigator.dependencies

import com.esri.navigator.navigationlogging.AndroidRouteTrackingSdkLogEmailSender

internal class RouteTrackingSdkLogEmailSenderProvider(private val outer: AppEntryPointNavigatorContentCoordinatorDependencies) : () -> AndroidRouteTrackingSdkLogEmailSender {

    override fun invoke() = AndroidRouteTrackingSdkLogEmailSender(
            outer.activityProvider,
            outer.impl.resourceProvider,
            outer.impl.routeTrackerLogOutputPath)
}
