package com.esri.navigator.map

import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.geometry.GeometryUtils
import com.esri.apps.asal.map.LocationDisplay
import com.esri.apps.asalcomponents.map.viewpoint.ViewpointConfig
import com.esri.apps.asalcomponents.map.viewpoint.geometry.getBufferByPercentageOfSmallestSide
import com.esri.apps.asalquartz.toQuartzType
import com.esri.apps.asalquartz.geometry.AndroidQuartzSpatialReference
import com.esri.apps.content.BackHandler
import com.esri.apps.core.collections.emptyToNull
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.mapping.MapViewModel
import com.esri.apps.stream.subscribe
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.data.TransportationNetworkDataset
import com.esri.navigator.R
import com.esri.navigator.dependencies.map.MapCoordinatorDependencies
import com.esri.navigator.routing.Route
import com.esri.navigator.routing.RoutePayload
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Coordinates the map screen: route task creation, map loading and drawing, and viewpoint zooming.
class MapCoordinator(private val dependencies: MapCoordinatorDependencies) : BackHandler, Coordinator {

    suspend fun createRouteTask(
        arcGisMap: ArcGISMap,
        transportationNetwork: TransportationNetworkDataset
    ) {
        val routeTask = dependencies.route.getRouteTask(transportationNetwork)
        GlobalScope.async { routeTask.init() }.apply {
            try {
                // A failure in route task init is rethrown here and sent to the load-failure
                // screen instead of showing the map.
                await()
                // The map must be shown on the main thread, while init runs on a background
                // dispatcher.
                GlobalScope.launch(Dispatchers.Main) {
                    onRouteTaskLoaded(arcGisMap)
                }
            } catch (e: Throwable) {
                GlobalScope.launch(Dispatchers.Main) {
                    onMapFailedToLoad(e.toString())
                }
            }
        }
    }

    internal fun onRouteTaskLoaded(arcGisMap: ArcGISMap) {
        mapScreenViewModel.showMap(
            arcGisMap,
            mapViewInteractiveMap,
            ::onMapDrawn,
            ::onTopContentPanelHeightChange
        )
        // mapViewModel is lateinit and is first set here, so onTopContentPanelHeightChange and
        // zoomToGeometries must not run before the route task has loaded.
        mapViewModel = mapScreenViewModel.mapViewModel
        configUserExtentChangeListener()
        initSearchResultsPanelStateManager()
        dependencies.registerGpsFabViewModelParams(gpsFabViewModelParams)
        setLocationDataSource()
    }

    internal fun onMapFailedToLoad(message: String) {
        mapScreenViewModel.showLoadFailure(message)
    }

    private fun onTopContentPanelHeightChange(height: Int) {
        mapViewModel.insetTop = height
    }

    // ======== map
    private var currentRoutePayload: RoutePayload? = null
    private lateinit var mapViewModel: MapViewModel
    private var gpsTool: NavigatorGpsTool? = null
    private var mapViewModelInitialized = false
    private var mapViewModelInitializeContinuation: Continuation<Unit>? = null

    private fun onMapDrawn() {
        // add overlays
        mapViewInteractiveMap.graphicsOverlays.apply {
            // onMapDrawn can run more than once; the contains checks keep each overlay from being
            // added twice.
            if (!contains(routeOverlay)) add(routeOverlay)
            if (!contains(maneuverOverlay)) add(maneuverOverlay)
            if (!contains(stopsOverlay)) add(stopsOverlay)
            if (!contains(droppedPinGraphicsOverlay)) add(droppedPinGraphicsOverlay)
            if (!contains(searchResultsGraphicsOverlay)) add(searchResultsGraphicsOverlay)
        }

        // populate toolbar menu items
        toolbarViewModel.menuItems.addAll(
            createToolbarMenuItems()
        )

        activateGpsTool()

        // Each location update recalculates distance from the new position.
        subscribe(dependencies.location.locationStream) { _, location ->
            // Update distance whenever location changes
            dependencies.distanceUpdater.onRaised(this, location.geometry.toQuartzType())
        }

        // did not route?
        if (currentRoutePayload == null) {
            // set initial map coordinator state, then show search UI
            setCurrentMapCoordinatorState(initialMapCoordinatorState)
            // The search flow starts only when no route payload exists; with a route, the current
            // state stays as it is.
            showSearchFlow()
        }

        GlobalScope.launch {
            // Waits a fixed 500 ms after drawing before marking the map view model ready; anything
            // suspended on the continuation resumes only after this delay.
            delay(500)
            onMapViewModelInitialized()
        }
    }

    private fun onMapViewModelInitialized() {
        mapViewModelInitialized = true
        // Resumes a waiter suspended before drawing finished; the flag set above lets later
        // callers skip suspending.
        mapViewModelInitializeContinuation?.resume(Unit)
    }

    private fun zoomToRouteGeometryExtent(route: Route) {
        // Zooms to cover every original stop and the solved route line, so stops off the route
        // path stay in view.
        val geometries: MutableList<com.esri.apps.asal.geometry.Geometry> =
            route.originalRouteStops.map { it.geometry }.toMutableList()
                .apply {
                    add(route.routeResult.routeGeometry)
                }
        zoomToGeometries(geometries)
    }

    fun zoomToGeometries(
        geometries: List<Geometry>,
        bufferPercentage: Int = 10
    ) {
        GlobalScope.launch {
            // prep for zoom
            mapScreenViewModel.prepareForZoom()

            // turn off autopan
            gpsTool?.goToState(LocationDisplay.State.AUTOPAN_OFF)

            // project new geometries
            val spatialReference = AndroidQuartzSpatialReference(mapViewModel.spatialReference)
            // Geometries that fail to project are dropped; if none remain, the zoom is abandoned
            // without moving the viewpoint.
            val projectedGeometries = geometries.map {
                it.project(spatialReference)
            }.filterNotNull().emptyToNull() ?: return@launch

            // get the combined extent of the projected geometries
            val zoomGeometry = GeometryUtils.combineExtents(projectedGeometries)
                ?: return@launch

            // Pads the combined extent by a percentage of its smaller side, so with the default 10
            // an extent of 2000 by 500 grows by 50 on each side.
            val fitExtent = zoomGeometry
                .getBufferByPercentageOfSmallestSide(bufferPercentage).extent
            val viewpoint = ViewpointConfig(fitExtent)
            val animDuration = dependencies.resourceProvider.getInteger(
                R.integer.default_map_viewpoint_animation_duration
            ).toLong()
            viewpointOwner.setViewpoint(viewpoint, animDuration)
        }
    }
}
