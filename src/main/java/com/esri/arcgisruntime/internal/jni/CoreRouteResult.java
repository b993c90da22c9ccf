/*
 * Wraps a native route-result handle and exposes read-only views of it: the directions language
 * decoded from UTF-8 bytes, and messages, barriers and routes, each returned as a CoreArray built
 * from a native handle. Outside subclasses, instances arise only through fromHandle, because the
 * constructor is protected and allocates nothing native. The finalizer frees the native object
 * once, through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRouteResult {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long nativeHandle;

  private final AtomicBoolean mDisposed;

  /**
   * Leaves nativeHandle at 0, so the destroy step in fromHandle never fires for this class.
   */
  protected CoreRouteResult() {
    mDisposed = new AtomicBoolean(false);
  }

  /**
   * A 0 handle yields null; otherwise the new wrapper owns the handle and frees it when finalized.
   */
  public static CoreRouteResult fromHandle(long nativeHandle) {
    if (nativeHandle == 0) {
      return null;
    }
    CoreRouteResult coreRouteResult;
    coreRouteResult = new CoreRouteResult();
    if (coreRouteResult.nativeHandle != 0) {
      nativeDestroy(coreRouteResult.nativeHandle);
    }
    coreRouteResult.nativeHandle = nativeHandle;
    return coreRouteResult;
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  public String getDirectionsLanguage() {
    // Null bytes give null. UTF-8 support is guaranteed on every Java platform, so the catch only
    // converts the checked exception.
    byte[] bytes = nativeGetDirectionsLanguage(getNativeHandle());
    String directionsLanguage;
    try {
      directionsLanguage = bytes != null ? new String(bytes, "UTF-8") : null;
    } catch (UnsupportedEncodingException e) {
      throw new ArcGISRuntimeException(
          ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
    return directionsLanguage;
  }

  public CoreArray getMessages() {
    // Each call asks native code for a handle and wraps it through CoreArray.fromHandle; the
    // barrier and route getters below follow the same pattern.
    long nativeHandle = nativeGetMessages(getNativeHandle());
    return CoreArray.fromHandle(nativeHandle);
  }

  public CoreArray getPointBarriers() {
    long nativeHandle = nativeGetPointBarriers(getNativeHandle());
    return CoreArray.fromHandle(nativeHandle);
  }

  public CoreArray getPolygonBarriers() {
    long nativeHandle = nativeGetPolygonBarriers(getNativeHandle());
    return CoreArray.fromHandle(nativeHandle);
  }

  public CoreArray getPolylineBarriers() {
    long nativeHandle = nativeGetPolylineBarriers(getNativeHandle());
    return CoreArray.fromHandle(nativeHandle);
  }

  public CoreArray getRoutes() {
    long nativeHandle = nativeGetRoutes(getNativeHandle());
    return CoreArray.fromHandle(nativeHandle);
  }

  protected static native void nativeDestroy(long nativeHandle);

  private static native byte[] nativeGetDirectionsLanguage(long nativeHandle);

  private static native long nativeGetMessages(long nativeHandle);

  private static native long nativeGetPointBarriers(long nativeHandle);

  private static native long nativeGetPolygonBarriers(long nativeHandle);

  private static native long nativeGetPolylineBarriers(long nativeHandle);

  private static native long nativeGetRoutes(long nativeHandle);

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of " + CoreRouteResult.class.getSimpleName() + ".\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // compareAndSet lets only the first call destroy the native object; the handle is then zeroed.
    if (mDisposed.compareAndSet(false, true)) {
      if (getNativeHandle() != 0) {
        nativeDestroy(getNativeHandle());
      }
      nativeHandle = 0;
    }
  }
}
