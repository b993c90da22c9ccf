package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 *  Provides access to the results returned from a geoprocessing job.
 */
public class CoreGeoprocessingResult {

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * A zero handle gives null. The protected constructor allocates nothing, so the nonzero check
   * below only guards against a subclass that does.
   */
  public static CoreGeoprocessingResult fromPointer(long handle) {
    CoreGeoprocessingResult result = null;
    if (handle != 0) {
      result = new CoreGeoprocessingResult();
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = handle;
    }
    return result;
  }

  protected long handle;
  protected CoreGeoprocessingResult() { /* must use fromPointer to instantiate from native code */ }

  public long getHandle() {
    return handle;
  }

  /**
   *  Returns the map image layer of this result.
   */
  public CoreArcGISMapImageLayer getMapImageLayer() {
    return CoreArcGISMapImageLayer.wrapHandle(nativeGetMapImageLayer(getHandle()));
  }

  /**
   *  Returns output paramaters that contain the results of the task.
   */
  public CoreDictionary getOutputs() {
    // The returned dictionary wraps a handle obtained from native code on every call.
    return CoreDictionary.fromHandle(nativeGetOutputs(getHandle()));
  }

  /**
   * Native memory is released only here, when the object is collected; this class exposes no
   * public dispose.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingResult.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      // super.finalize runs even when dispose throws, and the error is only logged so finalization
      // never fails.
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet makes destruction happen at most once, even if dispose is reached
    // concurrently.
    if (mDisposed.compareAndSet(false, true)) {
      if(getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle makes later native calls receive 0 instead of a freed pointer.
      handle = 0;
    }
  }

  // native method declarations

  protected static native void nativeDestroy(long nativeHandle);

  private static native long nativeGetMapImageLayer(long nativeHandle);

  private static native long nativeGetOutputs(long nativeHandle);
}
