/*
 * Swaps the shared location data source while route tracking runs. Starting tracking installs a
 * snap-to-route source, which is created once and reused in later sessions. Each new tracking
 * result feeds its location, projected to WGS84, into that source. Ending tracking restores the
 * source that was in the property when this handler was constructed. Any other event is ignored.
 */
package com.esri.navigator.navigation

import com.esri.apps.asal.routing.RouteTrackerEvent
import com.esri.apps.asal.routing.RouteTrackingResult
import com.esri.apps.asalquartz.toQuartzType
import com.esri.apps.commonruntime.geometry.project
import com.esri.apps.event.interop.EventHandler
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReferences
import com.esri.arcgisruntime.location.LocationDataSource
import com.esri.navigator.temp.Property

class SnapToRouteRouteTrackerEventHandler(private val locationDataSourceProperty: Property<LocationDataSource>)
    : EventHandler<RouteTrackerEvent>() {

    /**
     * Captured once at construction. Ending tracking always restores this source, even if
     * something else replaced the property in the meantime.
     */
    private val originalLocationDataSource: LocationDataSource

    /**
     * Null until the first start event. Results that arrive before then are dropped by the safe
     * call in onNewRouteTrackingResult.
     */
    private var snapToRouteLocationDataSource: SnapToRouteLocationDataSource? = null

    init {
        originalLocationDataSource = locationDataSourceProperty.get()
    }

    override fun onRaised(sender: Any, routeTrackerEvent: RouteTrackerEvent) {
        when (routeTrackerEvent) {
            is RouteTrackerEvent.StartRouteTracking ->
                onStartRouteTracking()
            is RouteTrackerEvent.EndRouteTracking ->
                onEndRouteTracking()
            is RouteTrackerEvent.NewRouteTrackingResult ->
                onNewRouteTrackingResult(routeTrackerEvent)
            else -> {}
        }
    }

    private fun onStartRouteTracking() {
        var snapToRouteLocationDataSource = this.snapToRouteLocationDataSource

        if (snapToRouteLocationDataSource == null) {
            snapToRouteLocationDataSource = SnapToRouteLocationDataSource()
            this.snapToRouteLocationDataSource = snapToRouteLocationDataSource
        }

        locationDataSourceProperty.set(snapToRouteLocationDataSource)
    }

    private fun onEndRouteTracking() {
        locationDataSourceProperty.set(originalLocationDataSource)
    }

    private fun onNewRouteTrackingResult(routeTrackerEvent: RouteTrackerEvent.NewRouteTrackingResult) {
        snapToRouteLocationDataSource?.onNewRouteTrackingResult(routeTrackerEvent.routeTrackingResult)
    }

    private class SnapToRouteLocationDataSource : LocationDataSource() {

        fun onNewRouteTrackingResult(result: RouteTrackingResult) {
            // A result with no location produces no update.
            val toQuartzType = result.location?.toQuartzType()

            toQuartzType?.run {
                // The position is reprojected and cast to Point. Accuracy, velocity, course and
                // the last-known flag are copied across unchanged.
                val location = Location(
                    position.project(SpatialReferences.getWgs84()) as Point,
                    horizontalAccuracy,
                    velocity,
                    course,
                    isLastKnown()
                )

                updateLocation(location)
            }
        }

        /**
         * Reports a successful start right away, because locations arrive only through
         * onNewRouteTrackingResult.
         */
        override fun onStart() {
            onStartCompleted(null)
        }

        /**
         * Nothing is held open, so stopping needs no work.
         */
        override fun onStop() {
        }
    }
}
