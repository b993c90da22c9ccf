package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 *  Represents raster data that can be used as an input or output to a GeoprocessingTask.
 */
public class CoreGeoprocessingRaster extends CoreGeoprocessingDataFile {

  /**
   * Wraps an existing native handle and takes ownership of it; a zero handle yields null. The
   * no-arg constructor allocates its own native object, so that one is destroyed before the handle
   * is replaced.
   */
  public static CoreGeoprocessingRaster fromPointer(long handle) {
    CoreGeoprocessingRaster result = null;
    if (handle != 0) {
      result = new CoreGeoprocessingRaster();
      if (result.mHandle != 0) {
        // Without this destroy, the object made by nativeCreate in the default constructor would
        // be leaked.
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   *  Creates an empty GeoprocessingRaster instance.
   */
  public CoreGeoprocessingRaster() {
    this.mHandle = nativeCreate();
  }

  /**
   *  Constructs a GeoprocessingRaster with the file location (url) and format of the raster file.
   *  @param url The location of the raster file.
   *  @param format The format of the raster file.
   */
  public CoreGeoprocessingRaster(String url, String format) {
      this.mHandle = nativeCreateWithURLAndFormat(url, format);
  }

  /**
   *  The format of the raster.
   */
  public String getFormat() {
      // A null byte array from native code is returned as null, not as an empty string.
      byte[] data = nativeGetFormat(getHandle());
      String result = null;
      if (data != null) {
        try {
          result = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          // UTF-8 is always supported by the JVM, so this path is not expected to run; it only
          // satisfies the checked exception.
          throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
      }
      return result;
  }

  public void setFormat(String format) {
      nativeSetFormat(getHandle(), format);
  }

  // native method declarations

  private static native long nativeCreate();

  private static native long nativeCreateWithURLAndFormat(String url, String format);

  private static native byte[] nativeGetFormat(long nativeHandle);

  private static native void nativeSetFormat(long nativeHandle, String value);
}
