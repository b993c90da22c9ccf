/*
 * Wraps a native navigation resources object by its handle and frees it at most once, from the
 * finalizer. The public constructor creates a new native object. fromHandle adopts an existing
 * handle through the private constructor without creating one. Either way the wrapper owns the
 * handle and dispose destroys it.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper owning the native navigation resources a route tracker reads its voice guidance texts from.
 */
public class CoreNavigationResources {

  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  public CoreNavigationResources() {
    handle = nativeCreate();
  }

  private CoreNavigationResources(long nativeHandle) {
    // Adopts the handle without calling nativeCreate, so no extra native object is made.
    handle = nativeHandle;
  }

  public static CoreNavigationResources fromHandle(long nativeHandle) {
    CoreNavigationResources result = null;
    // Zero handles map to null.
    if (nativeHandle != 0) {
      result = new CoreNavigationResources(nativeHandle);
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
      System.err.println("Error - exception thrown in finalizer of CoreNavigationResources.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first call passes compareAndSet, so the handle is destroyed at most once.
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
