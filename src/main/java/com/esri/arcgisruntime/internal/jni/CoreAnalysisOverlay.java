/*
 * Wraps a native analysis overlay through the long handle: the public constructor creates a new
 * native object, while wrap adopts a handle that already exists. Visibility, the list of analyses
 * and an instance id are read through static native calls, and the id is cached after the first
 * call. When the object is finalized, dispose destroys the native object once and zeroes the
 * handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreAnalysisOverlay implements HasInstanceId {
  private volatile Long mInstanceId;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Creates a CoreAnalysisOverlay instance.
   */
  public CoreAnalysisOverlay() {
    handle = nativeCreate();
  }

  /**
   * Returns null for handle 0. Otherwise the no-argument constructor has already created a native
   * overlay, which is destroyed at once so that the wrapper owns only the handle passed in.
   */
  public static CoreAnalysisOverlay wrap(long handle) {
    CoreAnalysisOverlay wrappedObject = null;
    if (handle != 0) {
      wrappedObject = new CoreAnalysisOverlay();
      if (wrappedObject.handle != 0) {
        nativeDestroy(wrappedObject.handle);
      }
      wrappedObject.handle = handle;
    }
    return wrappedObject;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreAnalysisOverlay.\n"
          + e.getMessage());
      e.printStackTrace();
    }finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // With the handle set to zero, later calls pass 0 to native code rather than the destroyed
      // handle.
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  public long getHandle() {
    return handle;
  }

  /**
   * Gets all the Analysis objects in this overlay.
   */
  public CoreVector getAnalyses() {
    return CoreVector.fromHandle(nativeGetAnalyses(getHandle()));
  }

  /**
   * Get the instance id of this object
   */
  @Override
  public Long getInstanceId() {
    // The first call fetches the id from native code and stores it in the volatile field. Later
    // calls return the stored value without reading the handle again.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  /**
   * Gets if this overlay is currently visible or not.
   */
  public boolean getIsVisible() {
    return nativeGetIsVisible(getHandle());
  }

  /**
   * Sets if this overlay is currently visible or not.
   */
  public void setIsVisible(boolean value) {
    nativeSetIsVisible(getHandle(), value);
  }

  private static native long nativeCreate();

  private static native long nativeGetAnalyses(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native boolean nativeGetIsVisible(long handle);

  private static native void nativeSetIsVisible(long handle, boolean value);

}
