/*
 * Adapts a runtime Stop to the library RouteStop, either by wrapping an existing stop or by
 * building one from a point and an optional name. Name and stop number are read through from the
 * runtime stop on every access. Geometry is converted once, on first use, and isVisited is kept
 * only in this wrapper.
 */
package com.esri.apps.asalquartz.routing

import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.routing.RouteStop
import com.esri.apps.asalquartz.geometry.AndroidQuartzPoint
import com.esri.arcgisruntime.tasks.networkanalysis.Stop

/**
 * A stop in a route calculation.
 */
class AndroidQuartzRouteStop internal constructor(internal val runtimeRouteStop: Stop) : RouteStop {
    constructor(geometry: Point, name: String? = null) :
            this(Stop((geometry as AndroidQuartzPoint).runtimePoint).apply {
                this.name = name
            })

    override val geometry: Point by lazy { AndroidQuartzPoint(runtimeRouteStop.geometry) }
    override val name: String
        get() = runtimeRouteStop.name ?: ""
    override val stopNumber: Int
        get() = runtimeRouteStop.sequence - 1
    override var isVisited: Boolean = false


    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is AndroidQuartzRouteStop -> false
            runtimeRouteStop == other.runtimeRouteStop -> true
            geometry != other.geometry -> false
            name != other.name -> false
            stopNumber != other.stopNumber -> false
            else -> true
        }
    }


    /**
     * Hashes only the name and stop number, and leaves geometry out.
     */
    override fun hashCode() = 31 * name.hashCode() + stopNumber

}
