/*
 * Adapts an ArcGIS Runtime route-parameters object to the library's RouteParameters interface by
 * forwarding each property to the wrapped runtime object. Plain flags, units, style and start time
 * read and write straight through. Spatial reference, stops and travel mode are wrapped in adapter
 * objects that are built on first read and cached. Their setters write the runtime value and clear
 * the cache, so the next read rebuilds the wrapper. Those setters accept only the matching
 * AndroidQuartz adapter types, because they cast to reach the runtime object.
 */
package com.esri.apps.asalquartz.routing

import com.esri.apps.asal.geometry.SpatialReference
import com.esri.apps.asal.routing.DirectionsStyle
import com.esri.apps.asal.routing.RouteParameters
import com.esri.apps.asal.routing.RouteStop
import com.esri.apps.asal.routing.RouteTravelMode
import com.esri.apps.asal.units.UnitSystem
import com.esri.apps.asalquartz.geometry.AndroidQuartzSpatialReference
import com.esri.apps.asalquartz.units.toRuntimeUnitSystem
import com.esri.apps.asalquartz.units.toUnitSystem
import com.esri.arcgisruntime.tasks.networkanalysis.RouteTask
import java.util.Calendar
import com.esri.arcgisruntime.tasks.networkanalysis.RouteParameters as RuntimeRouteParameters

