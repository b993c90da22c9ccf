/*
 * Wraps a native result of projecting a scene location to the screen and reads the screen point
 * and visibility from the native object on each call. fromHandle gives null for a 0 handle. The
 * finalizer calls dispose, which destroys the handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper owning a native location-to-screen result: the screen point and whether the location is visible.
 */
public class CoreLocationToScreenResult {

  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  protected CoreLocationToScreenResult() {
  }

  public static CoreLocationToScreenResult fromHandle(long nativeHandle) {
    CoreLocationToScreenResult result = null;
    if (nativeHandle != 0) {
      result = new CoreLocationToScreenResult();
      result.handle = nativeHandle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  public double[] getScreenPoint() {
    return nativeGetScreenPoint(getHandle());
  }

  public SceneLocationVisibility getVisibility() {
    // The native int is turned into the enum by SceneLocationVisibility.fromValue.
    return SceneLocationVisibility.fromValue(nativeGetVisibility(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      // The exception is printed rather than rethrown, so super.finalize in the finally block
      // still runs.
      System.err.println("Error - exception thrown in finalizer of CoreLocationToScreenResult.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first dispose call passes compareAndSet. Zeroing the handle afterwards leaves
    // getHandle returning 0 once the native object is freed.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native double[] nativeGetScreenPoint(long handle);
  private static native int nativeGetVisibility(long handle);

}
