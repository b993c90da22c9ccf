/*
 * Read-only wrapper around a native service-area task info object, obtained through fromHandle
 * from a handle that native code supplies, for example from
 * CoreServiceAreaTask.getServiceAreaTaskInfo. Each getter passes the handle to a static native
 * call and converts the result. Returned handles become CoreArray, CoreDictionary,
 * CoreSpatialReference or CoreDateTime wrappers, ints are mapped through fromValue or ip.a, and
 * byte arrays are decoded as UTF-8. The wrapper owns its handle and destroys it once, when
 * finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceAreaTaskInfo {

  static {
    // Sets up the runtime environment before any native getter of this class can run.
    com.esri.arcgisruntime.ArcGISRuntimeEnvironment.initialize();
  }

  public long getHandle() {
    return nativeHandle;
  }

  /**
   * A zero handle yields null rather than a wrapper. Otherwise the new wrapper takes ownership of
   * the given handle; its own handle is still zero after the no-arg constructor, so nothing is
   * destroyed before the assignment.
   */
  public static CoreServiceAreaTaskInfo fromHandle(final long nativeHandle) {
    CoreServiceAreaTaskInfo result = null;
    if (0 != nativeHandle) {
      result = new CoreServiceAreaTaskInfo();
      if (0 != result.nativeHandle) {
        nativeDestroy(result.nativeHandle);
      }
      result.nativeHandle = nativeHandle;
    }
    return result;
  }

  /**
   * Zero before fromHandle assigns it and again after dispose.
   */
  protected long nativeHandle;
  protected CoreServiceAreaTaskInfo() {
  }

  /**
   * Each call wraps a fresh handle from native code in a new CoreArray.
   */
  public CoreArray getAccumulateAttributeNames() {
    return CoreArray.fromHandle(nativeGetAccumulateAttributeNames(getHandle()));
  }

  public CoreDictionary getCostAttributes() {
    return CoreDictionary.fromHandle(nativeGetCostAttributes(getHandle()));
  }

  public CoreArray getDefaultImpedanceCutoffs() {
    return CoreArray.fromHandle(nativeGetDefaultImpedanceCutoffs(getHandle()));
  }

  /**
   * Native code returns UTF-8 bytes, and a null array gives a null name. Every Java platform must
   * support the UTF-8 charset; the catch turns the checked UnsupportedEncodingException into an
   * ArcGISRuntimeException carrying COMMONUSERDEFINEDFAILURE.
   */
  public String getDefaultTravelModeName() {
    String result = null;
    final byte[] nativeResult = nativeGetDefaultTravelModeName(getHandle());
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
   * The native int is mapped through ServiceAreaPolygonCutoffGeometry.fromValue.
   */
  public ServiceAreaPolygonCutoffGeometry getGeometryAtCutoff() {
    return ServiceAreaPolygonCutoffGeometry.fromValue(nativeGetGeometryAtCutoff(getHandle()));
  }

  public ServiceAreaOverlapGeometry getGeometryAtOverlap() {
    return ServiceAreaOverlapGeometry.fromValue(nativeGetGeometryAtOverlap(getHandle()));
  }

  /**
   * Returned unchanged as the native double; no unit conversion happens here.
   */
  public double getMaxLocatingDistance() {
    return nativeGetMaxLocatingDistance(getHandle());
  }

  /**
   * Decoded the same way as getDefaultTravelModeName; a null native result stays null.
   */
  public String getNetworkName() {
    String result = null;
    final byte[] nativeResult = nativeGetNetworkName(getHandle());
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
   * A new CoreSpatialReference is wrapped around the returned handle on each call.
   */
  public CoreSpatialReference getOutputSpatialReference() {
    return CoreSpatialReference.fromHandle(nativeGetOutputSpatialReference(getHandle()));
  }

  public double getPolygonBufferDistance() {
    return nativeGetPolygonBufferDistance(getHandle());
  }

  public ServiceAreaPolygonDetail getPolygonDetail() {
    return ServiceAreaPolygonDetail.fromValue(nativeGetPolygonDetail(getHandle()));
  }

  public CoreDictionary getRestrictionAttributes() {
    return CoreDictionary.fromHandle(nativeGetRestrictionAttributes(getHandle()));
  }

  /**
   * Plain boolean read from native code; getReturnPolylines works the same way.
   */
  public boolean getReturnPolygons() {
    return nativeGetReturnPolygons(getHandle());
  }

  public boolean getReturnPolylines() {
    return nativeGetReturnPolylines(getHandle());
  }

  /**
   * Start time comes back as a native handle wrapped in a CoreDateTime.
   */
  public CoreDateTime getStartTime() {
    return CoreDateTime.fromHandle(nativeGetStartTime(getHandle()));
  }

  public CoreArray getSupportedRestrictionUsageParameterValues() {
    return CoreArray.fromHandle(nativeGetSupportedRestrictionUsageParameterValues(getHandle()));
  }

  public ip getTravelDirection() {
    return ip.a(nativeGetTravelDirection(getHandle()));
  }

  public CoreArray getTravelModes() {
    return CoreArray.fromHandle(nativeGetTravelModes(getHandle()));
  }

  /**
   * Exceptions from dispose are printed rather than thrown, and super.finalize always runs.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreServiceAreaTaskInfo.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Ensures nativeDestroy is called at most once for this wrapper.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (0 != getHandle()) {
        nativeDestroy(getHandle());
      }
      // Cleared after destruction so getHandle returns zero from then on.
      this.nativeHandle = 0;
    }
  }

  private static native long nativeGetAccumulateAttributeNames(long nativeHandle);

  private static native long nativeGetCostAttributes(long nativeHandle);

  private static native long nativeGetDefaultImpedanceCutoffs(long nativeHandle);

  private static native byte[] nativeGetDefaultTravelModeName(long nativeHandle);

  private static native int nativeGetGeometryAtCutoff(long nativeHandle);

  private static native int nativeGetGeometryAtOverlap(long nativeHandle);

  private static native double nativeGetMaxLocatingDistance(long nativeHandle);

  private static native byte[] nativeGetNetworkName(long nativeHandle);

  private static native long nativeGetOutputSpatialReference(long nativeHandle);

  private static native double nativeGetPolygonBufferDistance(long nativeHandle);

  private static native int nativeGetPolygonDetail(long nativeHandle);

  private static native long nativeGetRestrictionAttributes(long nativeHandle);

  private static native boolean nativeGetReturnPolygons(long nativeHandle);

  private static native boolean nativeGetReturnPolylines(long nativeHandle);

  private static native long nativeGetStartTime(long nativeHandle);

  private static native long nativeGetSupportedRestrictionUsageParameterValues(long nativeHandle);

  private static native int nativeGetTravelDirection(long nativeHandle);

  private static native long nativeGetTravelModes(long nativeHandle);

  protected static native void nativeDestroy(long nativeHandle);
}
