package com.esri.navigator.map

import com.esri.apps.asalquartz.awaitLoad
import com.esri.apps.content.BackHandler
import com.esri.apps.core.collections.emptyToNull
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.mapping.MapViewModel
import com.esri.apps.messaging.MessageAction
import com.esri.arcgisruntime.loadable.LoadStatus
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.portal.Portal
import com.esri.arcgisruntime.portal.PortalItem
import com.esri.navigator.R
import com.esri.navigator.deeplink.MapRequest
import com.esri.navigator.dependencies.map.MapCoordinatorDependencies
import com.esri.navigator.preplannedroutes.RouteLayer
import com.esri.navigator.routing.RoutePayload
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Handles the business logic for the "Map" screen.
 */
class MapCoordinator(val dependencies: MapCoordinatorDependencies)
    : BackHandler, Coordinator {

    lateinit var mapViewModel: MapViewModel

    /**
     * Tries the locally stored route layer first and only goes to the portal when it has none, so
     * a cached layer needs no network.
     */
    suspend fun getRouteLayer(routeItemId: String) =
            dependencies.routeLayerRepository.getRouteLayer(routeItemId)
            ?: refreshAndGetRouteLayerMetaData(routeItemId)

    suspend fun refreshAndGetRouteLayerMetaData(routeItemId: String): RouteLayer? {
        val portal = dependencies.getPortal()
        // Without a portal or a connection the item cannot be checked or refreshed, so this fails
        // early with the connection message.
        if (portal == null || !dependencies.isNetworkConnectionActive()) {
            showErrorMessage(
                    R.string.no_internet_connection_available, R.string.unable_to_download_route)
            return null
        }

        // Checking the item type before refreshing avoids a repository refresh for an item that
        // cannot be a route layer.
        if (isInvalidRouteItemType(portal, routeItemId)) {
            showErrorMessage(R.string.invalid_item_type, R.string.unable_to_download_route)
            return null
        }

        // The refresh must run before the second lookup, which otherwise would return the same
        // null as the first.
        dependencies.routeLayerRepository.refreshLocalRouteLayerData()

        val routeLayer = dependencies.routeLayerRepository.getRouteLayer(routeItemId)
        // A null here means the item passed the type check but is still absent after refreshing,
        // which is reported as not accessible.
        if (routeLayer == null) {
            showErrorMessage(R.string.item_not_accessible, R.string.unable_to_calculate_route)
        }
        return routeLayer
    }

    suspend fun isInvalidRouteItemType(portal: Portal, routeItemId: String): Boolean {
        return try {
            // The item is loaded before its type is read, since the type is only meaningful once
            // load status is LOADED.
            val portalItem = PortalItem(portal, routeItemId).apply { awaitLoad() }
            if (portalItem.loadStatus == LoadStatus.LOADED) {
                // Only a loaded item whose type is not a feature collection counts as invalid; an
                // unloaded item returns false.
                portalItem.type != PortalItem.Type.FEATURE_COLLECTION
            }
            else {
                false
            }
        }
        // An item that fails to load is not reported as having an invalid type
        catch (e: Throwable) {
            false
        }
    }

    private fun onClickOutOfExtentRouteLayer() {
        dependencies.messageFactory.createInteractiveMessage(
                R.id.route_layer_out_of_extent,
                dependencies.resourceProvider.getString(
                        R.string.route_layer_out_of_extent_message_body),
                dependencies.resourceProvider.getString(
                        R.string.route_layer_out_of_extent_message_title),
                listOf(
                    MessageAction(
                            title = dependencies.resourceProvider.getString(R.string.ok),
                            id = R.id.interactive_message_positive_action,
                            clickCallback = { })))
    }

    suspend fun getRoutePayloadFromRouteStopsRequest(request: MapRequest): RoutePayload? {
        // The start point is resolved separately from the stops and may be absent; only the stops
        // are checked below.
        val routeStart = request.getStartPoint(
                searchService = dependencies.createSubmittedQuerySearchMapService(),
                spatialReference = mapViewModel.spatialReference,
                routeStopFactory = dependencies.route.routeStopFactory,
                searchLocation = getSearchLocation())

        val routeStops = run {
            request.getStopPoints(
                    searchService = dependencies.createSubmittedQuerySearchMapService(),
                    spatialReference = mapViewModel.spatialReference,
                    routeStopFactory = dependencies.route.routeStopFactory,
                    searchLocation = getSearchLocation())
                    .filterNotNull()
        }

        when {
            // The stop check comes first, so a request with no resolvable stops reports that even
            // when its travel mode is also unsupported.
            routeStops.isEmpty() -> {
                // None of the requested stops could be resolved
                showErrorMessage(R.string.route_creation_error_message_stop_invalid,
                        R.string.unable_to_calculate_route)
                return null
            }
            request.isValidTravelMode.not() -> {
                showErrorMessage(R.string.unsupported_travel_mode, R.string.unable_to_calculate_route)
                return null
            }
            else -> {
                return createRoutePayload(
                        routeStops, routeStart, request.optimize, request.routeTravelMode)
            }
        }
    }

    private fun startLoadingMap() {
        val mapItem = dependencies.mapItem
        GlobalScope.launch {
            startLoadingMapTask(coordinator = this@MapCoordinator, mapItem = mapItem)
        }
    }

    suspend fun onMapLoaded(arcGisMap: ArcGISMap) {
        dependencies.onMapLoaded(arcGisMap)
        dependencies.analytics.onOpenMap(arcGisMap)

        // Only the first transportation network is used; a null or empty list means the map cannot
        // be routed on.
        val transportationNetwork = arcGisMap.transportationNetworks
                ?.emptyToNull()
                ?.firstOrNull()
        if (transportationNetwork == null) {
            // The map has no transportation network to route on
            onMapFailedToLoad(
                    dependencies.resourceProvider.getString(R.string.missing_transportation_network))
        }
        else {
            createRouteTask(arcGisMap, transportationNetwork)
        }
    }

}
