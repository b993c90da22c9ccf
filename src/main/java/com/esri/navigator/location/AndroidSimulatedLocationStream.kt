/*
 * Emits a simulated location once per second while the location event has listeners, driven by
 * whatever geometry the supplied observable currently holds. A point is emitted in place. A
 * polyline is densified and resampled into points spaced one simulation-speed distance apart.
 * While isSimulatingRoute is true, each tick steps one point toward the end; otherwise the last
 * emitted position repeats. Registering on the event calls start, unregistering calls stop, and a
 * change of the observed geometry restarts from index zero. The coroutine job, the index and the
 * last location are mutable state shared by start, stop and the running loop.
 */
package com.esri.navigator.location

import com.esri.apps.asal.geometry.Geometry
import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.geometry.Polyline
import com.esri.apps.asal.location.Location
import com.esri.apps.asalquartz.toQuartzType
import com.esri.apps.commonruntime.geometry.project
import com.esri.apps.event.Event
import com.esri.apps.event.WrapperEvent
import com.esri.apps.event.observable.ObservableValue
import com.esri.arcgisruntime.geometry.AngularUnit
import com.esri.arcgisruntime.geometry.AngularUnitId
import com.esri.arcgisruntime.geometry.GeodeticCurveType
import com.esri.arcgisruntime.geometry.GeodeticDistanceResult
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.LinearUnit
import com.esri.arcgisruntime.geometry.LinearUnitId
import com.esri.arcgisruntime.geometry.SpatialReferences
import com.esri.arcgisruntime.location.LocationDataSource
import com.esri.apps.asalquartz.toAsalType
import java.util.Calendar
import kotlin.math.atan2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// TODO: we're sending out asal locations but we have asalquartz geometry
// TODO: we're taking in a geometry so we can compute heading
class AndroidSimulatedLocationStream(private val getSimulationSpeed: () -> Double, private val getCurrentGeometryObservableValue: () -> ObservableValue<Geometry?>): SimulatedLocationStream  {

    /**
     * onRegister starts the simulation and onUnregister stops it, so the stream's coroutine is
     * tied to these hooks.
     */
    inner class LocationEvent: WrapperEvent<Location>() {
        override fun onRegister() {
            start()
        }
        override fun onUnregister() {
            stop()
        }
        fun raise(sender: Any, location: Location) {
            raisableEvent.raise(sender, location)
        }
    }

    /**
     * Index into the resampled point list of the most recently emitted point; stop resets it to 0.
     */
    private var currentIndex: Int = 0
    private var simulatingRoute: Boolean = false
    /**
     * Position to repeat when not advancing; it is a copy of the previous emission with speed set
     * to zero, and stop clears it.
     */
    private var lastKnownLocation: LocationDataSource.Location? = null

    private var simulationJob: Job? = null

    private val _streamUpdatedEvent = LocationEvent()
    /**
     * Public read-only view of the event; raising goes through the private instance.
     */
    override val streamUpdatedEvent: Event<Location> = _streamUpdatedEvent

    /**
     * simulate reads this on every tick, so toggling it takes effect within a second without a
     * restart.
     */
    override var isSimulatingRoute: Boolean
        get() = simulatingRoute
        set(value) {
            simulatingRoute = value
        }

    /**
     * Kept in a field so that stop can unsubscribe the same handler instance that start
     * subscribed.
     */
    private val currentGeometryChangedEventHandler = { _: Any, _: Geometry? -> reset() }

    /**
     * Stopping first cancels the old job and removes the handler, so the handler is never left
     * subscribed twice.
     */
    private fun reset() {
        stop()
        start()
    }

    private fun start() {
        // Subscribing happens before the null check, so a geometry that arrives later still
        // triggers reset.
        getCurrentGeometryObservableValue().valueChangedEvent.subscribe(currentGeometryChangedEventHandler)
        val currentGeometry = getCurrentGeometryObservableValue().value ?: return
        // For other geometry types the handler is subscribed, but no job is started.
        if (currentGeometry is Polyline) {
            startPolylineSimulation(currentGeometry)
        } else if (currentGeometry is Point) {
            startPointSimulation(currentGeometry)
        }
    }

    private fun startPolylineSimulation(polyline: Polyline) {
        // Resampling runs inside the coroutine rather than on the caller's thread.
        simulationJob = GlobalScope.launch {
            val finalPoints = computeFinalPoints(polyline.toQuartzType())
            simulate(finalPoints)
        }
    }

    private fun startPointSimulation(point: Point) {
        simulationJob = GlobalScope.launch {
            val singlePointList = listOf(point.toQuartzType())
            simulate(singlePointList)
        }
    }

