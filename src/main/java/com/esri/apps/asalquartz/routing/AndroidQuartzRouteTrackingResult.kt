package com.esri.apps.asalquartz.routing

import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.location.Location
import com.esri.apps.asal.routing.RouteTrackerEvent
import com.esri.apps.asal.routing.RouteTrackingResult
import com.esri.apps.asalquartz.geometry.AndroidQuartzGeometry
import com.esri.apps.asalquartz.location.AndroidQuartzLocation
import com.esri.arcgisruntime.navigation.TrackingStatus

/**
 * Adapts one runtime TrackingStatus snapshot to RouteTrackingResult. Scalar values are copied once
 * at construction; geometry, location and destination status are converted lazily on first access
 * and then cached.
 */
class AndroidQuartzRouteTrackingResult(private val runtimeTrackingStatus: TrackingStatus) : RouteTrackingResult {
    /**
     * The index of the current target maneuver in the route.
     */
    override val currentManeuverIndex: Int

    /**
     * Returns the Destination Status of the current route progress.
     */
    override val destinationStatus: RouteTrackerEvent.DestinationStatusChanged.DestinationStatus? by lazy {
        // Converted on first read only, and the result is reused for every later read of this
        // object.
        AndroidQuartzRouteTrackerEvent.convertDestinationStatus(runtimeTrackingStatus.getDestinationStatus());
    }

    /**
     * The namespace-agnostic representation of the display location.
     */
    override val location: Location? by lazy {
        // A null display location yields a null location instead of a wrapper around null.
        runtimeTrackingStatus.getDisplayLocation()?.let { AndroidQuartzLocation(it) }
    }

    /**
     * Remaining number of meters to next maneuver.
     */
    override val metersToNextManeuver: Double

    /**
     * Remaining number of meters to destination.
     */
    override val metersToDestination: Double

    /**
     * Remaining number of minutes to destination.
     */
    override val minutesToDestination: Double

    /**
     * Remaining minutes to next maneuver.
     */
    override val minutesToNextManeuver: Double

    /**
     * The namespace-agnostic representation of the traversed part of the route.
     */
    override val passedGeometry: Geometry? by lazy {
        // A null traversed geometry from the runtime stays null; otherwise it is converted once
        // and cached by the lazy delegate.
        var geometry: Geometry?
        geometry =
            runtimeTrackingStatus.getRouteProgress().getTraversedGeometry()?.let { AndroidQuartzGeometry.fromRuntimeType(it) }
        geometry
    }

    /**
     * The namespace-agnostic representation of the remaining part of the route.
     */
    override val remainingGeometry: Geometry? by lazy {
        // A null remaining geometry stays null, mirroring passedGeometry.
        var geometry: Geometry?
        geometry =
            runtimeTrackingStatus.getRouteProgress().getRemainingGeometry()?.let { AndroidQuartzGeometry.fromRuntimeType(it) }
        geometry
    }

    /**
     * The amount of destinations left on the route.
     */
    override val remainingDestinationsCount: Int

    /**
     * Reads the scalar progress values eagerly, so they reflect the status at construction time.
     */
    init {
        currentManeuverIndex = runtimeTrackingStatus.getCurrentManeuverIndex();
        // Both progress objects are dereferenced without null checks, so a status lacking maneuver
        // or destination progress throws here.
        metersToNextManeuver = runtimeTrackingStatus.getManeuverProgress().getRemainingDistance().getDistance();
        metersToDestination = runtimeTrackingStatus.getDestinationProgress().getRemainingDistance().getDistance();
        minutesToDestination = runtimeTrackingStatus.getDestinationProgress().getRemainingTime();
        minutesToNextManeuver = runtimeTrackingStatus.getManeuverProgress().getRemainingTime();
        remainingDestinationsCount = runtimeTrackingStatus.getRemainingDestinationCount();
    }
}
