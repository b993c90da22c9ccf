/*
 * Holds a native export-vector-tiles parameter set behind a long handle and exposes its area of
 * interest and max level through static native getters and setters. Wrappers come either from the
 * public constructor, which creates a fresh native object, or from fromHandle, which adopts an
 * existing handle. copy clones the native object and adopts the clone the same way. Finalization
 * destroys the native object once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExportVectorTilesParameters implements com.esri.arcgisruntime.internal.jni.HasInstanceId {

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long handle;

  /**
   * Volatile cache of the native instance id; it stays null until getInstanceId first asks native
   * code.
   */
  private volatile Long mInstanceId;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  public static CoreExportVectorTilesParameters fromHandle(long handle) {

    CoreExportVectorTilesParameters f;

    if (0 != handle) {
      f = new CoreExportVectorTilesParameters();
      // The constructor calls nativeCreate, so when that returned nonzero the fresh object is
      // destroyed here. For example, fromHandle(h) ends with the wrapper owning only h, not h plus
      // an unused new object.
      if (0 != f.handle) {
        nativeDestroy(f.handle);
      }
      f.handle = handle;
    } else {
      f = null;
    }

    return f;
  }

  public CoreExportVectorTilesParameters() {
    // Creates a new native instance
    this.handle = nativeCreate();
  }

  public long getHandle() {
    return handle;
  }

  public CoreGeometry getAreaOfInterest() {
    return CoreGeometry.fromHandle(nativeGetAreaOfInterest(this.getHandle()));
  }

  public void setAreaOfInterest(CoreGeometry geometry) {
    // A null geometry is sent to native code as handle 0.
    nativeSetAreaOfInterest(this.getHandle(), (geometry != null ? geometry.getHandle() : 0));
  }

  @Override
  public Long getInstanceId() {
    // Fetched on the first call and cached; later calls return the same Long without a native
    // call.
    if (mInstanceId == null){
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  public int getMaxLevel() {
    return nativeGetMaxLevel(this.getHandle());
  }

  public void setMaxLevel(int maxLevel) {
    nativeSetMaxLevel(this.getHandle(), maxLevel);
  }

  @Override
  public Object clone() {
    // Delegates to copy, so the clone is a separate native object rather than a field copy of this
    // wrapper sharing the same handle.
    return this.copy();
  }

  public CoreExportVectorTilesParameters copy() {
    return CoreExportVectorTilesParameters.fromHandle(nativeClone(this.getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreExportVectorTilesParameters.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (this.getHandle() != 0) {
        // Perform a force destroy, since the owner is being disposed
        nativeDestroy(this.getHandle());
      }
      // Set the handle to 0 to avoid attempting to dispose again
      this.handle = 0;
    }

  }

  protected static native void nativeDestroy(long nativeHandle);

  private static native long nativeGetAreaOfInterest(long nativeHandle);

  private static native void nativeSetAreaOfInterest(long nativeHandle, long newValueHandle);

  private static native int nativeGetMaxLevel(long nativeHandle);

  private static native void nativeSetMaxLevel(long nativeHandle, int newValue);

  private static native long nativeGetInstanceId(long nativeHandle);

  private static native long nativeCreate();

  private static native long nativeClone(long nativeHandle);

}
