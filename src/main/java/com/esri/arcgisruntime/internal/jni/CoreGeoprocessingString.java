package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 *  Represents a string value that can be used as an input or output to a GeoprocessingTask.
 */
public class CoreGeoprocessingString extends CoreGeoprocessingParameter {

  /**
   * Takes ownership of a native handle; zero yields null. The native object allocated by the
   * default constructor is freed before being replaced.
   */
  public static CoreGeoprocessingString fromPointer(long handle) {
    CoreGeoprocessingString result = null;
    if (handle != 0) {
      result = new CoreGeoprocessingString();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   *  Initializes an empty GeoprocessingString.
   */
  public CoreGeoprocessingString() {
    this.mHandle = nativeCreate();
  }

  /**
   *  Constructs a GeoprocessingString instance with the specified string data.
   */
  public CoreGeoprocessingString(String value) {
    this.mHandle = nativeCreateWithValue(value);
  }

  /**
   *  Gets the string value.
   */
  public String getValue() {
    // A null result from native code is passed through as null.
    byte[] data = nativeGetValue(getHandle());
    String result = null;
    if (data != null) {
      try {
        result = new String(data, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // Unreachable in practice, because every JVM must support UTF-8.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return result;
  }

  public void setValue(String value) {
    nativeSetValue(getHandle(), value);
  }

  // native method declarations

  private static native long nativeCreate();

  private static native long nativeCreateWithValue(String value);

  private static native byte[] nativeGetValue(long nativeHandle);

  private static native void nativeSetValue(long nativeHandle, String value);
}
