/*
 * Wraps a native feature subtype, exposing its code, domains, name and prototype attributes.
 * Object values come back as handles and are wrapped by CoreElement or CoreDictionary. The name
 * comes back as UTF-8 bytes and is decoded here. The instance owns its handle and finalize frees
 * it once, guarded by mDisposed.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureSubtype {

  protected long handle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    // Initializes the runtime before native methods of this class are used.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected CoreFeatureSubtype() {
    super();
  }

  /**
   * Returns null for handle 0; otherwise the wrapper adopts the handle and frees it when
   * finalized.
   */
  public static CoreFeatureSubtype fromHandle(long handle) {

    CoreFeatureSubtype object = null;

    if (handle != 0) {
      object = new CoreFeatureSubtype();

      if (object.handle != 0L) {

        CoreFeatureSubtype.nativeDestroy(object.handle);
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

  public CoreElement getCode() {
    return CoreElement.fromHandle(nativeGetCode(this.getHandle()));
  }

  public CoreDictionary getDomains() {
    return CoreDictionary.fromHandle(nativeGetDomains(this.getHandle()));
  }

  public String getName() {

    String value = null;

    // A null byte array leaves the name null; otherwise the bytes are decoded as UTF-8.
    byte[] bytes = nativeGetName(this.getHandle());
    if (bytes != null) {
      try {
        value = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
        // Every Java platform supports UTF-8, so this only converts the checked exception into the
        // runtime's exception with the user-defined-failure code.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }

    return value;
  }

  public CoreDictionary getPrototypeAttributes() {
    return CoreDictionary.fromHandle(nativeGetPrototypeAttributes(this.getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    // Release errors are printed rather than thrown, and super.finalize runs regardless.
    try {
      releaseHandle();
    } catch(Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFeatureSubtype.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /*
   * Internal methods:
   */

  private void releaseHandle() {

    // Only the first caller to flip the flag destroys the native subtype.
    if (mDisposed.compareAndSet(false, true)) {

      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      // After release the handle reads as 0.
      handle = 0;
    }
  }

  private static native long nativeGetCode(long nativeHandle);

  private static native long nativeGetDomains(long nativeHandle);

  private static native byte[] nativeGetName(long nativeHandle);

  private static native long nativeGetPrototypeAttributes(long nativeHandle);

  protected static native void nativeDestroy(long objectHandle);
}
