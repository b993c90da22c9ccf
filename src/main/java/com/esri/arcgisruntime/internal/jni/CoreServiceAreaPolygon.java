package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Read-only wrapper for one native service area polygon, with its geometry and its cutoff range.
 */
public class CoreServiceAreaPolygon {
  private static native double nativeGetFromImpedanceCutoff(long pointer);
  private static native long nativeGetGeometry(long pointer);
  private static native double nativeGetToImpedanceCutoff(long pointer);
  protected static native void nativeDestroy(long pointer);

  protected long a;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Creates a representation of (or wrapper for) an internal JNI object based on a given pointer.
   */
  public static CoreServiceAreaPolygon a(long pointer) {
    // Null for a zero pointer; otherwise the wrapper owns the handle.
    CoreServiceAreaPolygon objectInstance = null;
    if (pointer != 0) {
      objectInstance = new CoreServiceAreaPolygon();
      if (objectInstance.a != 0) {
        nativeDestroy(objectInstance.a);
      }
      objectInstance.a = pointer;
    }
    return objectInstance;
  }

  protected CoreServiceAreaPolygon() {
  }

  /**
   * Gets a pointer to the internal JNI object.
   */
  public long a() {
    return a;
  }

  /**
   * Lower impedance cutoff of this polygon; d() gives the upper one.
   */
  public double b() {
    double result = nativeGetFromImpedanceCutoff(a());
    return result;
  }

  /**
   * A zero geometry handle maps to null through CorePolygon.a.
   */
  public CorePolygon c() {
    long result = nativeGetGeometry(a());
    return CorePolygon.fromHandle(result);
  }

  public double d() {
    double result = nativeGetToImpedanceCutoff(a());
    return result;
  }

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      e();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreServiceAreaPolygon.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Disposes and cleans up any resources held by this object.
   */
  private void e() {
    // compareAndSet ensures nativeDestroy runs at most once per handle.
    if (mDisposed.compareAndSet(false, true)) {
      if (a() != 0) {
        nativeDestroy(a());
      }
      a = 0;
    }
  }
}
