package com.esri.navigator.map

import com.esri.apps.commonruntime.map.getFullExtent
import com.esri.apps.content.BackHandler
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.core.strings.emptyToNull
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mapping.MapViewModel
import com.esri.navigator.R
import com.esri.navigator.deeplink.MapRequest
import com.esri.navigator.dependencies.map.MapCoordinatorDependencies
import com.esri.navigator.routing.RoutePayload
import com.esri.navigator.temp.locationlogging.RouteLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MapCoordinator internal constructor(private val dependencies: MapCoordinatorDependencies) :
    Coordinator, BackHandler {

    internal lateinit var mapViewModel: MapViewModel

    private var mapViewModelInitialized = false
    private var mapViewModelInitializeContinuation: Continuation<Unit>? = null

    private var currentRouteRequest: MapRequest? = null

    private val simulationStartStopEvent = RaisableEventImpl<Boolean>()
    private var isSubscribedToSimulationStartStopEvent: Boolean = false

    private var safetyDisclaimerJob: Job? = null

    /**
     * Applies the route log's payload as soon as the map view model is initialized,
     * checking again every 500 ms until then.
     */
    private fun replayRouteLog(routeLog: RouteLog) {
        // Both the lateinit property and the view model's own state must be initialized before the
        // payload can be applied.
        if (this::mapViewModel.isInitialized && mapViewModel.isInitialized) {
            onNewRoutePayload(routeLog.routePayload)
        } else {
            // Wait until mapViewModel is initialized
            GlobalScope.launch {
                delay(500)
                replayRouteLog(routeLog)
            }
        }
    }

    /**
     * A request without an item ID, or with an empty one, is treated as belonging to whichever map
     * is open; otherwise the ID must match the last opened map.
     */
    private fun belongsToCurrentMap(mapRequest: MapRequest): Boolean {
        val requestItemId = mapRequest.itemId?.emptyToNull()
        return if (requestItemId != null) {
            requestItemId == dependencies.mapInfoRepository.lastOpenedMapId
        } else {
            true
        }
    }

    /**
     * Valid only when exactly one of the two kinds is requested: a route item or a custom route,
     * never both and never neither.
     */
    private fun isValidRouteRequest(message: MapRequest): Boolean {
        val hasRouteItem = message.hasRouteItem
        val isCustomRouteRequest = message.isCustomRouteRequest
        return (hasRouteItem xor isCustomRouteRequest)
    }

    internal suspend fun onRouteRequest(request: MapRequest) {
        if (!mapViewModelInitialized) {
            awaitMapViewModelInitialization()
            mapViewModelInitializeContinuation = null
        }
        // A pending safety disclaimer and any active navigation are stopped before the new request
        // becomes current, so they cannot act on the previous route.
        safetyDisclaimerJob?.cancel()
        getInterruptNavigationEvent().raise(this, Unit)
        currentRouteRequest = request
        processRouteRequest(request)
    }

    /**
     * Stores the continuation; the coroutine stays suspended until something else resumes it after
     * the map view model is ready.
     */
    internal suspend fun awaitMapViewModelInitialization() = suspendCoroutine<Unit> {
        mapViewModelInitializeContinuation = it
    }

    internal suspend fun processRouteRequest(request: MapRequest) {
        if (!isValidRouteRequest(request)) {
            showErrorMessage(
                R.string.invalid_route_request_params,
                R.string.unable_to_open_link
            )
            return
        }

        // A route item takes precedence over stops info; if neither yields a payload, nothing is
        // started and no analytics event is logged.
        val routePayload: RoutePayload? = when {
            request.hasRouteItem -> getRoutePayloadFromRouteLayerRequest(request)
            request.hasStopsInfo -> getRoutePayloadFromRouteStopsRequest(request)
            else -> null
        }

        routePayload?.let {
            dependencies.analytics.onInitiateRouteFromUrlScheme()
            onNewRoutePayload(it, request.navigate)
        }
    }

    internal suspend fun processSimulationRequest(request: MapRequest) {
        // Assumes the simulated route item ID is present; a null ID throws here. A missing layer
        // or feature collection ends the request silently.
        val routeLayer = dependencies.routeLayerRepository.getRouteLayer(request.simulatedRouteItemID!!)
        val routeFeatureCollection = routeLayer?.featureCollection?.let {
            RoutePayload.FeatureCollection(it, routeLayer.metadata)
        } ?: return

        dependencies.createSimulatedLocationRouteRequestProcessor(routeFeatureCollection).process()
        // Subscribes only once, and only if a handler exists, so repeated simulation requests do
        // not add duplicate handlers.
        if (!isSubscribedToSimulationStartStopEvent) {
            subscribeToSimulationStartStopEventHandler()
        }
        simulationStartStopEvent.raise(this, true)
    }

    private fun subscribeToSimulationStartStopEventHandler() {
        val simulatedLocationStartStopEventHandler = dependencies.locationSimulation.simulatedLocationStartStopEventHandler
        simulatedLocationStartStopEventHandler?.let {
            isSubscribedToSimulationStartStopEvent = true
            simulationStartStopEvent.subscribe(simulatedLocationStartStopEventHandler)
        }
    }

    /**
     * This checks if the route layer requested is within the current map extent.
     * If it is, it will return the matching RoutePayload.FeatureCollection.
     * If no route layer was found with the requested ID, this will return null.
     * If the route layer requested is outside of the current map extent, this will return null.
     */
    internal suspend fun getRoutePayloadFromRouteLayerRequest(request: MapRequest): RoutePayload? {
        var featureCollectionPayload: RoutePayload.FeatureCollection? = null

        val layer = getRouteLayer(request.routeItemId!!)

        if (layer != null) {
            // With no map, no extent, or no feature collection the result stays null without any
            // message; only a layer outside the extent notifies the user.
            dependencies.mapItem.arcGisMap?.let {
                val fullGeoViewExtent = it.getFullExtent()
                val extent = fullGeoViewExtent?.extent
                if (extent != null) {
                    if (layer.isValidLayer(extent)) {
                        layer.featureCollection?.let {
                            featureCollectionPayload = RoutePayload.FeatureCollection(
                                it,
                                layer.metadata
                            )
                        }
                    } else {
                        onClickOutOfExtentRouteLayer()
                    }
                }
            }
        }

        return featureCollectionPayload
    }
}
