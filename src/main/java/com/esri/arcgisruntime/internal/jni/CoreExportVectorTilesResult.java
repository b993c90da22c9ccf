/*
 * Wraps a native export-vector-tiles result handle and hands out its vector tile cache and item
 * resource cache as wrapper objects; finalization destroys the native result once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExportVectorTilesResult {

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Handle 0 maps to null; the protected constructor creates no native object, so the destroy
   * check finds 0 and the given handle is simply adopted.
   */
  public static CoreExportVectorTilesResult fromHandle(long handle) {

    CoreExportVectorTilesResult f;

    if (0 != handle) {
      f = new CoreExportVectorTilesResult();
      if (0 != f.handle) {
        nativeDestroy(f.handle);
      }
      f.handle = handle;
    } else {
      f = null;
    }

    return f;
  }

  protected CoreExportVectorTilesResult() {

  }

  public long getHandle() {
    return handle;
  }

  public CoreItemResourceCache getItemResourceCache() {
    // Each call asks native code again and wraps the returned handle through
    // CoreItemResourceCache.fromHandle.
    return CoreItemResourceCache.fromHandle(nativeGetItemResourceCache(this.getHandle()));
  }

  public CoreVectorTileCache getVectorTileCache() {
    return CoreVectorTileCache.fromHandle(nativeGetVectorTileCache(this.getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreExportVectorTilesResult.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first dispose call reach nativeDestroy, even when several
    // threads race.
    if (mDisposed.compareAndSet(false, true)) {
      if (this.getHandle() != 0) {
        // Perform a force destroy, since the owner is being disposed
        nativeDestroy(this.getHandle());
      }
      // Set the handle to 0 to avoid attempting to dispose again
      this.handle = 0;
    }

  }

  private static native long nativeGetVectorTileCache(long nativeHandle);

  private static native long nativeGetItemResourceCache(long nativeHandle);

  protected static native void nativeDestroy(long nativeHandle);

}
