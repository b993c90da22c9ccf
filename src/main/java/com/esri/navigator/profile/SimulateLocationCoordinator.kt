/*
 * Runs a screen where the user taps a map to set a simulated location, either as one point or as
 * several points routed in order. start builds the map view model and shows a data-bound view
 * through the content holder; once the map has drawn, the two graphics overlays are attached,
 * single taps are subscribed, and any saved simulation data is redrawn and zoomed to. Each tap
 * appends a stop to the shared currentSimulationData, and from the second stop on a route is
 * calculated in the background. That route is drawn only if its payload is still the latest one.
 * Clear and Done act on the same data object, and every change in stops raises the stop count to
 * the view wrapper.
 */
package com.esri.navigator.profile

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.InteractiveMap
import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.geometry.GeometryUtils
import com.esri.apps.asal.geometry.Point
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointConfig
import com.esri.apps.asalcomponents.map.viewpoint.geometry.getBufferByPercentageOfSmallestSide
import com.esri.apps.asalquartz.MapViewInteractiveMap
import com.esri.apps.asalquartz.toAsalType
import com.esri.apps.asalquartz.toQuartzType
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.event.interop.EventHandler
import com.esri.apps.mapping.MapViewModel
import com.esri.apps.mapping.MapViewTouchListener.TouchEvent
import com.esri.apps.mvvmcomponents.databinding.DataBindingUtils
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.navigator.R
import com.esri.navigator.dependencies.factories.RouteStopFactory
import com.esri.navigator.routing.RouteCalculator
import com.esri.navigator.routing.RouteGraphicsRenderer
import com.esri.navigator.routing.RouteInitiator
import com.esri.navigator.routing.RoutePayload
import com.esri.navigator.routing.Stop
import com.esri.navigator.temp.ContentHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SimulateLocationCoordinator(
    private val dependencies: Dependencies
) : Coordinator {

    /**
     * Supplies the host screen, the map, resources, stop creation and route calculation, and lets
     * the coordinator read the previous simulation data and publish the current one.
     */
    interface Dependencies {
        fun getContentHolder(): ContentHolder
        fun getArcGisMap(): ArcGISMap
        fun getResourceProvider(): ResourceProvider
        fun getRouteStopFactory(): RouteStopFactory

        val getRouteInitiator: (RoutePayload.Parameterized) -> RouteInitiator
        val createRouteGraphicRenderer: (GraphicsOverlay, GraphicsOverlay) -> RouteGraphicsRenderer

        /**
         * Receives the data when Done is clicked and the data has a geometry, or null when Clear
         * is clicked.
         */
        val setCurrentMapSimulationData: (SimulationData?) -> Unit
        fun getPreviousSimulationData(): SimulationData?
    }

    /**
     * Assigned in start; every map call in this class runs after that point.
     */
    private lateinit var mapViewModel: MapViewModel
    private val mapViewInteractiveMap: InteractiveMap by lazy { MapViewInteractiveMap() }
    private val stopsGraphicsOverlay: GraphicsOverlay by lazy { GraphicsOverlay() }
    private val routeGraphicsOverlay: GraphicsOverlay by lazy { GraphicsOverlay() }
    /**
     * Reading routeGraphicsOverlay and stopsGraphicsOverlay here forces both lazy overlays to be
     * created when the coordinator is constructed.
     */
    private val routeGraphicsRenderer: RouteGraphicsRenderer =
        dependencies.createRouteGraphicRenderer(routeGraphicsOverlay, stopsGraphicsOverlay)
    /**
     * When previous data exists, taps and clearAll edit that same object instead of a fresh
     * SimulationData.
     */
    private val currentSimulationData: SimulationData =
        dependencies.getPreviousSimulationData() ?: SimulationData()

    override fun start() {

        // Must run before the wrapper is built, because the wrapper is handed mapViewModel.
        mapViewModel = createMapViewModel()

        val simulateLocationMapViewModelWrapper = createSimulateLocationMapViewModelWrapper()
        dependencies.getContentHolder().showView(
            onViewContainerReady = {
                it.addView(
                    DataBindingUtils.createView(
                        it.context,
                        it,
                        simulateLocationMapViewModelWrapper
                    )
                )
            }
        )
    }

    private fun createSimulateLocationMapViewModelWrapper(): SimulateLocationViewModelWrapper
        = SimulateLocationViewModelWrapper(mapViewModel, dependencies.getResourceProvider(), routeStopsChangedEvent).apply {
            closeClickedEvent.subscribe { _, _ -> dependencies.getContentHolder().close() }
            clearAllClickedEvent.subscribe{ _, _ -> clearAll() }
            // Publishes first, so the data is set before the screen closes.
            doneClickedEvent.subscribe{ _, _ ->
                requestSimulateLocation()
                dependencies.getContentHolder().close()
            }
        }

    private fun createMapViewModel(): MapViewModel
        = MapViewModel(dependencies.getArcGisMap(), mapViewInteractiveMap, ::onMapDrawn).apply {
        isAttributionTextVisible = false
    }

    //region Map Interactions

    private fun onMapDrawn() {
        // Assumes the interactive map exposes a mutable list; the cast throws otherwise.
        val graphicsOverlays = mapViewInteractiveMap.graphicsOverlays as MutableList
        // The contains checks keep a repeated draw from adding either overlay twice.
        if (!graphicsOverlays.contains(stopsGraphicsOverlay)) {
            graphicsOverlays.add(stopsGraphicsOverlay)
        }
        if (!graphicsOverlays.contains(routeGraphicsOverlay)) {
            graphicsOverlays.add(routeGraphicsOverlay)
        }
        mapViewModel.touchListener.singleTapDelegate.event.subscribe(simulateLocationTouchHandler)

        restorePreviousSimulationState()
    }

    /**
     * A single point is redrawn as a graphic, while a saved route is re-rendered and its zoom area
     * widened to cover every stop and the route line.
     */
    private fun restorePreviousSimulationState() {
        dependencies.getPreviousSimulationData()?.let { previousData ->
            var zoomToGeometry = previousData.geometry

            if (zoomToGeometry != null) {
                // Simulated point was just changed and saved, so show point.
                if (previousData.isSinglePoint) {
                    // Simulated point
                    showGraphic(Graphic(zoomToGeometry!!.toQuartzType()))
                }
                // Simulated point was saved as a route, so show route.
                else {
                    previousData.currentRoute?.routeResult?.let {
                        routeGraphicsRenderer.renderRoute(it)
                        // If no combined extent can be formed, the method returns here without
                        // raising the stop count or zooming.
                        zoomToGeometry = GeometryUtils.combineExtents(it.routeStops.map { it.geometry as Geometry } + it.routeGeometry) ?: return
                    }
                }

                onRouteStopsChanged()
                zoomTo(zoomToGeometry!!)
            }
        }
    }

    private fun zoomTo(simulationGeometry: Geometry) {
        // A point is centered on, and any other shape is framed by its extent buffered by 10
        // percent of its smallest side.
        val viewpointConfig = when (simulationGeometry) {
            is Point -> ViewpointConfig(center = simulationGeometry)
            else -> ViewpointConfig(extent = getBufferByPercentageOfSmallestSide(simulationGeometry, 10).extent)
        }
        GlobalScope.launch {
            mapViewModel.setViewpoint(viewpointConfig, dependencies.getResourceProvider().getInteger(R.integer.default_map_viewpoint_animation_duration).toLong())
        }
    }

    private fun showGraphic(graphic: Graphic) {
        // Runs on the main dispatcher because the overlay's graphics are changed from here.
        GlobalScope.launch(Dispatchers.Main) {
            stopsGraphicsOverlay.graphics += graphic.apply {
                // Uses the location display's default symbol, so the tapped point is drawn with
                // the same symbol as the shown device location.
                symbol = mapViewModel.locationDisplay.defaultSymbol
            }
        }
    }

    //endregion Map Interactions

    //region Simulate Location

    private val simulateLocationTouchHandler = object : EventHandler<TouchEvent>() {
        // Each single tap both draws a marker and adds a route stop.
        override fun onRaised(sender: Any?, touchEvent: TouchEvent) {
            // Create a graphic at the tapped location.
            val graphic = Graphic(touchEvent.mapPoint)
            showGraphic(graphic)
            onNewPoint(graphic)
        }
    }

    /**
     * With stops A, B, C, the first tap only stores A, the second requests A to [B], and the third
     * requests A to [B, C].
     */
    private fun onNewPoint(graphic: Graphic) {
        val routeStops = currentSimulationData.routeStops

        // The stop gets an empty name.
        routeStops += dependencies.getRouteStopFactory().create(graphic.geometry.toAsalType() as Point, "")

        if (currentSimulationData.routeStops.size <= 1) {
            // Not enough points to create a route yet.
        } else {
            val payload = createRoutePayload(
                currentSimulationData.routeStops[0],
                currentSimulationData.routeStops.subList(1, currentSimulationData.routeStops.size).toList())
            // Stored before the request starts, so the identity check below can tell whether a
            // newer tap has replaced this payload.
            currentSimulationData.currentRoutePayload = payload
            GlobalScope.launch {
                // Only a successful calculation for the latest payload updates the drawn route and
                // currentRoute; any other result leaves the previous route on the map and in the data.
                when (val result = dependencies.getRouteInitiator(payload).initiateRoute()) {
                    is RouteCalculator.CalculationResult.Success -> withContext(Dispatchers.Main) {
                        // Reference comparison; results from older payloads that finish later are
                        // dropped.
                        if (currentSimulationData.currentRoutePayload === payload) {
                            routeGraphicsRenderer.renderRoute(result.route.routeResult)
                            currentSimulationData.currentRoute = result.route
                        }
                    }
                    else -> {}
                }
            }
        }
        // Raised on every tap, whether or not a route was requested.
        onRouteStopsChanged()
    }

    /**
     * Resets the data, withdraws any published data, and removes both drawn routes and stops.
     */
    private fun clearAll() {
        currentSimulationData.clear()
        dependencies.setCurrentMapSimulationData(null)
        routeGraphicsOverlay.graphics.clear()
        stopsGraphicsOverlay.graphics.clear()
        onRouteStopsChanged()
    }

    //endregion Simulate Location

    // region Number of Route Stops

    private val _routeStopsChangedEvent = RaisableEventImpl<Int>()
    /**
     * Exposed only as a read-only Event, so the wrapper can listen but only this class raises it.
     */
    private val routeStopsChangedEvent: Event<Int> = _routeStopsChangedEvent

    private fun onRouteStopsChanged() {
         // Sends the current number of stops, which is 0 after clearAll.
         _routeStopsChangedEvent.raise(this, currentSimulationData.routeStops.size)
    }

    // endregion Number of Route Stops

    // region Done

    private fun requestSimulateLocation() {
        // Only set MapSimulationData if a point exists.
        currentSimulationData.geometry ?: return
        // Publishes the same mutable object that later taps keep editing.
        dependencies.setCurrentMapSimulationData(currentSimulationData)
    }

    // endregion Done

    private fun createRoutePayload(
        routeStart: Stop,
        routeStops: List<Stop>
    ): RoutePayload.Parameterized {
        // Once a payload exists, only the stop list is replaced, so the start stop and spatial
        // reference stay those of the first payload.
        return if (currentSimulationData.currentRoutePayload != null) {
            currentSimulationData.currentRoutePayload!!.copy(routeStopPoints = routeStops)
        } else {
            RoutePayload.Parameterized(
                routeStart,
                routeStops,
                (mapViewModel.spatialReference.toAsalType())
            )
        }
    }
}
