/*
 * Read-only wrapper around a native document info object exposing title, author, subject,
 * category, comments, keywords and two antialiasing modes. Text fields come back as UTF-8 byte
 * arrays and are decoded, with a null array giving null. Keywords are wrapped as a CoreArray, and
 * the modes are ints mapped through AntialiasingMode.fromValue or ic.a. Instances come from
 * fromHandle, which adopts a native handle, and the finalizer destroys that handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceDocumentInfo {

  static {
    // Sets up the runtime environment before any native call of this class can run.
    com.esri.arcgisruntime.ArcGISRuntimeEnvironment.initialize();
  }

  public long getHandle() {
    return nativeHandle;
  }

  /**
   * Returns null for a zero handle. Otherwise the new wrapper adopts the handle; it starts at zero
   * after the protected constructor, so the destroy branch has nothing to release.
   */
  public static CoreServiceDocumentInfo fromHandle(final long nativeHandle) {
    CoreServiceDocumentInfo result = null;
    if (0 != nativeHandle) {
      result = new CoreServiceDocumentInfo();
      if (0 != result.nativeHandle) {
        nativeDestroy(result.nativeHandle);
      }
      result.nativeHandle = nativeHandle;
    }
    return result;
  }

  /**
   * Zero means no native object, both before adoption and after dispose.
   */
  protected long nativeHandle;
  protected CoreServiceDocumentInfo() {
  }

  public AntialiasingMode getAntialiasingMode() {
    return AntialiasingMode.fromValue(nativeGetAntialiasingMode(getHandle()));
  }

  /**
   * Decodes native UTF-8 bytes; null from native code becomes null. The catch wraps the checked
   * encoding exception as an ArcGISRuntimeException with COMMONUSERDEFINEDFAILURE.
   */
  public String getAuthor() {
    String result = null;
    final byte[] nativeResult = nativeGetAuthor(getHandle());
    if (null != nativeResult) {
      try {
        result = new String(nativeResult, "UTF-8");
      } catch (java.io.UnsupportedEncodingException ex) {
        throw new com.esri.arcgisruntime.ArcGISRuntimeException(
            ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
            null,
            null,
            ex);
      }
    }
    return result;
  }

  /**
   * Same decoding and null handling as getAuthor.
   */
  public String getCategory() {
    String result = null;
    final byte[] nativeResult = nativeGetCategory(getHandle());
    if (null != nativeResult) {
      try {
        result = new String(nativeResult, "UTF-8");
      } catch (java.io.UnsupportedEncodingException ex) {
        throw new com.esri.arcgisruntime.ArcGISRuntimeException(
            ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
            null,
            null,
            ex);
      }
    }
    return result;
  }

  public String getComments() {
    String result = null;
    final byte[] nativeResult = nativeGetComments(getHandle());
    if (null != nativeResult) {
      try {
        result = new String(nativeResult, "UTF-8");
      } catch (java.io.UnsupportedEncodingException ex) {
        throw new com.esri.arcgisruntime.ArcGISRuntimeException(
            ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
            null,
            null,
            ex);
      }
    }
    return result;
  }

  /**
   * Wraps the native keyword list handle in a new CoreArray on each call.
   */
  public CoreArray getKeywords() {
    return CoreArray.fromHandle(nativeGetKeywords(getHandle()));
  }

  public String getSubject() {
    String result = null;
    final byte[] nativeResult = nativeGetSubject(getHandle());
    if (null != nativeResult) {
      try {
        result = new String(nativeResult, "UTF-8");
      } catch (java.io.UnsupportedEncodingException ex) {
        throw new com.esri.arcgisruntime.ArcGISRuntimeException(
            ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
            null,
            null,
            ex);
      }
    }
    return result;
  }

  public ic getTextAntialiasingMode() {
    return ic.a(nativeGetTextAntialiasingMode(getHandle()));
  }

  /**
   * Same decoding and null handling as getAuthor.
   */
  public String getTitle() {
    String result = null;
    final byte[] nativeResult = nativeGetTitle(getHandle());
    if (null != nativeResult) {
      try {
        result = new String(nativeResult, "UTF-8");
      } catch (java.io.UnsupportedEncodingException ex) {
        throw new com.esri.arcgisruntime.ArcGISRuntimeException(
            ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            com.esri.arcgisruntime.ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
            null,
            null,
            ex);
      }
    }
    return result;
  }

  /**
   * Swallows and prints any exception from dispose so super.finalize still runs.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreServiceDocumentInfo.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Guards dispose so the native object is destroyed at most once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (0 != getHandle()) {
        nativeDestroy(getHandle());
      }
      // Zeroed after destruction so later getters pass zero instead of a stale handle.
      this.nativeHandle = 0;
    }
  }

  private static native int nativeGetAntialiasingMode(long nativeHandle);

  private static native byte[] nativeGetAuthor(long nativeHandle);

  private static native byte[] nativeGetCategory(long nativeHandle);

  private static native byte[] nativeGetComments(long nativeHandle);

  private static native long nativeGetKeywords(long nativeHandle);

  private static native byte[] nativeGetSubject(long nativeHandle);

  private static native int nativeGetTextAntialiasingMode(long nativeHandle);

  private static native byte[] nativeGetTitle(long nativeHandle);

  protected static native void nativeDestroy(long nativeHandle);
}
