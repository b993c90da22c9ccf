/*
 * Wraps native parameters for a geodatabase sync: a sync direction, a list of per-layer options
 * returned as a CoreVector, and a rollback-on-failure flag. Accessors pass the handle to static
 * native methods, and the direction crosses to and from native code as an int. An instance comes
 * from the public constructor, which makes a new native object, or from fromNativeHandle, which
 * adopts an existing one. The finalizer's dispose destroys the native object once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSyncGeodatabaseParameters {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long nativeHandle;

  /**
   * Returns null for a handle of 0; otherwise the new wrapper takes ownership of the given handle.
   */
  public static CoreSyncGeodatabaseParameters fromNativeHandle(long nativeHandle) {
    CoreSyncGeodatabaseParameters result = null;
    if (nativeHandle != 0L) {
      // The public constructor calls nativeCreate, so result briefly owns a native object of its
      // own.
      result = new CoreSyncGeodatabaseParameters();
      // release the object made by the constructor before taking over the given handle
      if (result.nativeHandle != 0L) {
        nativeDestroy(result.nativeHandle);
      }

      result.nativeHandle = nativeHandle;
    }

    return result;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CoreSyncGeodatabaseParameters() {
    // Each instance built this way owns a freshly created native object.
    nativeHandle = nativeCreate();
  }

  public long getNativeHandle() {
    return this.nativeHandle;
  }

  public hz getGeodatabaseSyncDirection() {
    int ret = nativeGetGeodatabaseSyncDirection(getNativeHandle());
    return hz.a(ret);
  }

  public void setGeodatabaseSyncDirection(hz value) {
    // A null value throws NullPointerException here, before any native call is made.
    nativeSetGeodatabaseSyncDirection(getNativeHandle(), value.a());
  }

  public CoreVector getLayerOptions() {
    // Each call wraps the native layer options handle in a new CoreVector.
    long ret = nativeGetLayerOptions(getNativeHandle());
    return CoreVector.fromHandle(ret);
  }

  public boolean getRollbackOnFailure() {
    boolean ret = nativeGetRollbackOnFailure(getNativeHandle());
    return ret;
  }

  public void setRollbackOnFailure(boolean value) {
    // The flag is stored only natively.
    nativeSetRollbackOnFailure(getNativeHandle(), value);
  }

  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreSyncGeodatabaseParameters.\n"
          + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // The atomic flag makes dispose idempotent, and the handle is zeroed afterwards.
    if (mDisposed.compareAndSet(false, true)) {
      if (getNativeHandle() != 0L) {
        nativeDestroy(getNativeHandle());
      }
      nativeHandle = 0L;
    }
  }

  protected static native void nativeDestroy(long nativeHandle);

  private static native long nativeCreate();

  private static native int nativeGetGeodatabaseSyncDirection(long nativeHandle);

  private static native void nativeSetGeodatabaseSyncDirection(long nativeHandle, int value);

  private static native long nativeGetLayerOptions(long nativeHandle);

  private static native boolean nativeGetRollbackOnFailure(long nativeHandle);

  private static native void nativeSetRollbackOnFailure(long nativeHandle, boolean value);
}
