/*
 * Wraps native feature-service capability flags for create, delete, editing, query, sync and
 * update. Each query forwards the stored handle to its own native boolean getter, with nothing
 * cached on the Java side. The wrapper owns the handle: fromHandle adopts it, and finalize
 * destroys it once through an atomic guard.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureServiceCapabilities {

  protected long handle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    // Ensures the runtime environment is initialized before any native call from this class.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected CoreFeatureServiceCapabilities() {
    super();
  }

  /**
   * Returns null for a 0 handle, so callers must check the result before using it.
   */
  public static CoreFeatureServiceCapabilities fromHandle(long handle) {

    CoreFeatureServiceCapabilities object = null;

    if (handle != 0) {
      object = new CoreFeatureServiceCapabilities();

      if (object.handle != 0L) {

        CoreFeatureServiceCapabilities.nativeDestroy(object.handle);
      }

      object.handle = handle;
    }

    return object;
  }

  /*
   * Core object methods:
   */

  public long getHandle() {
    return handle;
  }

  public boolean supportsCreate() {
    return nativeGetSupportsCreate(this.getHandle());
  }

  public boolean supportsDelete() {
    return nativeGetSupportsDelete(this.getHandle());
  }

  /**
   * Reports the service's editing flag on its own; it is read from native code, not derived here
   * from the create, update or delete flags.
   */
  public boolean supportsEditing() {
    return nativeGetSupportsEditing(this.getHandle());
  }

  public boolean supportsQuery() {
    return nativeGetSupportsQuery(this.getHandle());
  }

  public boolean supportsSync() {
    return nativeGetSupportsSync(this.getHandle());
  }

  public boolean supportsUpdate() {
    return nativeGetSupportsUpdate(this.getHandle());
  }

  /**
   * Errors raised while releasing are printed instead of thrown, and super.finalize still runs.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      releaseHandle();
    } catch(Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFeatureServiceCapabilities.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /*
   * Internal methods:
   */

  private void releaseHandle() {
    // The atomic flag allows the native destroy only on the first release attempt.
    if (mDisposed.compareAndSet(false, true)) {

      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      // Resetting to 0 leaves getHandle() returning 0 after release.
      handle = 0;
    }
  }

  private static native boolean nativeGetSupportsCreate(long nativeHandle);

  private static native boolean nativeGetSupportsDelete(long nativeHandle);

  private static native boolean nativeGetSupportsEditing(long nativeHandle);

  private static native boolean nativeGetSupportsQuery(long nativeHandle);

  private static native boolean nativeGetSupportsSync(long nativeHandle);

  private static native boolean nativeGetSupportsUpdate(long nativeHandle);

  protected static native void nativeDestroy(long objectHandle);

}
