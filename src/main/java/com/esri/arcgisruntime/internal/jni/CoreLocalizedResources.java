/*
 * Wraps a native localized resources object by its handle and frees it at most once, from the
 * finalizer. Both the constructor and fromHandle leave the wrapper owning its handle. dispose is
 * guarded by mDisposed, destroys the handle and zeroes the field.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper owning the native localized resources that network analysis tasks use for their texts.
 */
public class CoreLocalizedResources {

  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    // Runs before any native method of this class, so the runtime's native library is set up
    // first.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  public CoreLocalizedResources() {
    handle = nativeCreate();
  }

  public static CoreLocalizedResources fromHandle(long nativeHandle) {
    CoreLocalizedResources result = null;
    // Zero handles map to null.
    if (nativeHandle != 0) {
      result = new CoreLocalizedResources();
      // The constructor has already made a native object of its own, so it is destroyed here
      // before the adopted handle replaces it and would otherwise be left unowned.
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = nativeHandle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreLocalizedResources.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeCreate();

}
