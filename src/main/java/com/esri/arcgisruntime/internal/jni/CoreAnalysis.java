/*
 * Wraps a native analysis object held by the long handle and exposes its visibility flag through
 * static native calls. The constructor is protected and empty, so the handle is assigned by
 * subclasses or other code in the package. When the object is finalized, dispose destroys the
 * native object at most once and zeroes the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreAnalysis {
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected CoreAnalysis() {

  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreAnalysis.\n"
          + e.getMessage());
      e.printStackTrace();
    }finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first caller through, so nativeDestroy is never run twice for
    // one handle, even if dispose is reached from more than one thread.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  public long getHandle() {
    return handle;
  }

  /**
   * Gets if this analysis is currently visible or not.
   */
  public boolean getIsVisible() {
    return nativeGetIsVisible(getHandle());
  }

  /**
   * Sets if this analysis is currently visible or not.
   */
  public void setIsVisible(boolean value) {
    nativeSetIsVisible(getHandle(), value);
  }

  private static native boolean nativeGetIsVisible(long handle);

  private static native void nativeSetIsVisible(long handle, boolean value);

}
