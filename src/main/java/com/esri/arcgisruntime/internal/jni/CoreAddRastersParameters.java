package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper that owns one native add-rasters parameters object through handle; the native
 * object is freed only when this wrapper is finalized.
 */
public class CoreAddRastersParameters {
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long handle;

  static {
    // Runs once per class load so the native runtime is initialized before any native method below
    // is called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Creates a CoreAddRastersParameters instance.
   */
  public CoreAddRastersParameters() {
    // A zero handle means no native object; getters and setters pass it through unchanged.
    handle = nativeCreate();
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreAddRastersParameters.\n"
          + e.getMessage());
      e.printStackTrace();
    }finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet makes the native release happen at most once, even if dispose is reached from
    // more than one thread.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Cleared after destroy so later calls pass zero instead of a freed pointer.
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);

  public long getHandle() {
    return handle;
  }

  /**
   * Gets the query to filter the set of raster files.
   */
  public String getFilter() {
    String result;

    // Native strings arrive as UTF-8 bytes; a null array is returned as a null String rather than
    // an empty one.
    byte[] byteArray = nativeGetFilter(getHandle());
    if (byteArray != null) {
      try {
        result = new String(byteArray,"UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    } else {
      result = null;
    }

    return result;
  }

  /**
   * Sets the query to filter the set of raster files.
   */
  public void setFilter(String value) {
    // The String is handed to native code as is; any null handling is done there.
    nativeSetFilter(getHandle(), value);
  }

  /**
   * Gets the path to a folder to add rasters from.
   */
  public String getInputDirectory() {
    String result;

    byte[] byteArray = nativeGetInputDirectory(getHandle());
    if (byteArray != null) {
      try {
        result = new String(byteArray,"UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    } else {
      result = null;
    }

    return result;
  }

  /**
   * Sets the path to a folder to add rasters from.
   */
  public void setInputDirectory(String value) {
    nativeSetInputDirectory(getHandle(), value);
  }

  /**
   * Gets the path to a file to add rasters from.
   */
  public String getInputFile() {
    String result;

    byte[] byteArray = nativeGetInputFile(getHandle());
    if (byteArray != null) {
      try {
        result = new String(byteArray,"UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    } else {
      result = null;
    }

    return result;
  }

  /**
   * Sets the path to a file to add rasters from.
   */
  public void setInputFile(String value) {
    nativeSetInputFile(getHandle(), value);
  }

  /**
   * Gets the maximum raster pixel size factor.
   */
  public double getMaxPixelSizeFactor() {
    // Pixel size factors are plain doubles read straight from the native object, with no range
    // check on this side.
    return nativeGetMaxPixelSizeFactor(getHandle());
  }

  /**
   * Sets the maximum raster pixel size factor.
   */
  public void setMaxPixelSizeFactor(double value) {
    nativeSetMaxPixelSizeFactor(getHandle(), value);
  }

  /**
   * Gets the minimum raster pixel size factor.
   */
  public double getMinPixelSizeFactor() {
    return nativeGetMinPixelSizeFactor(getHandle());
  }

  /**
   * Sets the minimum raster pixel size factor.
   */
  public void setMinPixelSizeFactor(double value) {
    nativeSetMinPixelSizeFactor(getHandle(), value);
  }

  /**
   * Gets the path to a raster function template.
   */
  public String getRasterFunctionTemplateFile() {
    String result;

    byte[] byteArray = nativeGetRasterFunctionTemplateFile(getHandle());
    if (byteArray != null) {
      try {
        result = new String(byteArray,"UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    } else {
      result = null;
    }

    return result;
  }

  /**
   * Sets the path to a raster function template.
   */
  public void setRasterFunctionTemplateFile(String value) {
    nativeSetRasterFunctionTemplateFile(getHandle(), value);
  }

  private static native long nativeCreate();

  private static native byte[] nativeGetFilter(long handle);

  private static native void nativeSetFilter(long handle, String value);

  private static native byte[] nativeGetInputDirectory(long handle);

  private static native void nativeSetInputDirectory(long handle, String value);

  private static native byte[] nativeGetInputFile(long handle);

  private static native void nativeSetInputFile(long handle, String value);

  private static native double nativeGetMaxPixelSizeFactor(long handle);

  private static native void nativeSetMaxPixelSizeFactor(long handle, double value);

  private static native double nativeGetMinPixelSizeFactor(long handle);

  private static native void nativeSetMinPixelSizeFactor(long handle, double value);

  private static native byte[] nativeGetRasterFunctionTemplateFile(long handle);

  private static native void nativeSetRasterFunctionTemplateFile(long handle, String value);

}
