/*
 * Wraps a native extension-license object behind a long handle and exposes its expiry, permanence,
 * status and name through static native methods that each take that handle. Instances come only
 * from fromHandle, which adopts an existing native handle and returns null for 0. The finalizer
 * releases the native object once, guarded by an atomic flag.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExtensionLicense {
  static {
    // Runs when the class is first loaded, so the runtime environment is initialized before any
    // native method of this class can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Address of the native object; 0 means there is none or it has already been released by
   * dispose.
   */
  protected long handle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected CoreExtensionLicense() {

  }

  public static CoreExtensionLicense fromHandle(long nativeHandle) {
    CoreExtensionLicense wrapper;
    if (nativeHandle != 0L) {
      wrapper = new CoreExtensionLicense();
      if (wrapper.handle != 0L) {
        nativeDestroy(wrapper.handle);
      }
      wrapper.handle = nativeHandle;
    } else {
      wrapper = null;
    }
    return wrapper;
  }

  public long getHandle() {
    return handle;
  }

  public CoreDateTime getExpiry() {
    return CoreDateTime.fromHandle(nativeGetExpiry(getHandle()));
  }

  public boolean isPermanent() {
    return nativeGetIsPermanent(getHandle());
  }

  public LicenseStatus getLicenseStatus() {
    return LicenseStatus.fromValue(nativeGetLicenseStatus(getHandle()));
  }

  /**
   * Native code returns the name as UTF-8 bytes. A null array becomes a null string, not an empty
   * one, and a decoding failure is rethrown as an ArcGISRuntimeException carrying the common
   * user-defined failure code.
   */
  public String getName() {
    String result;
    byte[] bytes = nativeGetName(getHandle());
    if (bytes != null) {
      try {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(
            ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null,
            e);
      }
    } else {
      result = null;
    }
    return result;
  }

  @Override protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreExtensionLicense.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first caller destroy the native object and zero the handle, so a
    // repeated call does nothing.
    if (mDisposed.compareAndSet(false, true)) {
      // Call native dispose method
      if (getHandle() != 0L) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  // Native methods
  protected static native void nativeDestroy(long handle);

  private static native long nativeGetExpiry(long handle);

  private static native boolean nativeGetIsPermanent(long handle);

  private static native int nativeGetLicenseStatus(long handle);

  private static native byte[] nativeGetName(long handle);
}