    private fun computeFinalPoints(polyline: com.esri.arcgisruntime.geometry.Polyline): List<com.esri.arcgisruntime.geometry.Point> {
        // Adds vertices at most 5 metres apart along geodesics, so each short straight segment
        // below stays close to the true path.
        val densifiedPolyline = GeometryEngine.densifyGeodetic(polyline, 5.0, LinearUnit(LinearUnitId.METERS), GeodeticCurveType.GEODESIC) as? com.esri.arcgisruntime.geometry.Polyline

        var distanceTraveled = 0.0
        val simulationSpeed = getSimulationSpeed()
        // goalDistance is the cumulative distance of the next sample; with speed 10, samples fall
        // at 10, 20 and 30 metres along the line, one per tick.
        var goalDistance = simulationSpeed
        val finalPoints = mutableListOf<com.esri.arcgisruntime.geometry.Point>()
        // Find the geometry and distances that should be traced over the vertices
        polyline.parts?.firstOrNull()?.points?.toList()?.firstOrNull()?.let { finalPoints.add(it) }
        // The original start vertex is already in the list; samples from the densified parts
        // follow it.
        densifiedPolyline?.parts?.forEach { part ->
            part?.points?.toList()?.forEachIndexed { index, point ->
                if (index > 0) {
                    // Intermediate point
                    val previousPoint = part.points.toList()[index-1]
                    // A failed distance counts as 0, so that segment adds no samples.
                    val distance: Double = distanceGeodetic(previousPoint, point)?.distance ?: 0.0
                    val newDistance = distanceTraveled + distance

                    // A segment can yield several samples when the speed is shorter than the
                    // segment. For example, with traveled 8 and segment 5 (new total 13), goal 10
                    // yields one sample 2 m past previousPoint, then goal becomes 20 and the loop
                    // exits.
                    while(newDistance > goalDistance) {
                        // The segment's direction as an azimuth, clockwise from north (the y axis).
                        val angle = atan2(point.x - previousPoint.x, point.y - previousPoint.y)
                        // Moves from the segment start by the distance still needed to reach the
                        // goal, along the angle computed above.
                        val destinationPoint = GeometryEngine.moveGeodetic(
                                previousPoint,
                                goalDistance - distanceTraveled,
                                LinearUnit(LinearUnitId.METERS),
                                angle,
                                AngularUnit(AngularUnitId.RADIANS),
                                GeodeticCurveType.GEODESIC
                        )
                        destinationPoint?.let {
                            finalPoints.add(it)
                        }
                        goalDistance += simulationSpeed
                    }
                    distanceTraveled = newDistance
                }
            }
        }

        // Add last point
        polyline.parts?.lastOrNull()?.points?.toList()?.lastOrNull()?.let { finalPoints.add(it) }

        // The final vertex is appended even if a sample landed near it, so the last two points can
        // be very close together.
        return finalPoints
    }

    private suspend fun simulate(points: List<com.esri.arcgisruntime.geometry.Point>) {
        // In route mode the stream advances one sample per call until the last index. Otherwise,
        // or at the end, it re-emits the last location, falling back to the current index on the
        // first call after stop.
        val location =
                if (isSimulatingRoute && currentIndex < points.size - 1) {
                    // Because of the pre-increment, route mode's first emission is index 1, not
                    // the starting vertex.
                    ++currentIndex
                    getNextSimulatedLocation(points, currentIndex)
                } else {
                    lastKnownLocation ?: getNextSimulatedLocation(points, currentIndex)
                }

        // Send update
        updateLocation(location)
        // delay is cancellable, so cancelling the job in stop ends the loop at this suspension
        // point.
        delay(1000)
        simulate(points)
    }

    private fun stop() {
        getCurrentGeometryObservableValue().valueChangedEvent.unsubscribe(currentGeometryChangedEventHandler)
        // The index and last location are reset as well, so the next start begins again at the
        // first point.
        simulationJob?.cancel()
        currentIndex = 0
        lastKnownLocation = null
    }

    private fun getNextSimulatedLocation(points: List<com.esri.arcgisruntime.geometry.Point>, index: Int): LocationDataSource.Location {
        // At index 0 there is no previous point, so course and speed stay 0.
        val prevPoint = if (index == 0) null else points[index-1]
        val nextPoint = points[index]

        var azimuth = 0.0
        var distance = 0.0

        prevPoint?.let {
            // The helper returns azimuth1 in degrees. The metres between consecutive samples,
            // which are emitted a second apart, serve as the speed value.
            distanceGeodetic(it, nextPoint)?.let { result ->
                azimuth = result.azimuth1
                distance = result.distance
            }
        }

        // The position is projected to WGS84 before emission.
        return LocationDataSource.Location(
                nextPoint.project(SpatialReferences.getWgs84()) as com.esri.arcgisruntime.geometry.Point,
                4.0,
                0.0,
                distance,
                azimuth,
                false,
                Calendar.getInstance()
        )
    }

    private fun updateLocation(location: LocationDataSource.Location) {
        // Broadcast public location object
        _streamUpdatedEvent.raise(this, location.toAsalType() as Location)
        // The stored copy has speed 0, so a repeated position reads as stationary while keeping
        // its accuracy and course.
        lastKnownLocation = LocationDataSource.Location(
                location.position,
                location.horizontalAccuracy,
                location.verticalAccuracy,
                0.0,
                location.course,
                false,
                Calendar.getInstance()
        )
    }

    /**
     * Returns metres and degrees along the geodesic. The result may be null; both callers then
     * leave distance and azimuth at 0.
     */
    private fun distanceGeodetic(prevPoint: com.esri.arcgisruntime.geometry.Point, currentPoint: com.esri.arcgisruntime.geometry.Point): GeodeticDistanceResult? {
        return GeometryEngine.distanceGeodetic(
                prevPoint,
                currentPoint,
                LinearUnit(LinearUnitId.METERS),
                AngularUnit(AngularUnitId.DEGREES),
                GeodeticCurveType.GEODESIC
        )
    }
}
