// Engine stand-in (not the real native map engine): route tracking. A tracker made on a route
// result follows the route's line; each tracked location is snapped to the nearest point of the
// line and answered as a tracking status: the maneuver whose start is last passed, the remaining
// distance along the line (meters, geodetic) and time (at the route's own speed) to the next
// maneuver, to the next stop and to the route's end, the remaining and traversed lines, and the
// destination status by the remaining distance to the next stop (REACHED within REACHED_METERS,
// APPROACHING within APPROACHING_METERS). Each new maneuver brings a voice guidance with the text
// of the maneuver ahead. With rerouting enabled, a location more than OFF_ROUTE_METERS off the line
// starts a reroute: the route task solves a new route from the location through the stops left,
// and the reroute completes with it. Tracked locations are ShadowCoreLocation's.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreRouteTracker;
import com.esri.arcgisruntime.internal.jni.CoreTrackingDistance;
import com.esri.arcgisruntime.internal.jni.CoreTrackingProgress;
import com.esri.arcgisruntime.internal.jni.CoreTrackingStatus;
import com.esri.arcgisruntime.internal.jni.CoreVoiceGuidance;
import com.esri.enginestandin.Geometries.Geo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Follows a route's line for each tracked location and reports progress, destination status and
 * voice guidance through the single callback object stored on the tracker. Every callback setter
 * stores into that same field, so the last one set receives every event. Rerouting solves through
 * the route task shadow synchronously, inside the track call.
 */
public final class ShadowRouteTracking {

  static final double REACHED_METERS = 20, APPROACHING_METERS = 100, OFF_ROUTE_METERS = 50;
  // DestinationStatus2 and CoreVoiceGuidanceType values
  static final int NOT_REACHED = 0, APPROACHING = 1, REACHED = 2, APPROACHING_MANEUVER = 0;

  private ShadowRouteTracking() {
  }

  static final class Tracker {
    volatile Object core;
    List<ShadowCoreRoute.Route> result;
    int routeIndex;
    int destination = 1; // the index of the next stop
    int maneuver = -1;
    boolean rerouting;
    long task;
    ShadowCoreRouteParameters.Params params;
    volatile Status status;
    int units;

    ShadowCoreRoute.Route route() {
      return result.get(routeIndex);
    }
  }

  static final class Status {
    List<ShadowCoreRoute.Route> result;
    int maneuver;
    Progress toManeuver, toDestination, toEnd;
    int destinationStatus;
    ShadowCoreLocation.Location display;
    boolean onRoute;
    int remainingDestinations;
  }

  static final class Progress {
    final double meters, minutes;
    final Geo remaining, traversed;

    Progress(double meters, double minutes, Geo remaining, Geo traversed) {
      this.meters = meters;
      this.minutes = minutes;
      this.remaining = remaining;
      this.traversed = traversed;
    }
  }

  /** The distance in meters along the (one-part) line from its start to the point of it nearest to p. */
  static double along(Geo line, double[] p) {
    double[] near = Geometries.nearestCoordinate(line, p);
    List<double[]> points = line.parts.get(0);
    double along = 0;
    for (int i = 1; i <= (int) near[4]; i++) {
      along += Geometries.geodeticDistance(line.wkid, points.get(i - 1), points.get(i))[0];
    }
    return along + Geometries.geodeticDistance(line.wkid, points.get((int) near[4]), near)[0];
  }

  static double[] xy(Geo point, int wkid) {
    return Geometries.project(point, wkid).points().get(0);
  }

  /** The status of the location on the tracker's route. */
  static Status track(Tracker tracker, ShadowCoreLocation.Location loc) {
    ShadowCoreRoute.Route route = tracker.route();
    Geo line = (Geo) route.geometry;
    double[] p = xy(loc.position, line.wkid);
    double[] near = Geometries.nearestCoordinate(line, p);
    double at = along(line, p);
    Status status = new Status();
    status.result = tracker.result;
    status.onRoute = Geometries.geodeticDistance(line.wkid, p, near)[0] <= OFF_ROUTE_METERS;
    for (int i = 0; i < route.maneuvers.size(); i++) {
      Geo start = (Geo) route.maneuvers.get(i).geometry;
      if (i == 0 || along(line, start.points().get(0)) <= at + 1e-6) {
        status.maneuver = i;
      }
    }
    int next = Math.min(status.maneuver + 1, route.maneuvers.size() - 1);
    status.toManeuver = progress(route, at,
        along(line, ((Geo) route.maneuvers.get(next).geometry).points().get(0)), line, near);
    int destination = Math.min(tracker.destination, route.stops.size() - 1);
    status.toDestination = progress(route, at, along(line, xy((Geo) route.stops.get(destination).point, line.wkid)),
        line, near);
    status.toEnd = progress(route, at, Geometries.geodeticLength(line), line, near);
    status.destinationStatus = status.toDestination.meters <= REACHED_METERS ? REACHED
        : status.toDestination.meters <= APPROACHING_METERS ? APPROACHING : NOT_REACHED;
    status.remainingDestinations = route.stops.size() - destination;
    status.display = new ShadowCoreLocation.Location(loc.timestamp, Geometries.pointGeo(near[0], near[1], line.wkid), loc.course,
        loc.horizontalAccuracy, loc.velocity, loc.verticalAccuracy, loc.lastKnown);
    return status;
  }

