package com.esri.apps.asalcomponents.map.viewpoint

import com.esri.apps.asal.geometry.Polygon
import com.esri.apps.asal.mapping.Viewpoint
import com.esri.apps.event.Event

/**
 * Supplies the map state that viewpoint decisions inspect and the setter that operations use to
 * move the map.
 */
interface ViewpointOwner {

    /**
     * Decisions can read this to choose how a request is handled.
     */
    val isCurrentCenterWithinFullMapExtent: Boolean

    /**
     * Gets the viewpoint currently visible of the current map.
     *
     * @return the viewpoint.
     */
    val currentViewpoint: Viewpoint

    /**
     * Gets the visible area of the current map.
     *
     * @return the visible area polygon.
     */
    val visibleArea: Polygon

    /**
     * Sets the extent, scale, center and/or rotation of the map view using a [ViewpointConfig].
     *
     * @param viewpointConfig the viewpoint config to use.
     * @param durationMillis  an optional animation duration, in milliseconds.
     * @return the result of setting the viewpoint.
     */
    suspend fun setViewpoint(
        viewpointConfig: ViewpointConfig,
        durationMillis: Long? = null
    ): Boolean

    /**
     * Raised with the new viewpoint whenever the map viewpoint changes.
     */
    val viewpointChangedEvent: Event<Viewpoint>

}
