// Engine stand-in (not the real native map engine): a location (a device fix) keeps its time,
// position, course, accuracies, velocity and whether it is a last known one, and answers them back.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreLocation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreLocation.class)
public class ShadowCoreLocation {

  static final class Location {
    final Object timestamp;
    final Geometries.Geo position;
    final double course, horizontalAccuracy, velocity, verticalAccuracy;
    final boolean lastKnown;

    Location(Object timestamp, Geometries.Geo position, double course, double horizontalAccuracy, double velocity,
        double verticalAccuracy, boolean lastKnown) {
      this.timestamp = timestamp;
      this.position = position;
      this.course = course;
      this.horizontalAccuracy = horizontalAccuracy;
      this.velocity = velocity;
      this.verticalAccuracy = verticalAccuracy;
      this.lastKnown = lastKnown;
    }
  }

  private static Location location(long handle) {
    return Handles.get(handle);
  }

  @Implementation
  protected static long nativeCreateWithTimestamp(long timestamp, long position, double course,
      double horizontalAccuracy, double velocity, double verticalAccuracy, boolean lastKnown) {
    return Handles.put(new Location(timestamp == 0 ? null : Handles.get(timestamp),
        position == 0 ? null : Geometries.get(position), course, horizontalAccuracy, velocity, verticalAccuracy,
        lastKnown));
  }

  /** LocationType LOCATION. */
  @Implementation
  protected static int nativeGetObjectType(long handle) {
    return 0;
  }

  @Implementation
  protected static long nativeGetPosition(long handle) {
    return location(handle).position == null ? 0 : Geometries.put(location(handle).position);
  }

  @Implementation
  protected static long nativeGetTimestamp(long handle) {
    return location(handle).timestamp == null ? 0 : Handles.put(location(handle).timestamp);
  }

  @Implementation
  protected static double nativeGetCourse(long handle) {
    return location(handle).course;
  }

  @Implementation
  protected static double nativeGetHorizontalAccuracy(long handle) {
    return location(handle).horizontalAccuracy;
  }

  @Implementation
  protected static double nativeGetVerticalAccuracy(long handle) {
    return location(handle).verticalAccuracy;
  }

  @Implementation
  protected static double nativeGetVelocity(long handle) {
    return location(handle).velocity;
  }

  @Implementation
  protected static boolean nativeGetLastKnown(long handle) {
    return location(handle).lastKnown;
  }
}
