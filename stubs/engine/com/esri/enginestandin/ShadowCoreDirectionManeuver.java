// Engine stand-in (not the real native map engine): a maneuver of a solved route answers its
// text, type, geometry, length and duration.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreDirectionManeuver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreDirectionManeuver.class)
public class ShadowCoreDirectionManeuver {

  static final class Maneuver {
    final String text;
    final int type;
    final Object geometry;
    /** Metres and minutes. */
    final double length;
    final double duration;

    Maneuver(String text, int type, Object geometry, double length, double duration) {
      this.text = text;
      this.type = type;
      this.geometry = geometry;
      this.length = length;
      this.duration = duration;
    }
  }

  private static Maneuver maneuver(long handle) {
    return Handles.get(handle);
  }

  @Implementation
  protected static byte[] nativeGetDirectionText(long handle) {
    return ShadowCoreTravelMode.utf8(maneuver(handle).text);
  }

  @Implementation
  protected static int nativeGetManeuverType(long handle) {
    return maneuver(handle).type;
  }

  @Implementation
  protected static long nativeGetGeometry(long handle) {
    return Handles.put(maneuver(handle).geometry);
  }

  @Implementation
  protected static double nativeGetLength(long handle) {
    return maneuver(handle).length;
  }

  @Implementation
  protected static double nativeGetDuration(long handle) {
    return maneuver(handle).duration;
  }
}
