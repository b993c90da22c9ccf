package com.esri.navigator.preplannedroutes

import com.esri.apps.event.Event
import kotlinx.coroutines.Job

/** Local persistence of route layers data. */
interface RouteLayerRepository {

    /** Fires when the repository changes. */
    val routeLayerRepositoryChanged: Event<Unit>

    /**
     * Returns the current pre-planned route layers held in the repository.
     *
     * @return the current pre-planned route layers held in the repository
     */
    val routeLayers: Collection<RouteLayer>

    /**
     * Refreshes the locally stored route layer data.
     */
    suspend fun refreshLocalRouteLayerData()

    /**
     * Returns with a [RouteLayer] associated with the given [itemId] [String].
     * Returns with `null` if no [RouteLayer] is associated with the given
     * [itemId] [String].
     *
     * @param itemId unique id of the route layer on its portal
     *
     * @return a [RouteLayer] associated with the given [itemId] [String]
     */
    suspend fun getRouteLayer(itemId: String): RouteLayer?

    /**
     * Returns with `true` if [routeLayers] currently holds any entries.
     *
     * @return `true` if [routeLayers] currently holds any entries
     */
    fun hasRouteLayers(): Boolean

    /**
     * Returns a job that refreshes the route layers.
     *
     * @return a job that refreshes the route layers
     */
    fun refreshRouteLayersJob(): Job

    /** Resets the state of the receiving [RouteLayerRepository] */
    fun reset()
}
