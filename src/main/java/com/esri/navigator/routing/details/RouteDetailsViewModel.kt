/*
 * Builds the details list for the current route: a toolbar with a close icon, and one
 * RouteManeuverViewModel for each maneuver of the navigation route. Each row is marked completed
 * when its index is at or before currentManeuverIndex. Each row also gets
 * getOriginalRouteStopBadge, which maps depart and arrive maneuvers to stop numbers and asks the
 * injected getRouteStopBadge for the badge drawable.
 */
package com.esri.navigator.routing.details

import android.databinding.Bindable
import android.graphics.drawable.Drawable

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.routing.RouteManeuver
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.ToolbarViewModel
import com.esri.navigator.R
import com.esri.navigator.formatting.distance.DistanceFormatter
import com.esri.navigator.routing.Route
import com.esri.navigator.routing.RouteManeuverTypeToDrawableResourceConverter

class RouteDetailsViewModel(private val resourceProvider: ResourceProvider,
                            private val currentRoute: Route,
                            private val routeManeuverTypeToDrawableResourceConverter: RouteManeuverTypeToDrawableResourceConverter,
                            private val distanceFormatter: DistanceFormatter,
                            private val getRouteStopBadge: (routeStopNumber: Int, isMultiStop: Boolean, visited: Boolean) -> Drawable,
                            private val closeRouteDetails: () -> Unit) : ViewModel(R.layout.route_details_view_model) {

    @get:Bindable
    val toolbarViewModel = ToolbarViewModel(resourceProvider.getString(R.string.details))
        .apply {
            navigationIconId = R.drawable.close_white_24dp
            // Tapping the navigation icon runs the close callback, which the coordinator uses to
            // dismiss this screen.
            navigationRunnable = Runnable { closeRouteDetails() }
        }

    /**
     * Computed once at construction, so the list reflects the route and maneuver index as they
     * were at that moment.
     */
    @get:Bindable
    val itemViewModels: List<ViewModel> = createItemViewModels()

    private fun createItemViewModels(): List<ViewModel> =
        currentRoute.navigationRoute.routeManeuvers.mapIndexed { routeManeuverIndex, routeManeuver ->
            RouteManeuverViewModel(resourceProvider,
                                   routeManeuver,
                                   routeManeuverTypeToDrawableResourceConverter,
                                   ::getOriginalRouteStopBadge,
                                   routeManeuverIndex <= currentRoute.currentManeuverIndex,
                                   distanceFormatter)
        }

    private fun getOriginalRouteStopBadge(routeManeuver: RouteManeuver, isVisited: Boolean): Drawable? {
        // Exactly two stops, an origin and a destination, counts as single-stop; three or more
        // counts as multi-stop.
        val routeContainsMultipleStops = currentRoute.routeResult.routeStops.size > 2

        return when (routeManeuver.type) {
            // A depart maneuver always maps to stop 0.
            RouteManeuver.Type.DEPART -> getRouteStopBadge(0, routeContainsMultipleStops, isVisited)
            RouteManeuver.Type.ARRIVE_AT_STOP -> {
                // Keeps every arrive maneuver in route order.
                val arrivesAtStops = currentRoute.navigationRoute.routeManeuvers.filter { it.type == RouteManeuver.Type.ARRIVE_AT_STOP }
                // Arrivals are matched to stops counting back from the last stop
                val arrivalIndex = arrivesAtStops.reversed().indexOf(routeManeuver)
                // With 4 stops and 3 arrivals, the last arrival has reversed index 0 and maps to
                // stop 3. The first arrival has reversed index 2 and maps to stop 1.
                val stopIndex = (currentRoute.routeResult.routeStops.size - (arrivalIndex + 1))

                getRouteStopBadge(stopIndex, routeContainsMultipleStops, isVisited)
            }
            else -> null
        }
    }
}
