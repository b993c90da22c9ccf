/*
 * Builds native license info from JSON, through the constructor or the static fromJSON, or adopts
 * an existing handle, and writes it back out with toJSON. The handle is destroyed once, from the
 * finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper owning native license info read from its JSON form.
 */
public class CoreLicenseInfo {

  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  protected CoreLicenseInfo() {
  }

  /**
   * Keeps whatever handle nativeCreateWithJSON returns, even zero, unlike fromJSON.
   */
  public CoreLicenseInfo(String json) {
    handle = nativeCreateWithJSON(json);
  }

  public static CoreLicenseInfo fromHandle(long nativeHandle) {
    CoreLicenseInfo result = null;
    if (nativeHandle != 0) {
      result = new CoreLicenseInfo();
      result.handle = nativeHandle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  /**
   * Goes through fromHandle, so a zero handle from the native parse gives null instead of an empty
   * wrapper.
   */
  public static CoreLicenseInfo fromJSON(String json) {
    return CoreLicenseInfo.fromHandle(nativeFromJSON(json));
  }

  public String toJSON() {
    return nativeToJSON(getHandle());
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreLicenseInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // First call only: destroys the native info and zeroes the handle.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeCreateWithJSON(String json);
  private static native long nativeFromJSON(String json);
  private static native String nativeToJSON(long handle);

}
