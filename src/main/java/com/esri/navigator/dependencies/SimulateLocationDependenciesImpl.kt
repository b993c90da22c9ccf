/*
 * Satisfies SimulateLocationCoordinator.Dependencies by reading every value from
 * AppEntryPointDependenciesImpl at call time; the class keeps only that reference. The route
 * renderer and route initiator factories are bound references to the route dependencies, and each
 * get creates one for the coordinator to invoke later. Simulation data is written through
 * setCurrentMapSimulationData and read back through getPreviousSimulationData.
 */
package com.esri.navigator.dependencies

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.navigator.dependencies.factories.RouteStopFactory
import com.esri.navigator.profile.SimulateLocationCoordinator
import com.esri.navigator.profile.SimulationData
import com.esri.navigator.routing.RouteGraphicsRenderer
import com.esri.navigator.routing.RouteInitiator
import com.esri.navigator.routing.RoutePayload
import com.esri.navigator.temp.ContentHolder

class SimulateLocationDependenciesImpl constructor(private val impl: AppEntryPointDependenciesImpl) :
    SimulateLocationCoordinator.Dependencies {

    /**
     * The cast throws ClassCastException if the stored holder is not a ContentHolder.
     */
    override fun getContentHolder(): ContentHolder =
        impl.simulateLocationContentHolder as ContentHolder

    /**
     * Throws NullPointerException when there is no current map item or its map is null.
     */
    override fun getArcGisMap(): ArcGISMap =
        impl.currentMapItem?.arcGisMap!!

    override fun getResourceProvider(): ResourceProvider =
        impl.resourceProvider

    override fun getRouteStopFactory(): RouteStopFactory =
        impl.navigatorDependencies.routeDependencies.routeStopFactory

    override val setCurrentMapSimulationData: (SimulationData?) -> Unit
        get() = impl.setCurrentMapSimulationData

    override fun getPreviousSimulationData(): SimulationData? =
        impl.currentMapSimulationData

    override val createRouteGraphicRenderer: (GraphicsOverlay, GraphicsOverlay) -> RouteGraphicsRenderer
        get() = impl.navigatorDependencies.routeDependencies::createRouteFlowRouteGraphicsRenderer

    override val getRouteInitiator: (RoutePayload.Parameterized) -> RouteInitiator
        get() = impl.navigatorDependencies.routeDependencies::createParameterizedRouteInitiator
}
