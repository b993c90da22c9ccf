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
  public static CoreServiceAreaPolygon fromPointer(long pointer) {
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
  public long getPointer() {
    return a;
  }

  /**
   * Lower impedance cutoff of this polygon; getToImpedanceCutoff() gives the upper one.
   */
  public double getFromImpedanceCutoff() {
    double result = nativeGetFromImpedanceCutoff(getPointer());
    return result;
  }

  /**
   * A zero geometry handle maps to null through CorePolygon.a.
   */
  public CorePolygon getGeometry() {
    long result = nativeGetGeometry(getPointer());
    return CorePolygon.fromHandle(result);
  }

  public double getToImpedanceCutoff() {
    double result = nativeGetToImpedanceCutoff(getPointer());
    return result;
  }

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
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
  private void dispose() {
    // compareAndSet ensures nativeDestroy runs at most once per handle.
    if (mDisposed.compareAndSet(false, true)) {
      if (getPointer() != 0) {
        nativeDestroy(getPointer());
      }
      a = 0;
    }
  }
}
