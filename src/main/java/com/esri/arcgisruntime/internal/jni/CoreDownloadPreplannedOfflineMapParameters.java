/*
 * Holds the native settings object for downloading a preplanned offline map: the area, basemap
 * inclusion, error tolerance, a reference basemap location and an update mode. The Java object
 * owns its native handle, which one of the constructors creates or fromHandle adopts. Every getter
 * and setter forwards that handle to a static native call. The handle is released by dispose,
 * which the finalizer calls, and reads 0 afterwards.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDownloadPreplannedOfflineMapParameters{

  /**
   * A zero handle returns null. Otherwise the returned wrapper takes ownership and destroys the
   * handle when it is finalized.
   */
  public static CoreDownloadPreplannedOfflineMapParameters fromHandle(long handle)
  {
    if (handle == 0)
    {
      return null;
    }

    CoreDownloadPreplannedOfflineMapParameters downloadPreplannedOfflineMapParameters = new CoreDownloadPreplannedOfflineMapParameters();
    // The no-argument constructor has just created a fresh native object through nativeCreate, so
    // that object is destroyed here before it is replaced. Skipping this would leak one native
    // object per call.
    if (downloadPreplannedOfflineMapParameters.nativeHandle != 0) {
    	downloadPreplannedOfflineMapParameters.nativeDestroy(downloadPreplannedOfflineMapParameters.nativeHandle);
    }
    downloadPreplannedOfflineMapParameters.nativeHandle = handle;
    return downloadPreplannedOfflineMapParameters;
  }

  /**
   * Guards dispose so the native object is destroyed at most once, even if dispose is reached from
   * more than one thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long nativeHandle;

  static {
    // Initializes the runtime before any native method of this class can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  private static native long nativeCreate();

  public CoreDownloadPreplannedOfflineMapParameters() {
    nativeHandle = nativeCreate();
  }

  private static native long nativeCreateWithPreplannedMapArea(long preplannedMapArea);

  public CoreDownloadPreplannedOfflineMapParameters(CorePreplannedMapArea preplannedMapArea) {
    // A null area is passed to native code as handle 0.
    nativeHandle = nativeCreateWithPreplannedMapArea(preplannedMapArea != null ? preplannedMapArea.getHandle() : 0);
  }

  protected static native void nativeDestroy(long handle);

  public long getHandle() {
    return nativeHandle;
  }

  private static native boolean nativeGetContinueOnErrors(long handle);

  public boolean getContinueOnErrors() {
    boolean value = nativeGetContinueOnErrors(getHandle());
    return value;
  }

  private static native void nativeSetContinueOnErrors(long handle, boolean continueOnErrors);

  public void setContinueOnErrors(boolean continueOnErrors) {
    nativeSetContinueOnErrors(getHandle(), continueOnErrors);
  }

  private static native boolean nativeGetIncludeBasemap(long handle);

  public boolean getIncludeBasemap() {
    boolean value = nativeGetIncludeBasemap(getHandle());
    return value;
  }

  private static native void nativeSetIncludeBasemap(long handle, boolean includeBasemap);

  public void setIncludeBasemap(boolean includeBasemap) {
    nativeSetIncludeBasemap(getHandle(), includeBasemap);
  }

  private static native long nativeGetPreplannedMapArea(long handle);

  public CorePreplannedMapArea getPreplannedMapArea() {
    CorePreplannedMapArea value = null;
    long tmp = nativeGetPreplannedMapArea(getHandle());
    value = CorePreplannedMapArea.fromHandle(tmp);
    return value;
  }

  private static native void nativeSetPreplannedMapArea(long handle, long preplannedMapArea);

  public void setPreplannedMapArea(CorePreplannedMapArea preplannedMapArea) {
    // Null is passed as handle 0, the same convention the area constructor uses.
    nativeSetPreplannedMapArea(getHandle(), preplannedMapArea != null ? preplannedMapArea.getHandle() : 0);
  }

  private static native byte[] nativeGetReferenceBasemapDirectory(long handle);

  public String getReferenceBasemapDirectory() {
    String value = null;
    byte[] tmp = nativeGetReferenceBasemapDirectory(getHandle());
    if (tmp != null) {
      try {
        value = new String(tmp, "UTF-8");
      }
      catch (UnsupportedEncodingException e ) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  private static native void nativeSetReferenceBasemapDirectory(long handle, String referenceDirectory);

  public void setReferenceBasemapDirectory(String referenceDirectory) {
    // Unlike the getter, which decodes bytes, this passes the string to native code as a Java
    // String.
    nativeSetReferenceBasemapDirectory(getHandle(), referenceDirectory);
  }

  private static native byte[] nativeGetReferenceBasemapFilename(long handle);

  public String getReferenceBasemapFilename() {
    String value = null;
    byte[] tmp = nativeGetReferenceBasemapFilename(getHandle());
    if (tmp != null) {
      try {
        value = new String(tmp, "UTF-8");
      }
      catch (UnsupportedEncodingException e ) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return value;
  }

  private static native void nativeSetReferenceBasemapFilename(long handle, String referenceFileName);

  public void setReferenceBasemapFilename(String referenceFileName) {
    nativeSetReferenceBasemapFilename(getHandle(), referenceFileName);
  }

  private static native int nativeGetUpdateMode(long handle);

  public PreplannedUpdateMode getUpdateMode() {
    PreplannedUpdateMode value = null;
    int tmp = nativeGetUpdateMode(getHandle());
    // Maps the native integer back to the enum through PreplannedUpdateMode.fromValue.
    value = PreplannedUpdateMode.fromValue(tmp);
    return value;
  }

  private static native void nativeSetUpdateMode(long handle, int updateMode);

  public void setUpdateMode(PreplannedUpdateMode updateMode) {
    // A null mode throws NullPointerException here, before any native call is made.
    nativeSetUpdateMode(getHandle(), updateMode.getValue());
  }

  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      // Any exception from dispose is printed instead of propagated, and the finally block still
      // runs super.finalize.
      dispose();
    }
    catch (Exception e) {
      System.err.println(
          "Error - exception thrown in finalizer of CoreDownloadPreplannedOfflineMapParameters.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }

  }

  private void dispose() {
    // compareAndSet flips the flag only on the first call, so later calls return without touching
    // the handle.
    if (mDisposed.compareAndSet(false, true))
    {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle makes later getHandle calls return 0 rather than a destroyed native
      // pointer.
      nativeHandle = 0;
    }
  }
}
