// Engine stand-in (not the real native map engine): linear units (made from their id, or a spatial
// reference's own: meters for a projected one) answer their id and convert lengths by their size
// in meters; angular units (made from their id) answer their id and convert angles to radians.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreAngularUnit;
import com.esri.arcgisruntime.internal.jni.CoreLinearUnit;
import com.esri.arcgisruntime.internal.jni.CoreUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class ShadowUnits {

  private ShadowUnits() {
  }

  /** A linear unit: its id (LinearUnitId2) and its size in meters. */
  static final class Linear {
    final int id;
    final double meters;

    Linear(int id) {
      this.id = id;
      this.meters = id == 1025 ? 0.001 : id == 1033 ? 0.01 : id == 9002 ? 0.3048 : id == 9030 ? 1852
          : id == 9036 ? 1000 : id == 9093 ? 1609.344 : id == 9096 ? 0.9144 : id == 109008 ? 0.0254 : 1;
    }
  }

  /** An angular unit: its id (CoreAngularUnitId) and its size in radians. */
  static final class Angular {
    final int id;
    final double radians;

    Angular(int id) {
      this.id = id;
      this.radians = id == 9102 ? Math.PI / 180 : id == 9103 ? Math.PI / 10800 : id == 9104 ? Math.PI / 648000
          : id == 9105 ? Math.PI / 200 : 1;
    }
  }

  static long linear(int id) {
    return Handles.put(new Linear(id));
  }

  private static Linear unit(long handle) {
    return Handles.get(handle);
  }

  @Implements(CoreUnit.class)
  public static class Unit {

    @Implementation
    protected static int nativeGetObjectType(long handle) {
      return Handles.get(handle) instanceof Angular ? 1 : 0; // ANGULARUNIT, LINEARUNIT
    }

    @Implementation
    protected static int nativeGetUnitId(long handle) {
      Object unit = Handles.get(handle);
      return unit instanceof Angular ? ((Angular) unit).id : ((Linear) unit).id;
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
      Handles.remove(handle);
    }
  }

  @Implements(CoreLinearUnit.class)
  public static class LinearUnit {

    @Implementation
    protected static long nativeCreate(int unitId) {
      return linear(unitId);
    }

    @Implementation
    protected static double nativeToMeters(long handle, double value) {
      return value * unit(handle).meters;
    }

    @Implementation
    protected static double nativeFromMeters(long handle, double meters) {
      return meters / unit(handle).meters;
    }

    @Implementation
    protected static double nativeConvertFrom(long handle, long other, double value) {
      return value * unit(other).meters / unit(handle).meters;
    }

    @Implementation
    protected static double nativeConvertTo(long handle, long other, double value) {
      return value * unit(handle).meters / unit(other).meters;
    }
  }

  @Implements(CoreAngularUnit.class)
  public static class AngularUnit {

    @Implementation
    protected static long nativeCreate(int unitId) {
      return Handles.put(new Angular(unitId));
    }

    @Implementation
    protected static double nativeToRadians(long handle, double value) {
      return value * Handles.<Angular>get(handle).radians;
    }
  }
}
