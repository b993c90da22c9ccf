// Engine stand-in (not the real native map engine): a travel mode keeps its name, description,
// type and attribute names and answers them back. Routes are timed at a fixed speed of its type.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreTravelMode;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreTravelMode.class)
public class ShadowCoreTravelMode {

  static final class Mode {
    String name;
    String description;
    String type;
    String impedance;
    String time;
    String distance;
    double precision;

    Mode(String name, String type, String impedance, String time, String distance) {
      this.name = name;
      this.type = type;
      this.impedance = impedance;
      this.time = time;
      this.distance = distance;
    }

    /** Metres a minute: 5 km/h on foot, else 50 km/h. */
    double speed() {
      // Fixed speeds stand in for the network time attributes that the real engine times routes
      // by.
      return ("WALK".equals(type) ? 5000 : 50000) / 60.0;
    }
  }

  static byte[] utf8(String value) {
    return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
  }

  private static Mode mode(long handle) {
    return Handles.get(handle);
  }

  @Implementation
  protected static long nativeCreate() {
    return Handles.put(new Mode(null, null, null, null, null));
  }

  @Implementation
  protected static byte[] nativeGetName(long handle) {
    return utf8(mode(handle).name);
  }

  @Implementation
  protected static void nativeSetName(long handle, String name) {
    mode(handle).name = name;
  }

  @Implementation
  protected static byte[] nativeGetDescription(long handle) {
    return utf8(mode(handle).description);
  }

  @Implementation
  protected static void nativeSetDescription(long handle, String description) {
    mode(handle).description = description;
  }

  @Implementation
  protected static byte[] nativeGetType(long handle) {
    return utf8(mode(handle).type);
  }

  @Implementation
  protected static void nativeSetType(long handle, String type) {
    mode(handle).type = type;
  }

  @Implementation
  protected static byte[] nativeGetImpedanceAttributeName(long handle) {
    return utf8(mode(handle).impedance);
  }

  @Implementation
  protected static void nativeSetImpedanceAttributeName(long handle, String name) {
    mode(handle).impedance = name;
  }

  @Implementation
  protected static byte[] nativeGetTimeAttributeName(long handle) {
    return utf8(mode(handle).time);
  }

  @Implementation
  protected static void nativeSetTimeAttributeName(long handle, String name) {
    mode(handle).time = name;
  }

  @Implementation
  protected static byte[] nativeGetDistanceAttributeName(long handle) {
    return utf8(mode(handle).distance);
  }

  @Implementation
  protected static void nativeSetDistanceAttributeName(long handle, String name) {
    mode(handle).distance = name;
  }

  @Implementation
  protected static double nativeGetOutputGeometryPrecision(long handle) {
    return mode(handle).precision;
  }

  @Implementation
  protected static void nativeSetOutputGeometryPrecision(long handle, double precision) {
    mode(handle).precision = precision;
  }
}
