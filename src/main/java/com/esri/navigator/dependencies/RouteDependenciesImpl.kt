/*
 * Implements the route dependencies by combining the navigator dependency graph with the
 * entry-point dependencies, which hold the route task. The stop factory and the symbol properties
 * are built lazily once and then reused, while the optimize setting and the route task are read
 * anew on each access. A parameterized route initiator receives a suspend factory rather than a
 * calculator, so the route task is initialized and the calculator assembled only when the
 * initiator invokes that factory. The mapRequestStateManager must be assigned from outside before
 * anything reads it.
 */
package com.esri.navigator.dependencies

import com.esri.apps.androidasalquartzcomponents.location.convertAsalLocationToRuntimeLocation
import com.esri.apps.asal.routing.RouteTask
import com.esri.apps.asalquartz.routing.AndroidQuartzRouteTask
import com.esri.apps.asalquartz.routing.AndroidQuartzRouteTracker
import com.esri.apps.asal.routing.RouteParameters
import com.esri.apps.asal.routing.RouteResult
import com.esri.apps.repositories.KeyValueRepository
import com.esri.arcgisruntime.data.TransportationNetworkDataset
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.navigator.deeplink.MapRequestStateManager
import com.esri.navigator.dependencies.factories.RouteStopFactory
import com.esri.navigator.dependencies.factories.RouteStopFactoryImpl
import com.esri.navigator.dependencies.factories.RouteSymbolPropertiesFactoryNonNavigation
import com.esri.navigator.routing.CalculatedRouteParametersConfigurer
import com.esri.navigator.routing.NumberedRouteStopBitmapDrawableCreator
import com.esri.navigator.routing.RouteCalculator
import com.esri.navigator.routing.RouteCalculatorRouteInitiator
import com.esri.navigator.routing.RouteGraphicsRenderer
import com.esri.navigator.routing.RouteInitiator
import com.esri.navigator.routing.RoutePayload
import com.esri.navigator.routing.RouteSymbolProperties

class RouteDependenciesImpl internal constructor(
        private val navigatorDependencies: NavigatorDependencies,
        private val appEntryPointDependencies: AppEntryPointDependenciesImpl
) : RouteDependencies {

    override val routeStopFactory: RouteStopFactory by lazy {
        RouteStopFactoryImpl()
    }

    /**
     * Built on first access, so the context and resource provider are read once, and every
     * renderer created later shares this instance.
     */
    override val routeSymbolPropertiesNonNavigation: RouteSymbolProperties by lazy {
        val resourceProvider = navigatorDependencies.resourceProvider
        val bitmapDrawableCreator = NumberedRouteStopBitmapDrawableCreator(navigatorDependencies.applicationContext)
        val factory = RouteSymbolPropertiesFactoryNonNavigation(resourceProvider, bitmapDrawableCreator)
        factory.create()
    }

    /**
     * Reading it before it has been assigned throws UninitializedPropertyAccessException.
     */
    override lateinit var mapRequestStateManager: MapRequestStateManager

    // Initializes the route task before building a calculator on top of it.
    private val getRouteCalculator: suspend () -> RouteCalculator = {
        val routeTask: AndroidQuartzRouteTask = this.routeTask!!.apply {
            // Runs on every invocation of the factory, so each calculator request re-runs init on
            // the shared task; the !! above throws if the entry-point task is null.
            init()
        }
        val configure: (RouteParameters) -> Unit = CalculatedRouteParametersConfigurer()::invoke
        val routeTrackerBuilder: (RouteTask, RouteResult, RouteParameters) -> AndroidQuartzRouteTracker =
                { routeTaskParam2, routeResult2, routeParameters2 ->
                    AndroidQuartzRouteTracker(
                                    context = navigatorDependencies.applicationContext,
                                    routeTask = routeTaskParam2,
                                    routeResult = routeResult2,
                                    routeParameters = routeParameters2,
                                    convertLocationToRuntimeLocation = ::convertAsalLocationToRuntimeLocation
                            )
                }
        RouteCalculator(routeTrackerBuilder, routeTask, { navigatorDependencies.currentTimestampMillis }, configure)
    }

    /**
     * Re-read from the settings store on each access; a missing value gives null and falls back to
     * true, and the cast throws if the repository is not a KeyValueRepository.
     */
    override val optimizeRouteSetting: Boolean
        get() = (navigatorDependencies.settingsRepository as KeyValueRepository)
                .get("settings_optimize_route_key", Boolean::class.java)
                ?: true

    override val routeTask: AndroidQuartzRouteTask?
        get() = appEntryPointDependencies.routeTask

    /**
     * Delegates to the entry-point dependencies; unlike routeTask, it takes a dataset and its
     * result is non-null.
     */
    override fun getRouteTask(dataset: TransportationNetworkDataset): RouteTask =
            appEntryPointDependencies.createRouteTask(dataset)

    /**
     * Passes the factory itself rather than a calculator, so no route task work happens here.
     */
    override fun createParameterizedRouteInitiator(routePayload: RoutePayload.Parameterized): RouteInitiator =
            RouteCalculatorRouteInitiator(getRouteCalculator, routePayload, navigatorDependencies.unitsRepository)

    override fun createRouteFlowRouteGraphicsRenderer(routeGraphicsOverlay: GraphicsOverlay,
                                                      stopsGraphicsOverlay: GraphicsOverlay): RouteGraphicsRenderer =
            RouteGraphicsRenderer(
                    routeGraphicsOverlay,
                    stopsGraphicsOverlay,
                    routeSymbolPropertiesNonNavigation
            )
}
