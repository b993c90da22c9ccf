package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreEditorTrackingInfo {

  static {
    // Loads and initializes the native runtime before any native method of this class runs.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Handle to the native object.
   */
  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected CoreEditorTrackingInfo() {
  }

  public static CoreEditorTrackingInfo wrapHandle(long handle) {
    CoreEditorTrackingInfo result = null;
    // Zero maps to null; otherwise the new wrapper owns the handle and destroys it when finalized.
    if (handle != 0) {
      result = new CoreEditorTrackingInfo();
      // Always zero on a new instance, so nothing is destroyed here.
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = handle;
    }
    return result;
  }

  /**
   * Gets the native handle.
   */
  public long getHandle() {
    return handle;
  }

  /**
   * Returns true if an anonymous user is allowed to delete features, false otherwise.
   */
  public boolean isAllowAnonymousToDelete() {
    // Each getter reads the native object live; nothing is cached on the Java side.
    return nativeGetAllowAnonymousToDelete(getHandle());
  }

  /**
   * Returns true if an anonymous user is allowed to update features, false otherwise.
   */
  public boolean isAllowAnonymousToUpdate() {
    return nativeGetAllowAnonymousToUpdate(getHandle());
  }

  /**
   * Returns true if editors other than the Owner of the feature can delete features, false otherwise.
   */
  public boolean isAllowOthersToDelete() {
    return nativeGetAllowOthersToDelete(getHandle());
  }

  /**
   * Returns true if editors other than the Owner of the feature can edit the feature, false otherwise.
   */
  public boolean isAllowOthersToUpdate() {
    return nativeGetAllowOthersToUpdate(getHandle());
  }

  /**
   * Returns true if editor tracking is enabled, false otherwise.
   */
  public boolean isEditorTrackingEnabled() {
    return nativeGetEditorTrackingEnabled(getHandle());
  }

  /**
   * Returns true if ownership based access control is enabled, false otherwise.
   */
  public boolean isOwnershipBasedAccessControlEnabled() {
    return nativeGetOwnershipBasedAccessControlEnabled(getHandle());
  }

  /**
   * Exceptions are printed rather than thrown so finalization of the object always completes.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreEditorTrackingInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Ensure the native instance (referenced by handle) is destroyed.
   */
  private void dispose() {
    // dispose of only once
    if (mDisposed.compareAndSet(false, true)) {
      // get handle for cleanup and reset in case we happen to operate on this instance subsequently
      final long handle = getHandle();

      // Runs once only thanks to the flag; the handle is then zeroed so a second call does
      // nothing.
      if (handle != 0) {
        nativeDestroy(handle);
      }
      this.handle = 0;
    }
  }

  /**
   * Calls the native dispose of the object.
   */
   protected native static void nativeDestroy(long handle);

  private native static boolean nativeGetAllowAnonymousToDelete(long handle);

  private native static boolean nativeGetAllowAnonymousToUpdate(long handle);

  private native static boolean nativeGetAllowOthersToDelete(long handle);

  private native static boolean nativeGetAllowOthersToUpdate(long handle);

  private native static boolean nativeGetEditorTrackingEnabled(long handle);

  private native static boolean nativeGetOwnershipBasedAccessControlEnabled(long handle);

}
