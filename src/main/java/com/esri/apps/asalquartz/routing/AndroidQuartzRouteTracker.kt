/*
 * Adapts a runtime navigation route tracker to the app's RouteTracker interface, turning runtime
 * listener callbacks into RouteTrackerEvent values raised on one shared event. The init block
 * caches the starting route result and subscribes to tracking status, voice guidance and reroute
 * callbacks. startTracking enables rerouting before reporting the start, and trackLocation
 * converts each app location and feeds it to the runtime tracker. Status callbacks then cache the
 * newest tracking result and count down the remaining destinations, while a successful reroute
 * replaces the cached route result and resets that count.
 */
package com.esri.apps.asalquartz.routing

import android.content.Context
import com.esri.apps.asal.location.Location
import com.esri.apps.asal.routing.RouteParameters
import com.esri.apps.asal.routing.RouteResult
import com.esri.apps.asal.routing.RouteTask
import com.esri.apps.asal.routing.RouteTracker
import com.esri.apps.asal.routing.RouteTrackerEvent
import com.esri.apps.asal.routing.RouteTrackingResult
import com.esri.apps.asalquartz.units.toRuntimeUnitSystem
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.arcgisruntime.location.LocationDataSource
import com.esri.arcgisruntime.navigation.DestinationStatus
import com.esri.arcgisruntime.navigation.RouteTracker as RuntimeRouteTracker
import com.esri.arcgisruntime.navigation.RouteTracker.NewVoiceGuidanceEvent
import com.esri.arcgisruntime.navigation.RouteTracker.RerouteCompletedEvent
import com.esri.arcgisruntime.navigation.RouteTracker.RerouteStartedEvent
import com.esri.arcgisruntime.navigation.RouteTracker.TrackingStatusChangedEvent
import com.esri.arcgisruntime.navigation.TrackingStatus

/**
 * The primary constructor takes an already built runtime tracker, while the secondary constructor
 * builds one from the route result and parameters.
 */