  private static Progress progress(ShadowCoreRoute.Route route, double at, double to, Geo line, double[] near) {
    double meters = Math.max(0, to - at);
    List<double[]> points = line.parts.get(0);
    int segment = (int) near[4];
    List<double[]> traversed = new ArrayList<>(points.subList(0, segment + 1));
    traversed.add(near);
    List<double[]> remaining = new ArrayList<>();
    remaining.add(near);
    remaining.addAll(points.subList(segment + 1, points.size()));
    return new Progress(meters, route.length == 0 ? 0 : route.time * meters / route.length,
        new Geo(Geometries.POLYLINE, line.wkid, java.util.Collections.singletonList(remaining)),
        new Geo(Geometries.POLYLINE, line.wkid, java.util.Collections.singletonList(traversed)));
  }

  /** A new solve, by the tracker's route task, from the location through the stops not yet reached. */
  static List<ShadowCoreRoute.Route> reroute(Tracker tracker, ShadowCoreLocation.Location loc) {
    ShadowCoreRouteParameters.Params params = new ShadowCoreRouteParameters.Params();
    params.travelMode = tracker.params.travelMode;
    params.spatialReference = tracker.params.spatialReference;
    params.stops.add(new ShadowCoreStop.Stop(loc.position, null, 0));
    List<ShadowCoreStop.Stop> stops = tracker.route().stops;
    params.stops.addAll(stops.subList(Math.min(tracker.destination, stops.size() - 1), stops.size()));
    ShadowCoreTask.Task task = Handles.get(ShadowCoreRouteTask.nativeSolveRouteAsync(tracker.task, Handles.put(params)));
    @SuppressWarnings("unchecked")
    List<ShadowCoreRoute.Route> result = task.error != null ? null
        : (List<ShadowCoreRoute.Route>) ShadowCoreElement.value(Handles.put(task.value));
    return result;
  }

  @Implements(CoreRouteTracker.class)
  public static class RouteTracker {

    private static Tracker tracker(long handle) {
      return Handles.get(handle);
    }

    @Implementation
    protected static long nativeCreateWithRouteResult(long routeResult, int routeIndex, long iNavResources) {
      Tracker tracker = new Tracker();
      tracker.result = Handles.get(routeResult);
      tracker.routeIndex = routeIndex;
      return Handles.put(tracker);
    }

    @Implementation
    protected static long nativeSetTrackingStatusChangedCallback(long handle, Object callback) {
      tracker(handle).core = callback;
      return Handles.put(callback);
    }

    @Implementation
    protected static long nativeSetNewVoiceGuidanceCallback(long handle, Object callback) {
      return nativeSetTrackingStatusChangedCallback(handle, callback);
    }

    @Implementation
    protected static long nativeSetRerouteStartedCallback(long handle, Object callback) {
      return nativeSetTrackingStatusChangedCallback(handle, callback);
    }

    @Implementation
    protected static long nativeSetRerouteCompletedCallback(long handle, Object callback) {
      return nativeSetTrackingStatusChangedCallback(handle, callback);
    }

    @Implementation
    protected static long nativeEnableReroutingAsync(long handle, long routeTask, long routeParameters,
        int strategy, boolean preserveFirstStop) {
      Tracker tracker = tracker(handle);
      tracker.task = routeTask;
      tracker.params = Handles.get(routeParameters);
      tracker.rerouting = true;
      return ShadowCoreTask.done(0, 0);
    }

    @Implementation
    protected static void nativeDisableRerouting(long handle) {
      tracker(handle).rerouting = false;
    }

    @Implementation
    protected static boolean nativeGetIsReroutingEnabled(long handle) {
      return tracker(handle).rerouting;
    }

    @Implementation
    protected static int nativeGetVoiceGuidanceUnitSystem(long handle) {
      return tracker(handle).units;
    }

    @Implementation
    protected static void nativeSetVoiceGuidanceUnitSystem(long handle, int units) {
      tracker(handle).units = units;
    }

    @Implementation
    protected static long nativeGetTrackingStatus(long handle) {
      Status status = tracker(handle).status;
      return status == null ? 0 : Handles.put(status);
    }

    @Implementation
    protected static long nativeGenerateVoiceGuidance(long handle) {
      Tracker tracker = tracker(handle);
      Status status = tracker.status;
      List<ShadowCoreDirectionManeuver.Maneuver> maneuvers = tracker.route().maneuvers;
      int next = status == null ? 1 : status.maneuver + 1;
      // Every guidance from this stub has the approaching-maneuver type and carries the maneuver's
      // text as stored, with the unit system never applied. The real tracker also produces other
      // guidance types and states distances in the chosen units.
      return next < maneuvers.size() ? Handles.put(new Object[] {maneuvers.get(next).text, APPROACHING_MANEUVER}) : 0;
    }

