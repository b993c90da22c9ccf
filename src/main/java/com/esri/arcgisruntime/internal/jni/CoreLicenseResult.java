/*
 * Adopts a native license result handle and reads the overall license status and a dictionary of
 * per-extension statuses, each fetched afresh from the native side. The handle is destroyed once,
 * from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper owning the native result of setting a license: its status and the status of each extension.
 */
public class CoreLicenseResult {

  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  protected CoreLicenseResult() {
  }

  /**
   * Zero gives null; otherwise the wrapper takes the handle and later destroys it.
   */
  public static CoreLicenseResult fromHandle(long nativeHandle) {
    CoreLicenseResult result = null;
    if (nativeHandle != 0) {
      result = new CoreLicenseResult();
      result.handle = nativeHandle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  public CoreDictionary getExtensionsStatus() {
    return CoreDictionary.fromHandle(nativeGetExtensionsStatus(getHandle()));
  }

  public LicenseStatus getLicenseStatus() {
    // The native integer status is mapped through LicenseStatus.fromValue, as in CoreLicense.
    return LicenseStatus.fromValue(nativeGetLicenseStatus(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreLicenseResult.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Later calls find the flag already set and skip nativeDestroy.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetExtensionsStatus(long handle);
  private static native int nativeGetLicenseStatus(long handle);

}
