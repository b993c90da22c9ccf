/*
 * Shows the route details screen and lets that screen close itself. start builds a
 * RouteDetailsViewModel from the Dependencies, passes it to showContent with the
 * route_overview_details transition id, and keeps the returned ContentHandle. The view model gets
 * closeRouteDetails as its close callback, and that callback dismisses the kept handle, so start
 * must run before closing has any effect.
 */
package com.esri.navigator.routing.details

import android.graphics.drawable.Drawable

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.content.ContentHandle
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.mvvm.ViewModel
import com.esri.navigator.R
import com.esri.navigator.formatting.distance.DistanceFormatter
import com.esri.navigator.routing.Route
import com.esri.navigator.routing.RouteManeuverTypeToDrawableResourceConverter

class RouteDetailsCoordinator(private val dependencies: Dependencies) : Coordinator {

    /**
     * Stays null until start runs; closing before then does nothing because of the safe call.
     */
    private var contentHandle: ContentHandle? = null

    override fun start() {
        contentHandle = dependencies.showContent(createRootViewModel(), R.id.route_overview_details)
    }

    /**
     * Passes bound references, so the view model calls back into these Dependencies and this
     * coordinator without holding either object directly.
     */
    private fun createRootViewModel(): ViewModel = RouteDetailsViewModel(dependencies.resourceProvider,
                                                              dependencies.currentRoute,
                                                              dependencies.routeManeuverTypeToDrawableResourceConverter,
                                                              dependencies.distanceFormatter,
                                                              dependencies::getRouteStopBadge,
                                                              ::closeRouteDetails)

    private fun closeRouteDetails() {
        contentHandle?.dismiss()
    }

    interface Dependencies {
        val resourceProvider: ResourceProvider
        /**
         * Expected to display the given view model and return a handle that can later dismiss it.
         */
        val showContent: (viewModel: ViewModel, transitionId: Int) -> ContentHandle
        val currentRoute: Route
        val routeManeuverTypeToDrawableResourceConverter: RouteManeuverTypeToDrawableResourceConverter
        fun getRouteStopBadge(routeStopNumber: Int, isMultiStop: Boolean, visited: Boolean): Drawable
        val distanceFormatter: DistanceFormatter
    }
}
