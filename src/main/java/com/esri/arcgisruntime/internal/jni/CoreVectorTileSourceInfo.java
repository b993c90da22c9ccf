package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Contains information about the vector tile source.
 * 
 */
public class CoreVectorTileSourceInfo {
  static {
    // Runs the runtime's static initialization before any native method of this class can be
    // called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Ensures nativeDestroy runs at most once for this wrapper.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Memory address for this instance
   * 
   */
  protected long handle;

  /**
   * This constructor does no initialization. It exists to provide the minimal constructor required for
   * sub-classes.
   * 
   */
  protected CoreVectorTileSourceInfo() {}

  /**
   * Factory method used to construct concrete wrappers for a handle
   * 
   * @param handle Wrapper for a C++ pointer
   * @return Java Object wrapping the native handle
   */
  public static CoreVectorTileSourceInfo fromHandle(long handle) {
    // A zero handle yields null. Otherwise the wrapper takes ownership of the handle.
    if (0 != handle) {
            CoreVectorTileSourceInfo wrapper = new CoreVectorTileSourceInfo();

            // Delete the existing handle
            if (wrapper.handle != 0) {
                nativeDestroy(wrapper.handle);
            }

            // Assign the new handle
            wrapper.handle = handle;

            // Return the wrapper
            return wrapper;
    } else {
      return null;
    }
  }

  /**
   * Get (retrieve) the native handle.
   *
   * @return long value handle
   */
  public long getHandle() {
    return this.handle;
  }

  /**
   * Get the source URI of the vector tile source.
   * 
   */
  public String getUri() {
    // The URI arrives as UTF-8 bytes. A null array is returned as a null String.
    byte[] nativeResult = nativeGetURI(getHandle());
    String jniResult;
    try {
      // UTF-8 is always supported by the JVM, so the catch below is not expected to run.
      jniResult = nativeResult != null ? new String(nativeResult, "UTF-8") : null;
    } catch (UnsupportedEncodingException e) {
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
    return jniResult;
  }

  /**
   * Get the default vector tile style.
   * 
   */
  public CoreVectorTileStyle getDefaultStyle() {
    // Returns a new wrapper around the native result, or null when the native call returns 0.
    return CoreVectorTileStyle.fromHandle(nativeGetDefaultStyle(getHandle()));
  }

  /**
   * Get the URI of the default vector tile style file.
   * 
   */
  public String getDefaultStyleUri() {
    // Decoded from UTF-8 the same way as getUri. Null stays null.
    byte[] nativeResult = nativeGetDefaultStyleURI(getHandle());
    String jniResult;
    try {
      jniResult = nativeResult != null ? new String(nativeResult, "UTF-8") : null;
    } catch (UnsupportedEncodingException e) {
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
    return jniResult;
  }

  /**
   * Indicates whether the data can be exported as vector tiles.
   * 
   */
  public boolean isExportTilesAllowed() {
    return nativeGetExportTilesAllowed(getHandle());
  }

  /**
   * An envelope representing the full extent of the tile source.
   * 
   */
  public CoreEnvelope getFullExtent() {
    // Uses wrapHandle rather than fromHandle to build the envelope wrapper.
    return CoreEnvelope.wrapHandle(nativeGetFullExtent(getHandle()));
  }

  /**
   * An envelope representing the initial extent of the tile source.
   * 
   */
  public CoreEnvelope getInitialExtent() {
    // Uses wrapHandle rather than fromHandle to build the envelope wrapper.
    return CoreEnvelope.wrapHandle(nativeGetInitialExtent(getHandle()));
  }

  /**
   * This array contains all the level of detail information required for drawing at different levels of detail.
   *
   */
  public CoreArray getLevelsOfDetail() {
    // A new CoreArray wrapper is built on each call.
    return CoreArray.fromHandle(nativeGetLevelsOfDetail(getHandle()));
  }

  /**
   * Indicates the maximum number of tiles that can be exported.
   * 
   */
  public int getMaxExportTilesCount() {
    return nativeGetMaxExportTilesCount(getHandle());
  }

  /**
   * Indicates the largest scale value (most zoomed in) at which the data can be displayed.
   * 
   */
  public double getMaxScale() {
    return nativeGetMaxScale(getHandle());
  }

  /**
   * Indicates the smallest scale value (most zoomed out) at which the data should be displayed.
   * 
   */
  public double getMinScale() {
    return nativeGetMinScale(getHandle());
  }

  /**
   * Get the name of the vector tile source.
   * 
   */
  public String getName() {
    // Decoded from UTF-8. A null array is returned as a null String.
    byte[] nativeResult = nativeGetName(getHandle());
    String jniResult;
    try {
      jniResult = nativeResult != null ? new String(nativeResult, "UTF-8") : null;
    } catch (UnsupportedEncodingException e) {
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
    return jniResult;
  }

  /**
   * Get the origin point of the vector tile source.
   * 
   */
  public CorePoint getOrigin() {
    // Built through fromHandle20 on CorePoint.
    return CorePoint.fromHandle20(nativeGetOrigin(getHandle()));
  }

  /**
   * The spatial reference of the vector tile source.
   * 
   */
  public CoreSpatialReference getSpatialReference() {
    return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
  }

  /**
   * Get the version of the vector tile source.
   * 
   */
  public String getVersion() {
    // Decoded from UTF-8. A null array is returned as a null String.
    byte[] nativeResult = nativeGetVersion(getHandle());
    String jniResult;
    try {
      jniResult = nativeResult != null ? new String(nativeResult, "UTF-8") : null;
    } catch (UnsupportedEncodingException e) {
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
    return jniResult;
  }

  /**
   * Native destroy function
   *
   */
  protected static native void nativeDestroy(long handle);

  /**
   * Native getter for the defaultStyle property
   *
   * @param handle the CoreVectorTileSourceInfo's handle
   * @return the native memory address of the property
   */
  private static native long nativeGetDefaultStyle(long handle);

  /**
   * Native getter for the defaultStyleURI property
   *
   * @param handle the CoreVectorTileSourceInfo's handle
   * @return the UTF-8 bytes of the property
   */
  private static native byte[] nativeGetDefaultStyleURI(long handle);

  /**
   * Native getter for the exportTilesAllowed property
   *
   * @param handle the CoreVectorTileSourceInfo's handle
   * @return the value of the property
   */
  private static native boolean nativeGetExportTilesAllowed(long handle);

  /**
   * Native getter for the fullExtent property
   *
   * @param handle the CoreVectorTileSourceInfo's handle
   * @return the native memory address of the property
   */
  private static native long nativeGetFullExtent(long handle);

  /**
   * Native getter for the initialExtent property
   *
   * @param handle the CoreVectorTileSourceInfo's handle
   * @return the native memory address of the property
   */
  private static native long nativeGetInitialExtent(long handle);

  /**
   * Native getter for the levelsOfDetail property
   *
   * @param handle the CoreVectorTileSourceInfo's handle
   * @return the native memory address of the property
   */
  private static native long nativeGetLevelsOfDetail(long handle);

  /**
   * Native getter for the maxExportTilesCount property
   *
   * @param handle the CoreVectorTileSourceInfo's handle
   * @return the value of the property
   */
  private static native int nativeGetMaxExportTilesCount(long handle);

  /**
   * Native getter for the maxScale property
   *
   * @param handle the CoreVectorTileSourceInfo's handle
   * @return the value of the property
   */
  private static native double nativeGetMaxScale(long handle);

  /**
   * Native getter for the minScale property
   *
   * @param handle the CoreVectorTileSourceInfo's handle
   * @return the value of the property
   */
  private static native double nativeGetMinScale(long handle);

  /**
   * Native getter for the name property
   *
   * @param handle the CoreVectorTileSourceInfo's handle
   * @return the UTF-8 bytes of the property
   */
  private static native byte[] nativeGetName(long handle);

  /**
   * Native getter for the origin property
   *
   * @param handle the CoreVectorTileSourceInfo's handle
   * @return the native memory address of the property
   */
  private static native long nativeGetOrigin(long handle);

  /**
   * Native getter for the spatialReference property
   *
   * @param handle the CoreVectorTileSourceInfo's handle
   * @return the native memory address of the property
   */
  private static native long nativeGetSpatialReference(long handle);

  /**
   * Native getter for the URI property
   *
   * @param handle the CoreVectorTileSourceInfo's handle
   * @return the UTF-8 bytes of the property
   */
  private static native byte[] nativeGetURI(long handle);

  /**
   * Native getter for the version property
   *
   * @param handle the CoreVectorTileSourceInfo's handle
   * @return the UTF-8 bytes of the property
   */
  private static native byte[] nativeGetVersion(long handle);

  /**
   * Called when the wrapper is garbage collected
   */
  @Override
  protected void finalize() throws Throwable {
    // The exception is caught so that super.finalize still runs in the finally block.
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreVectorTileSourceInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first caller frees the native object, and the handle is then reset to 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      handle = 0;
    }
  }
}
