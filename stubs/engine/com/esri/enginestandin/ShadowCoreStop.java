// Engine stand-in (not the real native map engine): a stop keeps its point, name and type and
// answers them back, with its sequence in a solved route (0 before).
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreStop;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Keeps a stop's point, name and type behind a handle; a clone copies those three fields only, so
 * its sequence starts at 0.
 */
@Implements(CoreStop.class)
public class ShadowCoreStop {

  static final class Stop {
    Object point;
    String name;
    int type;
    int sequence;

    Stop(Object point, String name, int type) {
      this.point = point;
      this.name = name;
      this.type = type;
    }
  }

  private static Stop stop(long handle) {
    return Handles.get(handle);
  }

  @Implementation
  protected static long nativeCreateWithPoint(long point) {
    return Handles.put(new Stop(Handles.get(point), null, 0));
  }

  @Implementation
  protected static long nativeClone(long handle) {
    Stop stop = stop(handle);
    return Handles.put(new Stop(stop.point, stop.name, stop.type));
  }

  @Implementation
  protected static long nativeGetGeometry(long handle) {
    return Handles.put(stop(handle).point);
  }

  @Implementation
  protected static void nativeSetGeometry(long handle, long point) {
    stop(handle).point = Handles.get(point);
  }

  @Implementation
  protected static byte[] nativeGetName(long handle) {
    return ShadowCoreTravelMode.utf8(stop(handle).name);
  }

  @Implementation
  protected static void nativeSetName(long handle, String name) {
    stop(handle).name = name;
  }

  @Implementation
  protected static int nativeGetStopType(long handle) {
    return stop(handle).type;
  }

  @Implementation
  protected static void nativeSetStopType(long handle, int type) {
    stop(handle).type = type;
  }

  @Implementation
  protected static int nativeGetSequence(long handle) {
    return stop(handle).sequence;
  }
}
