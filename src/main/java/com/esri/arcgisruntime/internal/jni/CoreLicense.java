/*
 * Adopts a native license handle and reads its expiry, extensions, permanence, level, status and
 * type, each from the native side on every call. Integer codes become LicenseLevel, LicenseStatus
 * and LicenseType through their fromValue methods, while expiry and extensions come back as
 * wrapped native objects. The handle is destroyed once, from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper owning a native license description: level, type, status, expiry and extensions.
 */
public class CoreLicense {

  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  protected CoreLicense() {
  }

  /**
   * No public constructor exists, so this is the only way to get an instance; zero gives null.
   */
  public static CoreLicense fromHandle(long nativeHandle) {
    CoreLicense result = null;
    if (nativeHandle != 0) {
      result = new CoreLicense();
      result.handle = nativeHandle;
    }
    return result;
  }

  public long getHandle() {
    return handle;
  }

  public CoreDateTime getExpiry() {
    return CoreDateTime.fromHandle(nativeGetExpiry(getHandle()));
  }

  public CoreArray getExtensions() {
    return CoreArray.fromHandle(nativeGetExtensions(getHandle()));
  }

  public boolean isPermanent() {
    return nativeGetIsPermanent(getHandle());
  }

  /**
   * The raw integer from the native side is mapped by LicenseLevel.fromValue; the mapping lives in
   * that enum, not here.
   */
  public LicenseLevel getLicenseLevel() {
    return LicenseLevel.fromValue(nativeGetLicenseLevel(getHandle()));
  }

  public LicenseStatus getLicenseStatus() {
    return LicenseStatus.fromValue(nativeGetLicenseStatus(getHandle()));
  }

  public LicenseType getLicenseType() {
    return LicenseType.fromValue(nativeGetLicenseType(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreLicense.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // The disposed flag ensures the native license is destroyed at most once.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetExpiry(long handle);
  private static native long nativeGetExtensions(long handle);
  private static native boolean nativeGetIsPermanent(long handle);
  private static native int nativeGetLicenseLevel(long handle);
  private static native int nativeGetLicenseStatus(long handle);
  private static native int nativeGetLicenseType(long handle);

}
