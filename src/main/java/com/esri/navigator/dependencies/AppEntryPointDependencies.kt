/*
 * Groups what an app entry point needs from the rest of the app as read-only properties: shared
 * services for messages, resources, distance text and route logs, plus callbacks that record the
 * current map item, portal user and portal.
 */
package com.esri.navigator.dependencies

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.messaging.MessageFactory
import com.esri.arcgisruntime.portal.Portal
import com.esri.arcgisruntime.portal.PortalUser
import com.esri.navigator.formatting.distance.DistanceFormatter
import com.esri.navigator.navigationlogging.RouteLogRepository
import com.esri.navigator.temp.MapItem
import com.esri.navigator.temp.locationlogging.RouteLogRequestHandler

interface AppEntryPointDependencies {

    val messageFactory: MessageFactory
    val resourceProvider: ResourceProvider
    val isCurrentMapAvailable: Boolean
    /**
     * These registrar callbacks accept null; implementations decide what null means.
     */
    val registerCurrentMapItem: (MapItem?) -> Unit
    val currentPortalUserRegistrar: (PortalUser?) -> Unit
    val currentPortalRegistrar: (Portal?) -> Unit
    val sideLoadedMapPackageDirectoryPath: String
    val distanceFormatter: DistanceFormatter
    val routeLogRepository: RouteLogRepository
    val routeLogRequestHandler: RouteLogRequestHandler
}
