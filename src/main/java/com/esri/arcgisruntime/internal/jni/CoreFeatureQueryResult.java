/*
 * Wraps a native feature query result and exposes its fields, geometry type, transfer-limit flag,
 * spatial reference and an iterator. Each accessor passes the handle to a static native method and
 * wraps any returned handle. The instance owns its handle, which finalize frees once through an
 * atomic guard.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureQueryResult {

  protected long handle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    // Runs the runtime initialization before any native method of this class can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected CoreFeatureQueryResult() {
    super();
  }

  /**
   * Returns null for handle 0; otherwise the new wrapper takes over the given handle.
   */
  public static CoreFeatureQueryResult fromHandle(long handle) {

    CoreFeatureQueryResult object = null;

    if (handle != 0) {
      object = new CoreFeatureQueryResult();

      if (object.handle != 0L) {

        CoreFeatureQueryResult.nativeDestroy(object.handle);
      }

      object.handle = handle;
    }

    return object;
  }

  /*
   * Core object methods:
   */

  public long getHandle() {
    return handle;
  }

  public CoreArray getFields() {
    return CoreArray.fromHandle(nativeGetFields(this.getHandle()));
  }

  public GeometryType2 getGeometryType() {
    return GeometryType2.fromValue(nativeGetGeometryType(this.getHandle()));
  }

  public boolean isTransferLimitExceeded() {
    return nativeGetIsTransferLimitExceeded(this.getHandle());
  }

  public CoreSpatialReference getSpatialReference() {
    return CoreSpatialReference.fromHandle(nativeGetSpatialReference(this.getHandle()));
  }

  public CoreIterator iterator() {
    return CoreIterator.fromHandle(nativeIterator(this.getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      releaseHandle();
    } catch(Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFeatureQueryResult.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /*
   * Internal methods:
   */

  private void releaseHandle() {

    // compareAndSet makes the release happen once even if reached again.
    if (mDisposed.compareAndSet(false, true)) {

      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      // Zeroing the handle makes later getHandle() calls return 0 after release.
      handle = 0;
    }
  }

  private static native long nativeGetFields(long nativeHandle);

  private static native int nativeGetGeometryType(long nativeHandle);

  private static native boolean nativeGetIsTransferLimitExceeded(long nativeHandle);

  private static native long nativeGetSpatialReference(long nativeHandle);

  private static native long nativeIterator(long nativeHandle);

  protected static native void nativeDestroy(long objectHandle);

}
