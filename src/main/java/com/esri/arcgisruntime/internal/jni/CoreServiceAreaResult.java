/*
 * Exposes the outcome of a native service-area solve held under the handle in field a. Each getter
 * queries native code and wraps the returned handle as a CoreArray: the facilities, messages and
 * three barrier kinds, plus polygons and polylines per facility index. There are no setters,
 * instances come only from fromPointer, and the handle is destroyed once through dispose() from
 * finalize().
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceAreaResult {
  private static native long nativeGetFacilities(long pointer);
  private static native long nativeGetMessages(long pointer);
  private static native long nativeGetPointBarriers(long pointer);
  private static native long nativeGetPolygonBarriers(long pointer);
  private static native long nativeGetPolylineBarriers(long pointer);
  private static native long nativeGetResultPolygons(long pointer, int index);
  private static native long nativeGetResultPolylines(long pointer, int index);
  protected static native void nativeDestroy(long pointer);

  protected long a;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Creates a representation of (or wrapper for) an internal JNI object based on a given pointer.
   */
  public static CoreServiceAreaResult fromPointer(long pointer) {
    CoreServiceAreaResult objectInstance = null;
    // A 0 pointer yields null rather than a wrapper around no object.
    if (pointer != 0) {
      objectInstance = new CoreServiceAreaResult();
      if (objectInstance.a != 0) {
        nativeDestroy(objectInstance.a);
      }
      objectInstance.a = pointer;
    }
    return objectInstance;
  }

  protected CoreServiceAreaResult() {
  }

  /**
   * Gets a pointer to the internal JNI object.
   */
  public long getPointer() {
    return a;
  }

  public CoreArray getFacilities() {
    long result = nativeGetFacilities(getPointer());
    return CoreArray.fromHandle(result);
  }

  public CoreArray getMessages() {
    long result = nativeGetMessages(getPointer());
    return CoreArray.fromHandle(result);
  }

  public CoreArray getPointBarriers() {
    long result = nativeGetPointBarriers(getPointer());
    return CoreArray.fromHandle(result);
  }

  public CoreArray getPolygonBarriers() {
    long result = nativeGetPolygonBarriers(getPointer());
    return CoreArray.fromHandle(result);
  }

  public CoreArray getPolylineBarriers() {
    long result = nativeGetPolylineBarriers(getPointer());
    return CoreArray.fromHandle(result);
  }

  /**
   * facilityIndex goes to native code with no range check in Java; getResultPolylines takes an
   * index in the same way.
   */
  public CoreArray getResultPolygons(int facilityIndex) {
    long result = nativeGetResultPolygons(getPointer(), facilityIndex);
    return CoreArray.fromHandle(result);
  }

  public CoreArray getResultPolylines(int facilityIndex) {
    long result = nativeGetResultPolylines(getPointer(), facilityIndex);
    return CoreArray.fromHandle(result);
  }

  static {
    // Runs once at class initialization, before any native method of this class can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreServiceAreaResult.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Disposes and cleans up any resources held by this object.
   */
  private void dispose() {
    // Only the first dispose() call destroys the handle; a is then zeroed so getPointer() returns
    // 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getPointer() != 0) {
        nativeDestroy(getPointer());
      }
      a = 0;
    }
  }
}
