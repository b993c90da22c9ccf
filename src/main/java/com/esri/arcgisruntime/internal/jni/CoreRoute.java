/*
 * Read-only view of a native route that reads its name, times, lengths, costs, stops, maneuvers
 * and geometry through native getters, wrapping handle results in Java types. Instances come from
 * fromHandle, which adopts an existing native handle, because the only constructor is protected
 * and empty. The class has no setters. The native peer is destroyed once, when the finalizer runs
 * disposeInternal.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRoute {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;
  /**
   * Flipped by the first disposeInternal call so nativeDestroy runs at most once for this handle.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Protected constructor. For use by sub-classes.
   */
  protected CoreRoute() { }

  /**
   * Wraps the given native handle.
   *
   * @param handle long value representing the pointer to a native instance
   * @return Java wrapper for the native instance with the given pointer/handle, or null for a zero handle.
   */
  public static CoreRoute fromHandle(long handle) {
    CoreRoute res = null;
    // A zero handle yields null rather than a wrapper, so callers must check the result.
    if(handle != 0) {
      res = new CoreRoute();
      if(res.handle != 0){
        nativeDestroy(res.handle);
      }
      // The wrapper takes ownership: the handle given here is the one the finalizer destroys.
      res.handle = handle;
    }
    return res;
  }

  @Override protected void finalize() throws Throwable {
    try {
      this.disposeInternal();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreRoute.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }


  /**
   *  Used to remove the native peer for this object if it hasn't already
   *  been removed and clears the handle to zero.
   */
  private void disposeInternal() {
    boolean notDisposed = mDisposed.compareAndSet(false, true);
    if (notDisposed) {
      if(getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After disposal the handle is zero, and later getters pass zero to native code.
      this.handle = 0;
    }
  }


  public long getHandle() {
    return this.handle;
  }

  public CoreArray getDirectionManeuvers() {
    // Maneuvers and stops each come back as a native array handle wrapped by CoreArray.fromHandle
    // on each call; nothing is cached.
    CoreArray res =
        CoreArray.fromHandle(nativeGetDirectionManeuvers(getHandle()));
    return res;
  }

  public CoreDateTime getEndTime() {
    // Start and end times are wrapped native date-time handles, while the matching time shifts are
    // plain doubles read directly.
    CoreDateTime res =
        CoreDateTime.fromHandle(nativeGetEndTime(getHandle()));

    return res;
  }

  public double getEndTimeShift() {
    double res = 0;
    res =
        nativeGetEndTimeShift(getHandle());
    return res;
  }

  public MultipartHandle getRouteGeometry() {
    // The route geometry arrives as a native handle and is wrapped by MultipartHandle.fromPointer.
    MultipartHandle res =
        MultipartHandle.fromPointer(nativeGetRouteGeometry(getHandle()));
    return res;
  }

  public String getRouteName() {
    // A null name buffer gives null. Other bytes are decoded as UTF-8, and an
    // UnsupportedEncodingException becomes an ArcGISRuntimeException with the
    // COMMONUSERDEFINEDFAILURE code.
    byte[] buffer = nativeGetRouteName(getHandle());
    String res = null;
    try{
      if(buffer != null) {
        res = new String(buffer, "UTF-8");
      }
    }
    catch(UnsupportedEncodingException e){
      throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
    return res;
  }

  public CoreDateTime getStartTime() {
    CoreDateTime res =
        CoreDateTime.fromHandle(nativeGetStartTime(getHandle()));

    return res;
  }

  public double getStartTimeShift() {
    double res = 0;
    res =
        nativeGetStartTimeShift(getHandle());
    return res;
  }

  public CoreArray getStops() {
    CoreArray res =
        CoreArray.fromHandle(nativeGetStops(getHandle()));
    return res;
  }

  public double getTotalLength() {
    double res = 0;
    res =
        nativeGetTotalLength(getHandle());
    return res;
  }

  public double getTotalTime() {
    double res = 0;
    res =
        nativeGetTotalTime(getHandle());
    return res;
  }

  public double getTravelTime() {
    double res = 0;
    res =
        nativeGetTravelTime(getHandle());
    return res;
  }

  public double getViolationTime() {
    double res = 0;
    res =
        nativeGetViolationTime(getHandle());
    return res;
  }

  public double getWaitTime() {
    double res = 0;
    res =
        nativeGetWaitTime(getHandle());
    return res;
  }

  public double getCost(String attribute) {
    // The attribute name is handed to native code unchanged, with no Java-side check, including
    // for null.
    String src = (String)attribute;
    double res = 0;
    res =
        nativeGetCost(getHandle(), src);
    return res;
  }

  private static native long nativeGetDirectionManeuvers(long handle);
  private static native long nativeGetEndTime(long handle);
  private static native double nativeGetEndTimeShift(long handle);
  private static native long nativeGetRouteGeometry(long handle);
  private static native byte[] nativeGetRouteName(long handle);
  private static native long nativeGetStartTime(long handle);
  private static native double nativeGetStartTimeShift(long handle);
  private static native long nativeGetStops(long handle);
  private static native double nativeGetTotalLength(long handle);
  private static native double nativeGetTotalTime(long handle);
  private static native double nativeGetTravelTime(long handle);
  private static native double nativeGetViolationTime(long handle);
  private static native double nativeGetWaitTime(long handle);
  private static native double nativeGetCost(long handle, String attribute);
  protected static native void nativeDestroy(long handle);

}
