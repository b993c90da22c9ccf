/*
 * Read-only wrapper over a native ownership-based access-control record that exposes five
 * permission flags, two for anonymous users and three for other users. Instances are made only
 * through fromHandle, which adopts a native pointer. Each getter queries that pointer directly,
 * and finalize frees the pointer once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOwnershipBasedAccessControlInfo {

  static {
    // Initializes the runtime when the class loads, before any native call in this class.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Creates no native object, so handle stays 0 until fromHandle assigns it.
   */
  protected CoreOwnershipBasedAccessControlInfo() {
  }

  public static CoreOwnershipBasedAccessControlInfo fromHandle(long nativeHandle) {
    CoreOwnershipBasedAccessControlInfo coreOwnershipBasedAccessControlInfo = null;
    // A zero pointer yields null rather than an empty wrapper.
    if (nativeHandle != 0) {
      coreOwnershipBasedAccessControlInfo = new CoreOwnershipBasedAccessControlInfo();
      // After the empty constructor handle is still 0, so this branch is skipped here.
      if (coreOwnershipBasedAccessControlInfo.handle != 0) {
        nativeDestroy(coreOwnershipBasedAccessControlInfo.handle);
      }
      coreOwnershipBasedAccessControlInfo.handle = nativeHandle;
    }
    return coreOwnershipBasedAccessControlInfo;
  }

  public long getHandle() {
    return handle;
  }

  protected static native void nativeDestroy(long handle);

  private static native boolean nativeGetAllowAnonymousToDelete(long handle);

  private static native boolean nativeGetAllowAnonymousToUpdate(long handle);

  private static native boolean nativeGetAllowOthersToDelete(long handle);

  private static native boolean nativeGetAllowOthersToQuery(long handle);

  private static native boolean nativeGetAllowOthersToUpdate(long handle);

  public boolean getAllowAnonymousToDelete() {
    return nativeGetAllowAnonymousToDelete(getHandle());
  }

  public boolean getAllowAnonymousToUpdate() {
    return nativeGetAllowAnonymousToUpdate(getHandle());
  }

  public boolean getAllowOthersToDelete() {
    return nativeGetAllowOthersToDelete(getHandle());
  }

  public boolean getAllowOthersToQuery() {
    return nativeGetAllowOthersToQuery(getHandle());
  }

  public boolean getAllowOthersToUpdate() {
    return nativeGetAllowOthersToUpdate(getHandle());
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions from dispose are printed and swallowed so that super.finalize still runs.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreOwnershipBasedAccessControlInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first call frees the pointer, and handle is 0 afterwards.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

}
