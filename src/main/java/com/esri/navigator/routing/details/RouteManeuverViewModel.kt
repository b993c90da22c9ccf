/*
 * Presents one maneuver row with a title, subtitle, distance and icon. The icon comes first from
 * the stop-badge callback. If that callback returns null, the icon comes from the drawable
 * resource the converter gives for the maneuver type, and isStopManeuver records which source was
 * used. A depart maneuver shows the start string as its title, and depart and arrive maneuvers
 * hide the distance.
 */
package com.esri.navigator.routing.details

import android.databinding.Bindable
import android.graphics.drawable.Drawable

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.routing.RouteManeuver
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.navigator.R
import com.esri.navigator.formatting.distance.DistanceFormatter
import com.esri.navigator.routing.RouteManeuverTypeToDrawableResourceConverter

class RouteManeuverViewModel(private val resourceProvider: ResourceProvider,
                             private val routeManeuver: RouteManeuver,
                             private val routeManeuverTypeToDrawableResourceConverter: RouteManeuverTypeToDrawableResourceConverter,
                             private val getRouteStopBadge: (routeManeuver: RouteManeuver, isVisited: Boolean) -> Drawable?,
                             val isCompleted: Boolean = false,
                             distanceFormatter: DistanceFormatter) : ViewModel(R.layout.route_maneuver_view_model) {

    // 213 is the generated data binding id of this property
    @get:Bindable
    var isStopManeuver: Boolean by bindable(213, false)

    /**
     * Must be declared before maneuverDrawable: properties initialize in declaration order, and
     * getManeuverDrawable reads this value during construction.
     */
    private val maneuverType = routeManeuver.type

    @get:Bindable
    val maneuverDrawable: Drawable? = getManeuverDrawable(routeManeuver)

    val title: String
        get() = if (maneuverType == RouteManeuver.Type.DEPART) {
            resourceProvider.getString(R.string.start)
        } else {
            routeManeuver.shortDescription
        }

    val subtitle = routeManeuver.fullDescription

    /**
     * True for every maneuver type except depart and arrive-at-stop.
     */
    val isDistanceVisible = !(maneuverType == RouteManeuver.Type.DEPART || maneuverType == RouteManeuver.Type.ARRIVE_AT_STOP)

    /**
     * Formatted once at construction from the maneuver's length in meters.
     */
    val distance = distanceFormatter.format(routeManeuver.distanceMeters)

    /**
     * For example, an arrive maneuver with a badge gives the badge and sets isStopManeuver true. A
     * turn with no badge but a converter id loads that resource, and a type with neither gives
     * null.
     */
    private fun getManeuverDrawable(routeManeuver: RouteManeuver): Drawable? {
        // The row's completed flag is passed on as the badge's visited state.
        var maneuverDrawable = getRouteStopBadge(routeManeuver, isCompleted)
        val maneuverDrawableId = routeManeuverTypeToDrawableResourceConverter.convert(maneuverType)
        if (maneuverDrawable != null) {
            isStopManeuver = true
        } else if (maneuverDrawableId != null) {
            isStopManeuver = false
            maneuverDrawable = resourceProvider.getDrawable(maneuverDrawableId)
        } else {
            isStopManeuver = false
            maneuverDrawable = null
        }
        return maneuverDrawable
    }
}
