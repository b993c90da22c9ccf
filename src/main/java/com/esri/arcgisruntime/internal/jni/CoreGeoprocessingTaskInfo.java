/*
 * Wraps a native geoprocessing task-info object behind a long handle and exposes its read-only
 * properties. Instances come only from fromPointer, which adopts a handle produced elsewhere,
 * because the protected constructor leaves the handle at zero. Each text getter asks native code
 * for UTF-8 bytes and decodes them, returning null when native code returns null. The handle is
 * released once, from the finalizer through dispose, and after that getHandle returns zero.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *  Represents information for a function on an ArcGIS GP web service.
 */
public class CoreGeoprocessingTaskInfo {

  /**
   * Guards dispose so the native object is destroyed at most once, even if dispose is reached from
   * more than one thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    // Runs once when the class is initialized, so it precedes every factory call and native call
    // on this class.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Returns null for a zero handle, so callers must check the result; a nonzero handle becomes
   * owned by the new wrapper and is freed when it is disposed.
   */
  public static CoreGeoprocessingTaskInfo fromPointer(long handle) {
    CoreGeoprocessingTaskInfo result = null;
    if (handle != 0) {
      result = new CoreGeoprocessingTaskInfo();
      // The protected constructor does not set handle, so it is zero here and nothing is
      // destroyed; the check only matters for a constructor that allocates a native object.
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = handle;
    }
    return result;
  }

  protected long handle;
  protected CoreGeoprocessingTaskInfo() { /* must use fromPointer to instantiate from native code */ }

  public long getHandle() {
    return handle;
  }

  /**
   *  Gets the fully qualified service URL.
   */
  public String getUrl() {
    // A null byte array yields null; otherwise the bytes are decoded as UTF-8, the same pattern
    // each text getter below follows.
    byte[] data = nativeGetURL(getHandle());
    String result = null;
    if (data != null) {
      try {
        result = new String(data, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // Every Java platform must support UTF-8, so this branch only satisfies the checked
        // exception; it rethrows as a runtime exception carrying the cause.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  /**
   *  Gets the category as specified in the geoprocessing service.
   */
  public String getCategory() {
    byte[] data = nativeGetCategory(getHandle());
    String result = null;
    if (data != null) {
      try {
        result = new String(data, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  /**
   * @return Gets the description of the geoprocessing function.
   */
  public String getDescription() {
    byte[] data = nativeGetDescription(getHandle());
    String result = null;
    if (data != null) {
      try {
        result = new String(data, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  /**
   * @return Gets the display name of the geoprocessing function.
   */
  public String getDisplayName() {
    byte[] data = nativeGetDisplayName(getHandle());
    String result = null;
    if (data != null) {
      try {
        result = new String(data, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  /**
   * @return Gets the execution type of the geoprocessing function.
   */
  public ExecutionType getExecutionType() {
    // The native int code is mapped to the enum by ExecutionType.fromValue.
    return ExecutionType.fromValue(nativeGetExecutionType(getHandle()));
  }

  /**
   * @return Gets the URL for the geoprocessing service help documentation.
   */
  public String getHelpUrl() {
    byte[] data = nativeGetHelpURL(getHandle());
    String result = null;
    if (data != null) {
      try {
        result = new String(data, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  /**
   * @return Gets the name of the geoprocessing function.
   */
  public String getName() {
    byte[] data = nativeGetName(getHandle());
    String result = null;
    if (data != null) {
      try {
        result = new String(data, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  /**
   * @return Gets an array of parameter information for a geoprocessing function.
   */
  public CoreArray getParameterInfos() {
    // The parameter infos come back as a native array handle, wrapped by CoreArray.fromHandle.
    return CoreArray.fromHandle(nativeGetParameterInfos(getHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // An exception from native destruction is printed to standard error instead of escaping the
      // finalizer, and super.finalize runs in every case.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingTaskInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first caller flips the flag, so later calls do nothing; zeroing the handle makes
    // later getters pass zero rather than a freed pointer.
    if (mDisposed.compareAndSet(false, true)) {
      if(getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  // native method declarations

  protected static native void nativeDestroy(long nativeHandle);

  private static native byte[] nativeGetCategory(long nativeHandle);

  private static native byte[] nativeGetDescription(long nativeHandle);

  private static native byte[] nativeGetDisplayName(long nativeHandle);

  private static native int nativeGetExecutionType(long nativeHandle);

  private static native byte[] nativeGetHelpURL(long nativeHandle);

  private static native byte[] nativeGetName(long nativeHandle);

  private static native long nativeGetParameterInfos(long nativeHandle);

  private static native byte[] nativeGetURL(long nativeHandle);
}