    @Implementation
    protected static long nativeSwitchToNextDestinationAsync(long handle) {
      tracker(handle).destination++;
      return ShadowCoreTask.done(0, 0);
    }

    @Implementation
    protected static long nativeTrackLocationAsync(long handle, long location) {
      Tracker tracker = tracker(handle);
      ShadowCoreLocation.Location loc = Handles.get(location);
      Status status = track(tracker, loc);
      if (!status.onRoute && tracker.rerouting) {
        tell(tracker.core, "onRerouteStarted");
        List<ShadowCoreRoute.Route> result = reroute(tracker, loc);
        if (result != null) {
          tracker.result = result;
          tracker.routeIndex = 0;
          tracker.destination = 1;
          tracker.maneuver = -1;
          status = track(tracker, loc);
        }
        tell(tracker.core, "onRerouteCompleted", Handles.put(status),
            result == null ? ShadowCoreError.error(-1, "Reroute failed") : 0L);
      }
      tracker.status = status;
      tell(tracker.core, "onTrackingStatusChanged", Handles.put(status));
      if (status.maneuver != tracker.maneuver) {
        tracker.maneuver = status.maneuver;
        long guidance = nativeGenerateVoiceGuidance(handle);
        if (guidance != 0) {
          tell(tracker.core, "onNewVoiceGuidance", guidance);
        }
      }
      return ShadowCoreTask.done(0, 0);
    }

    /** Calls the tracker's callback method (onX) with the handles. */
    private static void tell(Object core, String name, Long... handles) {
      Class<?>[] types = new Class<?>[handles.length];
      java.util.Arrays.fill(types, long.class);
      try {
        java.lang.reflect.Method method = CoreRouteTracker.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        method.invoke(core, (Object[]) handles);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  @Implements(CoreTrackingStatus.class)
  public static class TrackingStatus {

    private static Status status(long handle) {
      return Handles.get(handle);
    }

    @Implementation
    protected static int nativeGetCurrentManeuverIndex(long handle) {
      return status(handle).maneuver;
    }

    @Implementation
    protected static long nativeGetDestinationProgress(long handle) {
      return Handles.put(status(handle).toDestination);
    }

    @Implementation
    protected static long nativeGetManeuverProgress(long handle) {
      return Handles.put(status(handle).toManeuver);
    }

    @Implementation
    protected static long nativeGetRouteProgress(long handle) {
      return Handles.put(status(handle).toEnd);
    }

    @Implementation
    protected static int nativeGetDestinationStatus(long handle) {
      return status(handle).destinationStatus;
    }

    @Implementation
    protected static long nativeGetDisplayLocation(long handle) {
      return Handles.put(status(handle).display);
    }

    @Implementation
    protected static long nativeGetLocationOnRoute(long handle) {
      return nativeGetDisplayLocation(handle);
    }

    @Implementation
    protected static boolean nativeGetIsOnRoute(long handle) {
      return status(handle).onRoute;
    }

    @Implementation
    protected static int nativeGetRemainingDestinationCount(long handle) {
      return status(handle).remainingDestinations;
    }

    @Implementation
    protected static long nativeGetRouteResult(long handle) {
      return Handles.put(status(handle).result);
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
      Handles.remove(handle);
    }
  }

  @Implements(CoreTrackingProgress.class)
  public static class TrackingProgress {

    @Implementation
    protected static long nativeGetRemainingDistance(long handle) {
      return Handles.put(Handles.<Progress>get(handle).meters);
    }

    @Implementation
    protected static double nativeGetRemainingTime(long handle) {
      return Handles.<Progress>get(handle).minutes;
    }

    @Implementation
    protected static long nativeGetRemainingGeometry(long handle) {
      return Geometries.put(Handles.<Progress>get(handle).remaining);
    }

    @Implementation
    protected static long nativeGetTraversedGeometry(long handle) {
      return Geometries.put(Handles.<Progress>get(handle).traversed);
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
      Handles.remove(handle);
    }
  }

  @Implements(CoreTrackingDistance.class)
  public static class TrackingDistance {

    @Implementation
    protected static double nativeGetDistance(long handle) {
      return Handles.<Double>get(handle);
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
      Handles.remove(handle);
    }
  }

  @Implements(CoreVoiceGuidance.class)
  public static class VoiceGuidance {

    @Implementation
    protected static byte[] nativeGetText(long handle) {
      return ((String) Handles.<Object[]>get(handle)[0]).getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected static int nativeGetType(long handle) {
      return (Integer) Handles.<Object[]>get(handle)[1];
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
      Handles.remove(handle);
    }
  }
}
