/*
 * Presents a Runtime direction maneuver through the app's RouteManeuver interface. The full text,
 * type, geometry, length and arrival time are read once at construction. shortDescription is
 * rebuilt on each read from the maneuver's messages, by way of streetName, alternativeName and
 * maneuverMessage.
 */
package com.esri.apps.asalquartz.routing

import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.routing.RouteManeuver
import com.esri.apps.asalquartz.geometry.AndroidQuartzGeometry
import com.esri.apps.core.strings.emptyToNull
import com.esri.arcgisruntime.tasks.networkanalysis.DirectionManeuver
import com.esri.arcgisruntime.tasks.networkanalysis.DirectionMessageType

class AndroidQuartzRouteManeuver(
    val runtimeManeuver: DirectionManeuver
) : RouteManeuver {

    override val fullDescription: String = runtimeManeuver.directionText

    override val type: RouteManeuver.Type = runtimeManeuver.maneuverType.toAsalType()

    override val geometry: Geometry = AndroidQuartzGeometry.fromRuntimeType(runtimeManeuver.geometry)

    /**
     * With street "Main St" and no alternative name, the result is "Main St". With neither, it is
     * an empty string.
     */
    override val shortDescription: String
        get() = listOfNotNull(streetName, alternativeName)
            .joinToString(separator = " / ")

    override val distanceMeters: Double = runtimeManeuver.length

    /**
     * Null when the maneuver has no estimated arrival time.
     */
    override val arrivalTimestampMillis: Long? = runtimeManeuver.estimatedArrivalTime?.timeInMillis

    private val streetName: String?
        get() = maneuverMessage(DirectionMessageType.STREET_NAME)

    private val alternativeName: String?
        get() = maneuverMessage(DirectionMessageType.ALTERNATIVE_NAME)

    /**
     * Uses only the first message of the given type and trims its text before passing it through
     * emptyToNull. Gives null when no message has that type.
     */
    private fun maneuverMessage(type: DirectionMessageType): String? {
        return runtimeManeuver.maneuverMessages
            .firstOrNull { it.type == type }
            ?.text?.trim().emptyToNull()
    }
}
