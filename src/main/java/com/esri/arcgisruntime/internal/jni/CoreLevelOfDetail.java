/*
 * Creates a native level of detail from a level number, resolution and scale, or adopts an
 * existing handle, and reads those three values back from the native side on each call. The
 * wrapper destroys the handle once, from the finalizer, however it was obtained.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper owning one native level of detail of a tiling scheme.
 */
public class CoreLevelOfDetail {

  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  protected CoreLevelOfDetail() {
  }

  public CoreLevelOfDetail(int level, double resolution, double scale) {
    // No range checks happen here; the values go straight to nativeCreate.
    handle = nativeCreate(level, resolution, scale);
  }

  /**
   * A zero handle gives null; a nonzero one is adopted, so this wrapper will later destroy it.
   */
  public static CoreLevelOfDetail fromHandle(long nativeHandle) {
    CoreLevelOfDetail result = null;
    if (nativeHandle != 0) {
      result = new CoreLevelOfDetail();
      result.handle = nativeHandle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  public int getLevel() {
    return nativeGetLevel(getHandle());
  }

  public double getResolution() {
    return nativeGetResolution(getHandle());
  }

  public double getScale() {
    return nativeGetScale(getHandle());
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreLevelOfDetail.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Skips nativeDestroy for a zero handle and on any call after the first.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeCreate(int level, double resolution, double scale);
  private static native int nativeGetLevel(long handle);
  private static native double nativeGetResolution(long handle);
  private static native double nativeGetScale(long handle);

}
