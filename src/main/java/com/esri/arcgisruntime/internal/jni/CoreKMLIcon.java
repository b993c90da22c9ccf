/*
 * Wraps a native KML icon identified by a URI, exposing its refresh interval, refresh mode, view
 * refresh mode and view refresh time. Values pass straight through static native calls; modes
 * cross the boundary as integers and are converted to and from KmlRefreshMode and
 * KmlViewRefreshMode. The URI comes back as UTF-8 bytes. Finalization destroys the native handle
 * at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLIcon {

  static {
    // Initializes the runtime environment when the class loads, before any of its native methods
    // run.
    ArcGISRuntimeEnvironment.initialize();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long nativeHandle;

  // use fromHandle to create an instance of this class
  protected CoreKMLIcon() {
  }

  /**
   * Handle 0 gives null; otherwise the protected constructor leaves nativeHandle at 0, so the
   * wrapper takes ownership of the given handle.
   */
  public static CoreKMLIcon fromHandle(long handle) {
    CoreKMLIcon instance = null;
    if (handle != 0) {
      instance = new CoreKMLIcon();
      if (instance.nativeHandle != 0) {
        CoreKMLIcon.nativeDestroy(instance.nativeHandle);
      }
      instance.nativeHandle = handle;
    }

    return instance;
  }

  public CoreKMLIcon(String uri) {
    // The URI string is handed to native code as is; getUri reads the stored URI back as UTF-8
    // bytes.
    nativeHandle = CoreKMLIcon.nativeCreateWithURI(uri);
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  private static native long nativeCreateWithURI(String uri);

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetRefreshInterval(long handle);

  private static native int nativeGetRefreshMode(long handle);

  private static native byte[] nativeGetURI(long handle);

  private static native int nativeGetViewRefreshMode(long handle);

  private static native long nativeGetViewRefreshTime(long handle);

  private static native void nativeSetRefreshInterval(long handle, long refreshInterval);

  private static native void nativeSetRefreshMode(long handle, int refreshMode);

  private static native void nativeSetViewRefreshMode(long handle, int viewRefreshMode);

  private static native void nativeSetViewRefreshTime(long handle, long viewRefreshTime);

  public String getUri() {
    String returnVal;
    byte[] nativeVal = CoreKMLIcon.nativeGetURI(getNativeHandle());
    // A null byte array yields null, not an empty string.
    if (nativeVal != null) {
      try {
        returnVal = new String(nativeVal, "UTF-8");
      } catch (java.io.UnsupportedEncodingException e) {
        // UTF-8 support is required on every Java platform, so this wrap is not expected to run.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    } else {
      returnVal = null;
    }

    return returnVal;

  }

  public long getRefreshInterval() {
    return CoreKMLIcon.nativeGetRefreshInterval(getNativeHandle());
  }

  public void setRefreshInterval(long refreshInterval) {
    // The interval is passed through unchanged with no range check on this side.
    CoreKMLIcon.nativeSetRefreshInterval(getNativeHandle(), refreshInterval);
  }

  public KmlRefreshMode getRefreshMode() {
    int nativeVal = CoreKMLIcon.nativeGetRefreshMode(getNativeHandle());
    return KmlRefreshMode.fromValue(nativeVal);
  }

  public void setRefreshMode(KmlRefreshMode refreshMode) {
    // refreshMode must be non-null because its integer value is read here.
    CoreKMLIcon.nativeSetRefreshMode(getNativeHandle(), refreshMode.getValue());
  }

  public KmlViewRefreshMode getViewRefreshMode() {
    int nativeVal = CoreKMLIcon.nativeGetViewRefreshMode(getNativeHandle());
    return KmlViewRefreshMode.fromValue(nativeVal);
  }

  public void setViewRefreshMode(KmlViewRefreshMode viewRefreshMode) {
    // viewRefreshMode must be non-null for the same reason.
    CoreKMLIcon.nativeSetViewRefreshMode(getNativeHandle(), viewRefreshMode.getValue());
  }

  public long getViewRefreshTime() {
    return CoreKMLIcon.nativeGetViewRefreshTime(getNativeHandle());
  }

  public void setViewRefreshTime(long viewRefreshTime) {
    // The time is passed through unchanged, like the refresh interval.
    CoreKMLIcon.nativeSetViewRefreshTime(getNativeHandle(), viewRefreshTime);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions from dispose are printed and swallowed so super.finalize still runs.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreKMLIcon.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first call gets past compareAndSet, so the handle is destroyed once and then
    // zeroed.
    if (mDisposed.compareAndSet(false, true)) {

      if (getNativeHandle() != 0) {
        nativeDestroy(getNativeHandle());
      }
      nativeHandle = 0;
    }
  }



}