class AndroidQuartzRouteParameters(internal val runtimeRouteParameters: RuntimeRouteParameters, routeTask: RouteTask) :
    RouteParameters {
    private var _spatialReference: AndroidQuartzSpatialReference? = null

    init {
        // Fall back to the route task's first travel mode when none is set
        runtimeRouteParameters.apply {
            // The first() call throws NoSuchElementException if the route task lists no travel
            // modes.
            this.travelMode = this.travelMode?:routeTask.routeTaskInfo.travelModes.first()
        }
    }

    override var spatialReference: SpatialReference
        get() {
            // The wrapper is built from the runtime outputSpatialReference on first read. Later
            // reads return the same instance until the setter clears it.
            var sr = _spatialReference
            if (null == sr) {
                sr = AndroidQuartzSpatialReference(runtimeRouteParameters.outputSpatialReference)
                _spatialReference = sr
            }
            return sr
        }
        set(value) = synchronized(this@AndroidQuartzRouteParameters) {
            // A value that is not an AndroidQuartzSpatialReference fails this cast with
            // ClassCastException.
            runtimeRouteParameters.outputSpatialReference =
                (value as AndroidQuartzSpatialReference).runtimeSpatialReference
            // Dropping the cached wrapper makes the next read wrap the runtime value just stored,
            // instead of returning the old wrapper.
            _spatialReference = null
            Unit
        }

    override var isReturnRoutes: Boolean
        get() = runtimeRouteParameters.isReturnRoutes
        set(value) {
            runtimeRouteParameters.isReturnRoutes = value
        }

    override var isReturnDirections: Boolean
        get() = runtimeRouteParameters.isReturnDirections
        set(value) {
            runtimeRouteParameters.isReturnDirections = value
        }

    override var isReturnStops: Boolean
        get() = runtimeRouteParameters.isReturnStops
        set(value) {
            runtimeRouteParameters.isReturnStops = value
        }

    /**
     * The interface's stop optimisation maps to the runtime's find-best-sequence flag.
     */
    override var isOptimizeStops: Boolean
        get() = runtimeRouteParameters.isFindBestSequence
        set(value) {
            runtimeRouteParameters.isFindBestSequence = value
        }

    override var isPreserveFirstStop: Boolean
        get() = runtimeRouteParameters.isPreserveFirstStop
        set(value) {
            runtimeRouteParameters.isPreserveFirstStop = value
        }

    private var _routeStops: List<RouteStop>? = null
    override var routeStops: List<RouteStop>
        get() {
            var rs = _routeStops
            if (null == rs) {
                // Each runtime stop gets its own wrapper. The wrapped list is reused until
                // routeStops is set again.
                rs = runtimeRouteParameters.stops.map { AndroidQuartzRouteStop(it) }
                _routeStops = rs
            }
            return rs
        }
        set(value) = synchronized(this@AndroidQuartzRouteParameters) {
            // Every element must be an AndroidQuartzRouteStop, or the cast throws. Clearing the
            // cache afterwards forces a fresh wrapped list on the next read.
            runtimeRouteParameters.setStops(value.map { (it as AndroidQuartzRouteStop).runtimeRouteStop })
            _routeStops = null
        }

    private var _routeTravelMode: RouteTravelMode? = null
    override var routeTravelMode: RouteTravelMode
        get() {
            var tm = _routeTravelMode
            if (null == tm) {
                tm = AndroidQuartzRouteTravelMode(runtimeRouteParameters.travelMode)
                _routeTravelMode = tm
            }
            return tm
        }
        set(value) = synchronized(this@AndroidQuartzRouteParameters) {
            // Like the other wrapped setters, this casts to reach the runtime mode, then clears
            // the cached wrapper.
            runtimeRouteParameters.travelMode = (value as AndroidQuartzRouteTravelMode).runtimeRouteTravelMode
            _routeTravelMode = null
            Unit
        }

    override var startTimeMillis: Long
        get() = runtimeRouteParameters.startTime.timeInMillis
        set(value) {
            // A new Calendar in the default time zone carries the epoch milliseconds. For example,
            // setting 0 and reading it back gives 0.
            runtimeRouteParameters.startTime = Calendar.getInstance().apply { timeInMillis = value }
            Unit
        }

    /**
     * This value lives only on the adapter and is never passed to the runtime parameters. Equality
     * and hashing ignore it.
     */
    override var rerouteParameters: RouteParameters.Reroute? = null

    override var distanceUnits: UnitSystem
        get() = runtimeRouteParameters.directionsDistanceUnits.toUnitSystem()
        set(value) {
            runtimeRouteParameters.directionsDistanceUnits = value.toRuntimeUnitSystem()
        }

    override var directionsStyle: DirectionsStyle
        get() = runtimeRouteParameters.directionsStyle.toAsalType()
        set(value) {
            runtimeRouteParameters.directionsStyle = value.toRuntimeType()
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidQuartzRouteParameters) return false

        // Two adapters over the same runtime object are equal at once. Otherwise the fields are
        // compared one by one. Spatial reference is not among the compared fields.
        if (runtimeRouteParameters == other.runtimeRouteParameters) return true
        if (runtimeRouteParameters.travelMode != other.runtimeRouteParameters.travelMode) return false
        // Stops are compared through the wrapped lists, so this result rests on
        // AndroidQuartzRouteStop equality.
        if (routeStops != other.routeStops) return false
        if (startTimeMillis != other.startTimeMillis) return false
        if (distanceUnits != other.distanceUnits) return false
        if (directionsStyle != other.directionsStyle) return false

        if (isReturnDirections != other.isReturnDirections) return false
        if (isReturnRoutes != other.isReturnRoutes) return false
        if (isReturnStops != other.isReturnStops) return false
        if (isOptimizeStops != other.isOptimizeStops) return false
        return isPreserveFirstStop == other.isPreserveFirstStop
    }

    override fun hashCode(): Int {
        // A null travel mode contributes 0 as the seed.
        var result = runtimeRouteParameters.travelMode?.hashCode() ?: 0
        // Only the stop count enters the hash. Lists that equals treats as equal have the same
        // size, so equal adapters still hash alike.
        result = 31 * result + routeStops.size
        result = 31 * result + startTimeMillis.hashCode()
        result = 31 * result + distanceUnits.hashCode()
        result = 31 * result + directionsStyle.hashCode()
        result = 31 * result + isReturnDirections.hashCode()
        result = 31 * result + isReturnRoutes.hashCode()
        result = 31 * result + isReturnStops.hashCode()
        result = 31 * result + isOptimizeStops.hashCode()
        result = 31 * result + isPreserveFirstStop.hashCode()
        return result
    }
}
