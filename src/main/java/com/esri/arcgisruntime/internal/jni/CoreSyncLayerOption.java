/*
 * Wraps a native per-layer sync option that holds a layer id and a sync direction. Three
 * constructors create it with defaults, with an id alone, or with an id and a direction. duplicate
 * asks native code for a clone and adopts it through fromNativeHandle, so the copy owns its own
 * native object and is disposed independently; clone returns the same copy. Getters and setters
 * pass the handle to native calls, with the direction sent as an int. The finalizer's dispose
 * destroys the native object once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSyncLayerOption {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long nativeHandle;

  public CoreSyncLayerOption duplicate() {
    // If the native clone returns 0, fromNativeHandle yields null, so both duplicate and clone can
    // return null.
    long handle = nativeClone(getNativeHandle());
    return fromNativeHandle(handle);
  }

  /**
   * Overrides Object.clone without calling super.clone, so no Cloneable check applies.
   */
  public Object clone() {
    return duplicate();
  }

  public CoreSyncLayerOption() {
    nativeHandle = nativeCreate();
  }

  public CoreSyncLayerOption(long layerId) {
    // The layer id is passed to native code unchanged.
    nativeHandle = nativeCreateWithLayerId(layerId);
  }

  public CoreSyncLayerOption(long layerId, hz direction) {
    // A null direction throws NullPointerException before any native object is created.
    nativeHandle = nativeCreateWithLayerIdSyncDirection(layerId, direction.a());
  }

  public static CoreSyncLayerOption fromNativeHandle(long nativeHandle) {
    CoreSyncLayerOption result = null;
    if (nativeHandle != 0L) {
      result = new CoreSyncLayerOption();
      // release the object made by the constructor before taking over the given handle
      if (result.nativeHandle != 0L) {
        nativeDestroy(result.nativeHandle);
      }

      // From here this wrapper owns the adopted handle, for example one returned by nativeClone.
      result.nativeHandle = nativeHandle;
    }

    return result;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public long getNativeHandle() {
    return this.nativeHandle;
  }

  public long getLayerId() {
    // Read directly from native code each time; nothing is cached in Java.
    long ret = nativeGetLayerId(getNativeHandle());
    return ret;
  }

  public void setLayerId(long value) {
    nativeSetLayerId(getNativeHandle(), value);
  }

  public hz getSyncDirection() {
    int ret = nativeGetSyncDirection(getNativeHandle());
    return hz.a(ret);
  }

  public void setSyncDirection(hz value) {
    // A null value throws NullPointerException before the native setter is reached.
    nativeSetSyncDirection(getNativeHandle(), value.a());
  }

  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreSyncLayerOption.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first call destroys the native object, and the handle then reads as 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getNativeHandle() != 0L) {
        nativeDestroy(getNativeHandle());
      }
      nativeHandle = 0L;
    }
  }

  private static native long nativeClone(long nativeHandle);

  protected static native void nativeDestroy(long nativeHandle);

  private static native long nativeCreate();

  private static native long nativeCreateWithLayerId(long layerId);

  private static native long nativeCreateWithLayerIdSyncDirection(long layerId, int syncDirection);

  private static native long nativeGetLayerId(long nativeHandle);

  private static native void nativeSetLayerId(long nativeHandle, long value);

  private static native int nativeGetSyncDirection(long nativeHandle);

  private static native void nativeSetSyncDirection(long nativeHandle, int value);

}
