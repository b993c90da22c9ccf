/*
 * Wraps an ArcGIS Runtime route-solve result and exposes its first route's geometry, stops, totals
 * and maneuvers, plus the result's point, polyline and polygon barriers, as library-neutral types.
 * Most properties convert from the runtime objects lazily, on first access. The exception is
 * endTimestampMillis, which is computed during construction and so forces totalTimeMinutes
 * immediately. Equality first compares the wrapped runtime results, then falls back to comparing
 * geometry and ordered stops.
 */
package com.esri.apps.asalquartz.routing

import com.esri.apps.asal.geometry.Polyline
import com.esri.apps.asal.routing.RouteManeuver
import com.esri.apps.asal.routing.RouteResult
import com.esri.apps.asal.routing.RouteStop
import com.esri.apps.asalquartz.geometry.AndroidQuartzPoint
import com.esri.apps.asalquartz.geometry.AndroidQuartzPolygon
import com.esri.apps.asalquartz.geometry.AndroidQuartzPolyline
import com.esri.arcgisruntime.tasks.networkanalysis.Route
import com.esri.arcgisruntime.tasks.networkanalysis.Stop

/**
 * A result from a routing task.
 */
class AndroidQuartzRouteResult internal constructor(internal val runtimeRouteResult: com.esri.arcgisruntime.tasks.networkanalysis.RouteResult) : RouteResult {
    /**
     * Only the first route is used, and first() throws NoSuchElementException when the result
     * holds no routes.
     */
    private val runtimeRoute: Route = runtimeRouteResult.routes.first()

    override val routeGeometry: Polyline by lazy { AndroidQuartzPolyline(runtimeRoute.routeGeometry) }
    /**
     * Keeps only stops of type STOP and sorts them by sequence, so the list order matches the
     * visiting order.
     */
    override val routeStops: List<RouteStop> by lazy { runtimeRoute.stops.filter { it.type == Stop.Type.STOP }.sortedBy { it.sequence }.map { AndroidQuartzRouteStop(it) } }
    override val totalTimeMinutes: Double by lazy { runtimeRoute.totalTime }
    override val totalDistanceMeters: Double by lazy { runtimeRoute.totalLength }
    /**
     * This is not lazy, so it is fixed when the object is built: a route of 12.5 minutes adds
     * 750,000 ms to the construction time.
     */
    override val endTimestampMillis: Long = System.currentTimeMillis() + (totalTimeMinutes * 60 * 1000).toLong()
    override val routeManeuvers: List<RouteManeuver> by lazy { runtimeRoute.directionManeuvers.map { AndroidQuartzRouteManeuver(it) } }

    override val barrierPoints by lazy { runtimeRouteResult.pointBarriers.map { AndroidQuartzPoint(it.geometry) } }
    override val barrierPolylines by lazy { runtimeRouteResult.polylineBarriers.map { AndroidQuartzPolyline(it.geometry) } }
    override val barrierPolygons by lazy { runtimeRouteResult.polygonBarriers.map { AndroidQuartzPolygon(it.geometry) } }


    /**
     * When the runtime results differ, falls back to comparing the route geometry and the stops in order.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is AndroidQuartzRouteResult -> false
            runtimeRouteResult == other.runtimeRouteResult -> true
            routeGeometry != other.routeGeometry -> false
            // The size check comes before the index-wise loop, so that loop never indexes past the
            // shorter list.
            routeStops.size != other.routeStops.size -> false
            else -> routeStops.indices.all { i -> routeStops[i] == other.routeStops[i] }
        }
    }

    override fun hashCode() = runtimeRouteResult.hashCode()
}
