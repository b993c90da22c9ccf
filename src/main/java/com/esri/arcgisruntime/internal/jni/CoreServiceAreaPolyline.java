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
  public static CoreServiceAreaPolyline a(long pointer) {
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
  public long a() {
    return a;
  }

  public CoreNetworkLocation b() {
    long result = nativeGetFromNetworkLocation(a());
    return CoreNetworkLocation.fromPointer(result);
  }

  /**
   * The geometry handle is wrapped through fd.a.
   */
  public MultipartHandle c() {
    long result = nativeGetGeometry(a());
    return MultipartHandle.fromPointer(result);
  }

  public CoreNetworkLocation d() {
    long result = nativeGetToNetworkLocation(a());
    return CoreNetworkLocation.fromPointer(result);
  }

  /**
   * Cumulative cost at the start of the line for the named attribute; b gives the cost at its end.
   */
  public double a(String attributeName) {
    double result = nativeGetFromCumulativeCost(a(), attributeName);
    return result;
  }

  public double b(String attributeName) {
    double result = nativeGetToCumulativeCost(a(), attributeName);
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
      System.err.println("Error - exception thrown in finalizer of CoreServiceAreaPolyline.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Disposes and cleans up any resources held by this object.
   */
  private void e() {
    // Only the first caller destroys the handle, so finalization cannot free it twice.
    if (mDisposed.compareAndSet(false, true)) {
      if (a() != 0) {
        nativeDestroy(a());
      }
      a = 0;
    }
  }
}
