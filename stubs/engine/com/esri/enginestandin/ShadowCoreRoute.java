// Engine stand-in (not the real native map engine): a solved route answers the geometry, stops,
// maneuvers, length and time it was solved with.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreRoute;
import com.esri.arcgisruntime.internal.jni.CoreValueType;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Keeps the geometry, stops, maneuvers, length and time a route was built with behind a handle;
 * travel time answers the same value as total time here, though ArcGIS Runtime's travel time
 * leaves out wait and service time.
 */
@Implements(CoreRoute.class)
public class ShadowCoreRoute {

  static final class Route {
    Object geometry;
    List<ShadowCoreStop.Stop> stops;
    List<ShadowCoreDirectionManeuver.Maneuver> maneuvers;
    /** Metres and minutes. */
    double length;
    double time;
  }

  private static Route route(long handle) {
    return Handles.get(handle);
  }

  @Implementation
  protected static long nativeGetRouteGeometry(long handle) {
    return Handles.put(route(handle).geometry);
  }

  @Implementation
  protected static long nativeGetStops(long handle) {
    return ShadowCoreArray.of(CoreValueType.STOP, route(handle).stops);
  }

  @Implementation
  protected static long nativeGetDirectionManeuvers(long handle) {
    return ShadowCoreArray.of(CoreValueType.DIRECTIONMANEUVER, route(handle).maneuvers);
  }

  @Implementation
  protected static double nativeGetTotalLength(long handle) {
    return route(handle).length;
  }

  @Implementation
  protected static double nativeGetTotalTime(long handle) {
    return route(handle).time;
  }

  @Implementation
  protected static double nativeGetTravelTime(long handle) {
    return route(handle).time;
  }
}