class AndroidQuartzRouteTracker internal constructor(
    private val runtimeRouteTracker: RuntimeRouteTracker,
    private val routeTask: RouteTask,
    routeResult: RouteResult,
    private val routeParameters: RouteParameters,
    private val convertLocationToRuntimeLocation: (Location) -> LocationDataSource.Location,
) : RouteTracker {

    override lateinit var currentRouteResult: RouteResult
        private set

    override var currentTrackingResult: RouteTrackingResult? = null
        private set

    /**
     * Starts as null, so the first status callback always counts as a change and is reported.
     */
    private var latestDestinationStatus: DestinationStatus? = null

    /**
     * Set to the stop count minus one and lowered on each REACHED status; for example, 4 stops
     * give 3.
     */
    override var remainingDestinationsCount: Int = 0
        private set

    private val _onNewRouteTrackerEvent = RaisableEventImpl<RouteTrackerEvent>()
    override val onNewRouteTrackerEvent: Event<RouteTrackerEvent> = _onNewRouteTrackerEvent

    /**
     * Read from the current route result on every call, so after a reroute it follows the new
     * route's stops, with the first stop not counted.
     */
    override val totalDestinationCount: Int
        get() = currentRouteResult.routeStops.size - 1

    constructor(
        context: Context,
        routeTask: RouteTask,
        routeResult: RouteResult,
        routeParameters: RouteParameters,
        convertLocationToRuntimeLocation: (Location) -> LocationDataSource.Location,
    ) : this(
        runtimeRouteTracker = RuntimeRouteTracker(
            context,
            (routeResult as AndroidQuartzRouteResult).runtimeRouteResult,
            0,
        ).apply {
            // Voice guidance distances use the unit system of the route parameters
            voiceGuidanceUnitSystem = routeParameters.distanceUnits.toRuntimeUnitSystem()
        },
        routeTask = routeTask,
        routeResult = routeResult,
        routeParameters = routeParameters,
        convertLocationToRuntimeLocation = convertLocationToRuntimeLocation,
    )

    init {
        // Runs first so the lateinit currentRouteResult and the remaining count are set before any
        // listener can fire and read them.
        cacheCurrentRouteResult(routeResult)

        runtimeRouteTracker.addTrackingStatusChangedListener(::onTrackingStatusChanged)
        runtimeRouteTracker.addNewVoiceGuidanceListener(::onTextGuidanceNotification)
        runtimeRouteTracker.addRerouteStartedListener(::onRerouteStarted)
        runtimeRouteTracker.addRerouteCompletedListener(::onRerouteFinished)
    }

    override fun startTracking() {
        // Rerouting is enabled before the start event, so missing reroute parameters throw and no
        // StartRouteTracking event is raised.
        enableRerouting(
            routeTask = routeTask,
            routeParameters = routeParameters,
        )

        _onNewRouteTrackerEvent.raise(this, RouteTrackerEvent.StartRouteTracking())
    }

    override fun endTracking() {
        _onNewRouteTrackerEvent.raise(this, RouteTrackerEvent.EndRouteTracking())
    }

    private fun enableRerouting(
        routeTask: RouteTask,
        routeParameters: RouteParameters,
    ) {
        val rerouteParameters = routeParameters.rerouteParameters
            ?: throw IllegalStateException("Rerouting is enabled, but reroute parameters is null")

        // Acts as a smart cast, so routeTask is used as AndroidQuartzRouteTask below; any other
        // implementation throws ClassCastException.
        routeTask as AndroidQuartzRouteTask // runtime route tracker requires the runtime route task

        // The call is asynchronous and its result is not awaited, so a failure to enable rerouting
        // is not reported by this method.
        runtimeRouteTracker.enableReroutingAsync(
            routeTask.runtimeRouteTask,
            (routeParameters as AndroidQuartzRouteParameters).runtimeRouteParameters,
            rerouteParameters.reroutingStrategy.toRuntimeType(),
            rerouteParameters.isVisitFirstStopOnStart,
        )
    }

    override fun enableLogging(outputPath: String) {
        // Intentionally does nothing
    }

    override fun disableLogging() {
        // Intentionally does nothing
    }

    override fun trackLocation(location: Location) {
        runtimeRouteTracker.trackLocationAsync(
            convertLocationToRuntimeLocation(location)
        )
    }

    /**
     * Raises the new tracking result and reports a change of the destination status.
     */
    private fun onTrackingStatusChanged(event: TrackingStatusChangedEvent) {
        // The event is built first, and also caches its tracking result before raise, so handlers
        // that read currentTrackingResult see the new value.
        _onNewRouteTrackerEvent.raise(
            this,
            AndroidQuartzRouteTrackerEvent.NewRouteTrackingResult(event.trackingStatus)
                .also { onNewRoute -> cacheCurrentRouteTrackingResult(onNewRoute.routeTrackingResult) },
        )

        val trackingStatus: TrackingStatus = event.trackingStatus
        val destinationStatus = trackingStatus.destinationStatus

        // Only a change is reported, so the same destination status repeated on each location
        // update raises nothing further.
        if (destinationStatus != latestDestinationStatus) {
            latestDestinationStatus = destinationStatus
            onDestinationStatusChanged(destinationStatus)
        }
    }

    private fun onDestinationStatusChanged(destinationStatus: DestinationStatus) {
        // With 3 remaining, REACHED lowers the count to 2 and the runtime tracker moves on; at the
        // last stop it goes from 1 to 0 and no switch is requested.
        if (destinationStatus == DestinationStatus.REACHED) {
            remainingDestinationsCount--

            if (remainingDestinationsCount > 0) {
                runtimeRouteTracker.switchToNextDestinationAsync()
            }
        }

        _onNewRouteTrackerEvent.raise(
            this,
            AndroidQuartzRouteTrackerEvent.DestinationStatusChangedEvent(
                destinationStatus,
                remainingDestinationsCount,
            )
        )
    }

    override fun switchToNextDestination() {
        // A manual switch takes the same path as a reached destination: it decrements the count
        // and raises the status event.
        onDestinationStatusChanged(DestinationStatus.REACHED)
    }

    private fun onTextGuidanceNotification(event: NewVoiceGuidanceEvent) {
        _onNewRouteTrackerEvent.raise(this, AndroidQuartzRouteTrackerEvent.TextGuidanceNotification(event))
    }

    private fun onRerouteStarted(event: RerouteStartedEvent) {
        _onNewRouteTrackerEvent.raise(this, RouteTrackerEvent.RerouteStarted())
    }

    private fun onRerouteFinished(event: RerouteCompletedEvent) {
        // A null error means success; the new route result is cached before the event is raised,
        // which also resets the remaining count. On failure, an empty message is used when the
        // error has no localized message.
        if (event.error == null) {
            // Reroute successful
            _onNewRouteTrackerEvent.raise(
                this,
                AndroidQuartzRouteTrackerEvent.RerouteFinished(event)
                    .also { reroute -> cacheCurrentRouteResult(reroute.routeResult) },
            )
        } else {
            // Reroute failed
            _onNewRouteTrackerEvent.raise(
                this,
                AndroidQuartzRouteTrackerEvent.RerouteFailed(
                    event.error?.localizedMessage ?: "",
                )
            )
        }
    }

    private fun cacheCurrentRouteResult(routeResult: RouteResult) {
        currentRouteResult = routeResult
        // A route with 4 stops gives 3 remaining destinations.
        remainingDestinationsCount = routeResult.routeStops.size - 1
    }

    private fun cacheCurrentRouteTrackingResult(routeTrackingResult: RouteTrackingResult) {
        currentTrackingResult = routeTrackingResult
    }
}
