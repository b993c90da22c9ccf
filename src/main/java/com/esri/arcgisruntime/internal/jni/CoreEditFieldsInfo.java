/*
 * Wraps a native edit-fields info object through a long handle and exposes five read-only string
 * properties. Each getter fetches a byte array from a static native method and decodes it as
 * UTF-8, turning a null array into a null String. Instances come from wrap, and release destroys
 * the native object at most once, during finalization.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreEditFieldsInfo {

  /**
   * Native handle owned by this wrapper; it is set to 0 by release.
   */
  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected CoreEditFieldsInfo()
  {
  }

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected static native void nativeDestroy(long handle);

  public long getHandle() {
    return handle;
  }

  /**
   * Returns null for a 0 handle; otherwise the new wrapper owns the handle and frees it when
   * finalized, so a handle should be wrapped only once.
   */
  public static CoreEditFieldsInfo wrap(long handle) {
    CoreEditFieldsInfo mCoreEditFieldsInfo = null;

    if (handle != 0) {
      mCoreEditFieldsInfo = new CoreEditFieldsInfo();
      if (mCoreEditFieldsInfo.handle != 0) {
        nativeDestroy(mCoreEditFieldsInfo.handle);
      }
      mCoreEditFieldsInfo.handle = handle;
    }
    return mCoreEditFieldsInfo;
  }

  private static native byte[] nativeGetCreationDateField(long jHandle);
  /**
   * The field name is read from the native object on every call. There is no setter, so this
   * wrapper cannot change it.
   */
  public String getCreationDateField() {
    long jHandle = getHandle();

    // Stays null when the native call returns no array, so callers must handle null as well as a
    // name.
    String value = null;

    byte[] bArray = nativeGetCreationDateField(jHandle);
    if (bArray != null) {
      try {
        // The bytes are decoded as UTF-8; for example, the two bytes 0x61 0x62 give "ab", and a
        // zero-length array gives an empty String rather than null.
        value = new String(bArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        // The charset-name String constructor declares the checked UnsupportedEncodingException.
        // It is rethrown as an ArcGISRuntimeException carrying the COMMONUSERDEFINEDFAILURE code,
        // with the original exception as the cause. Java platforms are required to support UTF-8.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  private static native byte[] nativeGetCreatorField(long jHandle);
  public String getCreatorField() {
    long jHandle = getHandle();

    String value = null;

    byte[] bArray = nativeGetCreatorField(jHandle);
    if (bArray != null) {
      try {
        value = new String(bArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  private static native byte[] nativeGetEditDateField(long jHandle);
  public String getEditDateField() {
    long jHandle = getHandle();

    String value = null;

    byte[] bArray = nativeGetEditDateField(jHandle);
    if (bArray != null) {
      try {
        value = new String(bArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  private static native byte[] nativeGetEditorField(long jHandle);
  public String getEditorField() {
    long jHandle = getHandle();

    String value = null;

    byte[] bArray = nativeGetEditorField(jHandle);
    if (bArray != null) {
      try {
        value = new String(bArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  private static native byte[] nativeGetRealm(long jHandle);
  /**
   * Follows the same null-or-UTF-8 decoding as the field-name getters above.
   */
  public String getRealm() {
    long jHandle = getHandle();

    String value = null;

    byte[] bArray = nativeGetRealm(jHandle);
    if (bArray != null) {
      try {
        value = new String(bArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  /**
   * Called by the garbage collector. An exception from release is printed to standard error and
   * not propagated, and super.finalize always runs.
   */
  @Override protected void finalize() throws Throwable {
    try {
      release();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreEditFieldsInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void release() {
    // The atomic flag swap ensures nativeDestroy runs at most once, and the handle is zeroed
    // afterwards so that later getters pass 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }
}
