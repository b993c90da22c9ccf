package com.esri.navigator.routing

import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.content.ContentHandle
import com.esri.apps.core.coordinator.Coordinator
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.time.DurationFormatter
import com.esri.navigator.R
import com.esri.navigator.formatting.distance.DistanceFormatter
import com.esri.navigator.util.minutesToMillis

/**
 * Builds the route summary panel from the injected dependencies and passes its call-to-action
 * clicks on to subscribers of onClickCallToAction; start must run before any click or arrival
 * update can happen.
 */
class RouteSummaryCoordinator(private val dependencies: Dependencies) : Coordinator {

    interface Dependencies {
        val resourceProvider: ResourceProvider
        val route: Route
        val distanceFormatter: DistanceFormatter
        val durationFormatter: DurationFormatter
        /**
         * Takes the view model and the target container id, and returns a handle whose visibility
         * event start subscribes to.
         */
        val showContent: (ViewModel, Int) -> ContentHandle
        fun showRouteDetails()
        fun showTravelModes()
        fun showEditRoute()
        fun reoptimizeRoute()
        val isRouteEditable: Boolean
        val isRouteOptimized: Boolean
    }

    /**
     * Kept private so only this coordinator can raise it; outside code sees it only through the
     * read-only Event below.
     */
    private val _onClickCallToActionAction = RaisableEventImpl<Unit>()
    val onClickCallToAction: Event<Unit> = _onClickCallToActionAction

    override fun start() {

        // Navigation requests go in as bound references to the dependencies, so the view model
        // calls them directly, while the call-to-action goes through this coordinator's own event.
        val summaryViewModel = RouteSummaryViewModel(
            resourceProvider = dependencies.resourceProvider,
            route = dependencies.route,
            distanceFormatter = dependencies.distanceFormatter,
            durationFormatter = dependencies.durationFormatter,
            isRouteEditable = dependencies.isRouteEditable,
            isRouteOptimized = dependencies.isRouteOptimized,
            onClickCallToAction = ::onClickCallToAction,
            requestRouteDetails = dependencies::showRouteDetails,
            requestTravelModes = dependencies::showTravelModes,
            requestEditRoute = dependencies::showEditRoute,
            reoptimizeRoute = dependencies::reoptimizeRoute
        )

        // show created view model and subscribe to its visibility changes
        dependencies.showContent(summaryViewModel, R.id.map_route_result_content)
            .contentVisibilityChangeEvent
            .subscribe { _, isBecomingVisible ->

                // update estimated arrival time when panel appears
                if (isBecomingVisible) {
                    // Recomputed from the current clock on every show, so reopening the panel
                    // later gives a later arrival time; hide events leave the last value
                    // unchanged.
                    summaryViewModel.arrivalTimestamp =
                        (System.currentTimeMillis() + dependencies.route.navigationRoute.totalTimeMinutes.minutesToMillis)
                }
            }
    }

    /**
     * Raises with this coordinator as sender and no payload.
     */
    private fun onClickCallToAction() {
        _onClickCallToActionAction.raise(this, Unit)
    }
}
