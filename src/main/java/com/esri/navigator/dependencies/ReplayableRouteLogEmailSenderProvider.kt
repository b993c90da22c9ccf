/*
 * Function object that builds a new AndroidReplayableRouteLogEmailSender on each invocation from
 * the outer activity provider, resource provider and route log repository.
 */
package com.esri.navigator.dependencies

import com.esri.navigator.navigationlogging.AndroidReplayableRouteLogEmailSender

internal class ReplayableRouteLogEmailSenderProvider(private val outer: AppEntryPointNavigatorContentCoordinatorDependencies) : () -> AndroidReplayableRouteLogEmailSender {

    override fun invoke() = AndroidReplayableRouteLogEmailSender(
            outer.activityProvider,
            outer.impl.resourceProvider,
            outer.impl.routeLogRepository)
}
