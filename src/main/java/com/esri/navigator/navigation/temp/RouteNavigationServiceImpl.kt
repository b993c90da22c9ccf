/*
 * Drives a route's tracker from a location stream. startNavigation forwards tracker events to
 * routeNavigationEvent, starts tracking, sets logging from the supplied path, sets the running
 * flag and then subscribes to locations. stopNavigation clears the flag, unsubscribes and ends
 * tracking. Each incoming location is course-corrected and passed to trackLocation, and the raw
 * location is stored as the previous one. The correction state in cachedCourse and
 * previousLocation is kept across calls and is not reset when a new route starts.
 */
package com.esri.navigator.navigation.temp

import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.location.AccuracyType
import com.esri.apps.asal.location.FixType
import com.esri.apps.asal.location.Location
import com.esri.apps.asal.location.SatelliteInfo
import com.esri.apps.asal.routing.RouteTrackerEvent
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import com.esri.apps.stream.Stream
import com.esri.navigator.routing.Route
import org.json.JSONException
import java.util.concurrent.atomic.AtomicBoolean

class RouteNavigationServiceImpl(
    private val locationStream: Stream<Location>,
    private val getRouteTrackerLogOutputPath: () -> String?,
    private val calculateCourseBetweenLocations: (Location, Location) -> Double
) : RouteNavigationService {

    /**
     * At speeds below this value in m/s, a reported course is replaced by the cached one, because
     * at low speed the course reading is less reliable.
     */
    companion object {
        //5.0 mph
        private const val MINIMUM_CORRECTED_BEARING_SPEED = 2.235f
    }

    /**
     * Holds the last started route. stopNavigation and the location handler reach the tracker
     * through it.
     */
    private var currentRoute: Route? = null
    /**
     * Holds the last course used for tracking, or null until a location with a course arrives.
     */
    private var cachedCourse: Double? = null
    private var previousLocation: Location? = null

    private val _routeNavigationEvent = RaisableEventImpl<RouteTrackerEvent>()
    override val routeNavigationEvent: Event<RouteTrackerEvent> = _routeNavigationEvent

    /**
     * setServiceRunning swaps in an outside AtomicBoolean, so a caller can share one flag. Start
     * and stop then set that shared object.
     */
    private var serviceRunning: AtomicBoolean = AtomicBoolean(false)
    override val isServiceRunning: AtomicBoolean
        get() = serviceRunning

    fun setServiceRunning(isServiceRunning: AtomicBoolean) {
        this.serviceRunning = isServiceRunning
    }

    override fun startNavigation(route: Route) {
        currentRoute = route

        // Re-raises each tracker event to this service's subscribers, with the tracker as sender.
        route.tracker.onNewRouteTrackerEvent.subscribe { _, routeTrackerEvent ->
            _routeNavigationEvent.raise(route.tracker, routeTrackerEvent)
        }

        route.tracker.apply {
            startTracking()

            // A non-null path enables logging to that path. A null path disables logging.
            getRouteTrackerLogOutputPath()?.also { logFilePath ->
                enableLogging(logFilePath)
            } ?: run {
                disableLogging()
            }
        }

        isServiceRunning.set(true)

        route.hasStartedNavigation = true

        // Subscribed only after tracking has started, so trackLocation is never called before
        // startTracking.
        locationStream.streamUpdatedEvent.subscribe(::onNewLocationEvent)
    }

    override fun stopNavigation() {
        isServiceRunning.set(false)

        locationStream.streamUpdatedEvent.unsubscribe(::onNewLocationEvent)

        currentRoute?.tracker?.endTracking()
    }

    /**
     * Tracking gets the corrected location, but previousLocation keeps the raw one. Without a
     * route, only previousLocation is updated.
     */
    private fun onNewLocationEvent(sender: Any, locationEvent: Location) {
        currentRoute?.tracker?.run {
            trackLocation(getCorrectedLocation(locationEvent))
        }
        previousLocation = locationEvent
    }

    // Keeps the cached course at low speeds and fills in a missing course from the cache
    // or from the direction between the previous and the current location.
    private fun getCorrectedLocation(rawLocation: Location): Location {
        val finalLocation = MutableLocationWrapper(rawLocation)
        val cachedCourse = cachedCourse
        val previousLocation = previousLocation

        finalLocation.course?.also { course ->
            val speed = finalLocation.speedMetersPerSecond
            // Example: with cache 90.0, a fix with course 180.0 at 1.0 m/s keeps 90.0, because 1.0
            // is below 2.235. At 3.0 m/s it takes 180.0 and the cache becomes 180.0. A null speed
            // keeps the reported course.
            if (cachedCourse != null && speed != null && speed < MINIMUM_CORRECTED_BEARING_SPEED) {
                finalLocation.course = cachedCourse
            }
            this.cachedCourse = finalLocation.course
        } ?: run {
            // With no course and no cache, the base is 0.0. The check holds when the base is below
            // 0.001 and a previous fix exists, and then the course is computed from the previous
            // fix (current first, previous second). Otherwise the base is used: cache 45.0 gives
            // 45.0, and a first fix gives 0.0. This branch does not write the cache.
            val previousCourse = cachedCourse ?: 0.0
            finalLocation.course =
                if ((previousCourse - 0.0) < 0.001 && previousLocation != null) {
                    calculateCourseBetweenLocations(finalLocation, previousLocation)
                } else previousCourse
        }

        return finalLocation
    }

    /**
     * Lets only course be changed. Every other property, copy and toJson delegate to the source
     * location.
     */
    private class MutableLocationWrapper(private val sourceLocation: Location) : Location {
        override fun copy(
            geometry: Point,
            fixType: FixType,
            timestampMillis: Long,
            localReceivedTimeMillis: Long,
            horizontalAccuracyMeters: Double,
            verticalAccuracyMeters: Double,
            accuracyType: AccuracyType,
            course: Double?,
            speedMetersPerSecond: Double?,
            pDop: Double?,
            hDop: Double?,
            vDop: Double?,
            dGpsAgeSeconds: Double?,
            stationId: Int?,
            satelliteInfoList: List<SatelliteInfo>,
            geoIdSeparation: Double?,
            isLastKnown: Boolean,
            hasGnssMetadata: Boolean,
            providerName: String
        ): Location = sourceLocation.copy(
            geometry, fixType, timestampMillis, localReceivedTimeMillis, horizontalAccuracyMeters,
            verticalAccuracyMeters, accuracyType, course, speedMetersPerSecond, pDop, hDop, vDop,
            dGpsAgeSeconds, stationId, satelliteInfoList, geoIdSeparation, isLastKnown,
            hasGnssMetadata, providerName
        )

        /**
         * Starts from the source's course. Assigning to it leaves the source location unchanged.
         */
        override var course: Double? = sourceLocation.course
        override val accuracyType: AccuracyType
            get() = sourceLocation.accuracyType
        override val dGpsAgeSeconds: Double?
            get() = sourceLocation.dGpsAgeSeconds
        override val fixType: FixType
            get() = sourceLocation.fixType
        override val geoIdSeparation: Double?
            get() = sourceLocation.geoIdSeparation
        override val geometry: Point
            get() = sourceLocation.geometry
        override val hDop: Double?
            get() = sourceLocation.hDop
        override val hasGnssMetadata: Boolean
            get() = sourceLocation.hasGnssMetadata
        override val horizontalAccuracyMeters: Double
            get() = sourceLocation.horizontalAccuracyMeters
        override val localReceivedTimeMillis: Long
            get() = sourceLocation.localReceivedTimeMillis
        override val pDop: Double?
            get() = sourceLocation.pDop
        override val providerName: String
            get() = sourceLocation.providerName
        override val satelliteInfoList: List<SatelliteInfo>
            get() = sourceLocation.satelliteInfoList
        override val speedMetersPerSecond: Double?
            get() = sourceLocation.speedMetersPerSecond
        override val stationId: Int?
            get() = sourceLocation.stationId
        override val timestampMillis: Long
            get() = sourceLocation.timestampMillis
        override val vDop: Double?
            get() = sourceLocation.vDop
        override val verticalAccuracyMeters: Double
            get() = sourceLocation.verticalAccuracyMeters
        override val isLastKnown: Boolean
            get() = sourceLocation.isLastKnown

        @Throws(JSONException::class)
        override fun toJson(): String = sourceLocation.toJson()
    }
}
