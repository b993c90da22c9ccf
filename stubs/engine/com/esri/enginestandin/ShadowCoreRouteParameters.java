// Engine stand-in (not the real native map engine): route parameters keep what is set on them
// (stops, travel mode, output spatial reference, start time, what to return, the stop sequence
// rules, directions units and style) and answer it back.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreRouteParameters;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Keeps every route parameter in one Params object behind a handle. Each setter stores the object
 * behind the handle it is given. Each getter of an object field puts that object under a new
 * handle, or answers 0 while the field is unset. The flags and unit codes begin at the values
 * written in Params, whatever the task or service.
 */
@Implements(CoreRouteParameters.class)
public class ShadowCoreRouteParameters {

  static final class Params {
    ShadowCoreTravelMode.Mode travelMode;
    List<ShadowCoreStop.Stop> stops = new ArrayList<>();
    Object spatialReference;
    Object startTime;
    boolean findBestSequence;
    boolean preserveFirstStop = true;
    boolean preserveLastStop = true;
    boolean returnStops;
    boolean returnRoutes = true;
    boolean returnDirections;
    int distanceUnits;
    int directionsStyle;
  }

  private static Params params(long handle) {
    return Handles.get(handle);
  }

  private static long handle(Object value) {
    return value == null ? 0 : Handles.put(value);
  }

  @Implementation
  protected static long nativeCreate() {
    return Handles.put(new Params());
  }

  @Implementation
  protected static long nativeGetTravelMode(long handle) {
    return handle(params(handle).travelMode);
  }

  @Implementation
  protected static void nativeSetTravelMode(long handle, long travelMode) {
    params(handle).travelMode = Handles.get(travelMode);
  }

  /** The stops of the vector's elements (the vector itself may be disposed). */
  @Implementation
  protected static void nativeSetStops(long handle, long stops) {
    List<ShadowCoreStop.Stop> list = new ArrayList<>();
    for (long element : Handles.<List<Long>>get(stops)) {
      list.add((ShadowCoreStop.Stop) ShadowCoreElement.value(element));
    }
    params(handle).stops = list;
  }

  @Implementation
  protected static void nativeClearStops(long handle) {
    params(handle).stops = new ArrayList<>();
  }

  @Implementation
  protected static long nativeGetOutputSpatialReference(long handle) {
    return handle(params(handle).spatialReference);
  }

  @Implementation
  protected static void nativeSetOutputSpatialReference(long handle, long spatialReference) {
    params(handle).spatialReference = Handles.get(spatialReference);
  }

  @Implementation
  protected static long nativeGetStartTime(long handle) {
    return handle(params(handle).startTime);
  }

  @Implementation
  protected static void nativeSetStartTime(long handle, long startTime) {
    params(handle).startTime = Handles.get(startTime);
  }

  @Implementation
  protected static boolean nativeGetFindBestSequence(long handle) {
    return params(handle).findBestSequence;
  }

  @Implementation
  protected static void nativeSetFindBestSequence(long handle, boolean value) {
    params(handle).findBestSequence = value;
  }

  @Implementation
  protected static boolean nativeGetPreserveFirstStop(long handle) {
    return params(handle).preserveFirstStop;
  }

  @Implementation
  protected static void nativeSetPreserveFirstStop(long handle, boolean value) {
    params(handle).preserveFirstStop = value;
  }

  @Implementation
  protected static boolean nativeGetPreserveLastStop(long handle) {
    return params(handle).preserveLastStop;
  }

  @Implementation
  protected static void nativeSetPreserveLastStop(long handle, boolean value) {
    params(handle).preserveLastStop = value;
  }

  @Implementation
  protected static boolean nativeGetReturnStops(long handle) {
    return params(handle).returnStops;
  }

  @Implementation
  protected static void nativeSetReturnStops(long handle, boolean value) {
    params(handle).returnStops = value;
  }

  @Implementation
  protected static boolean nativeGetReturnRoutes(long handle) {
    return params(handle).returnRoutes;
  }

  @Implementation
  protected static void nativeSetReturnRoutes(long handle, boolean value) {
    params(handle).returnRoutes = value;
  }

  @Implementation
  protected static boolean nativeGetReturnDirections(long handle) {
    return params(handle).returnDirections;
  }

  @Implementation
  protected static void nativeSetReturnDirections(long handle, boolean value) {
    params(handle).returnDirections = value;
  }

  @Implementation
  protected static int nativeGetDirectionsDistanceUnits(long handle) {
    return params(handle).distanceUnits;
  }

  @Implementation
  protected static void nativeSetDirectionsDistanceUnits(long handle, int value) {
    params(handle).distanceUnits = value;
  }

  @Implementation
  protected static int nativeGetDirectionsStyle(long handle) {
    return params(handle).directionsStyle;
  }

  @Implementation
  protected static void nativeSetDirectionsStyle(long handle, int value) {
    params(handle).directionsStyle = value;
  }
}
