package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Read-only wrapper for one native service area polyline, with its end network locations and
 * cumulative costs.
 */
public class CoreServiceAreaPolyline {
  private static native long nativeGetFromNetworkLocation(long pointer);
  private static native long nativeGetGeometry(long pointer);
  private static native long nativeGetToNetworkLocation(long pointer);
  private static native double nativeGetFromCumulativeCost(long pointer, String attributeName);
  private static native double nativeGetToCumulativeCost(long pointer, String attributeName);
  protected static native void nativeDestroy(long pointer);

  protected long a;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Creates a representation of (or wrapper for) an internal JNI object based on a given pointer.
   */
  public static CoreServiceAreaPolyline fromPointer(long pointer) {
    // Null for a zero pointer; otherwise the wrapper takes ownership of the handle.
    CoreServiceAreaPolyline objectInstance = null;
    if (pointer != 0) {
      objectInstance = new CoreServiceAreaPolyline();
      if (objectInstance.a != 0) {
        nativeDestroy(objectInstance.a);
      }
      objectInstance.a = pointer;
    }
    return objectInstance;
  }

  protected CoreServiceAreaPolyline() {
  }

  /**
   * Gets a pointer to the internal JNI object.
   */
  public long getPointer() {
    return a;
  }

  public CoreNetworkLocation getFromNetworkLocation() {
    long result = nativeGetFromNetworkLocation(getPointer());
    return CoreNetworkLocation.fromPointer(result);
  }

  /**
   * The geometry handle is wrapped through fd.a.
   */
  public MultipartHandle getGeometry() {
    long result = nativeGetGeometry(getPointer());
    return MultipartHandle.fromPointer(result);
  }

  public CoreNetworkLocation getToNetworkLocation() {
    long result = nativeGetToNetworkLocation(getPointer());
    return CoreNetworkLocation.fromPointer(result);
  }

  /**
   * Cumulative cost at the start of the line for the named attribute; getToCumulativeCost gives the
   * cost at its end.
   */
  public double getFromCumulativeCost(String attributeName) {
    double result = nativeGetFromCumulativeCost(getPointer(), attributeName);
    return result;
  }

  public double getToCumulativeCost(String attributeName) {
    double result = nativeGetToCumulativeCost(getPointer(), attributeName);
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
      System.err.println("Error - exception thrown in finalizer of CoreServiceAreaPolyline.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Disposes and cleans up any resources held by this object.
   */
  private void dispose() {
    // Only the first caller destroys the handle, so finalization cannot free it twice.
    if (mDisposed.compareAndSet(false, true)) {
      if (getPointer() != 0) {
        nativeDestroy(getPointer());
      }
      a = 0;
    }
  }
}
