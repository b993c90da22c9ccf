/*
 * Declares what the routing flow gets from its dependency graph: route tasks, an initiator for
 * parameterized route payloads, stop and symbol factories, the map request state manager, and a
 * renderer that draws a route and its stops into two separate graphics overlays.
 */
package com.esri.navigator.dependencies

import com.esri.apps.asal.routing.RouteTask
import com.esri.apps.asalquartz.routing.AndroidQuartzRouteTask
import com.esri.arcgisruntime.data.TransportationNetworkDataset
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.navigator.deeplink.MapRequestStateManager
import com.esri.navigator.dependencies.factories.RouteStopFactory
import com.esri.navigator.routing.RouteGraphicsRenderer
import com.esri.navigator.routing.RouteInitiator
import com.esri.navigator.routing.RoutePayload
import com.esri.navigator.routing.RouteSymbolProperties

/**
 * Route-related dependencies.
 */
interface RouteDependencies {

    val optimizeRouteSetting: Boolean

    fun getRouteTask(dataset: TransportationNetworkDataset): RouteTask

    fun createParameterizedRouteInitiator(routePayload: RoutePayload.Parameterized): RouteInitiator

    val routeStopFactory: RouteStopFactory
    val routeSymbolPropertiesNonNavigation: RouteSymbolProperties

    val mapRequestStateManager: MapRequestStateManager

    fun createRouteFlowRouteGraphicsRenderer(routeGraphicsOverlay: GraphicsOverlay,
                                             stopsGraphicsOverlay: GraphicsOverlay): RouteGraphicsRenderer


    /**
     * Nullable, so callers must handle having no route task, whereas the dataset-taking
     * getRouteTask always returns a non-null task.
     */
    val routeTask: AndroidQuartzRouteTask?
}
