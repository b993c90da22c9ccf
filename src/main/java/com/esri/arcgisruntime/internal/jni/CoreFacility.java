/*
 * Wraps a native facility object that holds a point geometry, an id, a name, a curb approach, an
 * impedance cutoff, added costs per category name and a network location, all behind one long
 * handle. Each accessor passes the handle to a matching static native method and converts the
 * result: enum values go through fromValue, other native objects through their wrapper factories,
 * and the name is decoded from UTF-8 bytes. Objects come from the point constructor, from
 * fromHandle adopting an existing handle, or from copy and clone, which wrap the handle returned
 * by the native clone. The finalizer releases the native object once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFacility {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long handle;

  /**
   * Set by the first dispose call, so the native object is destroyed at most once even if dispose
   * were reached twice.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Delegates to copy instead of a field-by-field Java clone, so the result wraps its own handle
   * from the native clone and its own finalizer releases that handle separately from the
   * original's.
   */
  @Override public Object clone() {
    return copy();
  }

  protected CoreFacility() {

  }

  public CoreFacility(CorePoint geometry) {
    // A null point is sent to native code as handle 0.
    handle = nativeCreateWithPoint(geometry != null ? geometry.getHandle() : 0L);
  }

  public static CoreFacility fromHandle(long nativeHandle) {
    CoreFacility wrapper;
    if (nativeHandle != 0L) {
      wrapper = new CoreFacility();
      if (wrapper.handle != 0L) {
        nativeDestroy(wrapper.handle);
      }
      wrapper.handle = nativeHandle;
    } else {
      wrapper = null;
    }
    return wrapper;
  }

  public long getHandle() {
    return handle;
  }

  public CurbApproach2 getCurbApproach() {
    return CurbApproach2.fromValue(nativeGetCurbApproach(getHandle()));
  }

  public void setCurbApproach(CurbApproach2 value) {
    // value must not be null, because its numeric value is read before the native call.
    nativeSetCurbApproach(getHandle(), value.getValue());
  }

  public double getDistanceToNetworkLocation() {
    return nativeGetDistanceToNetworkLocation(getHandle());
  }

  public int getFacilityId() {
    return nativeGetFacilityId(getHandle());
  }

  public void setFacilityId(int value) {
    nativeSetFacilityId(getHandle(), value);
  }

  public CorePoint getGeometry() {
    // The returned native point handle is wrapped with CorePoint's fromHandle20 factory; a 0
    // handle yields whatever that factory returns for 0.
    return CorePoint.fromHandle20(nativeGetGeometry(getHandle()));
  }

  public double getImpedanceCutoff() {
    return nativeGetImpedanceCutoff(getHandle());
  }

  public void setImpedanceCutoff(double value) {
    nativeSetImpedanceCutoff(getHandle(), value);
  }

  public LocationStatus getLocationStatus() {
    return LocationStatus.fromValue(nativeGetLocationStatus(getHandle()));
  }

  /**
   * The name arrives as UTF-8 bytes; a null array gives a null name, and a decoding failure
   * becomes an ArcGISRuntimeException with the common user-defined failure code.
   */
  public String getName() {
    String result;
    byte[] bytes = nativeGetName(getHandle());
    if (bytes != null) {
      try {
        result = new String(bytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(
            ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null,
            e);
      }
    } else {
      result = null;
    }
    return result;
  }

  public void setName(String value) {
    // The value goes to native code as a Java String, unlike getName, which receives bytes and
    // decodes them here.
    nativeSetName(getHandle(), value);
  }

  public CoreNetworkLocation getNetworkLocation() {
    // Network locations are addressed by pointer rather than handle, through
    // CoreNetworkLocation.fromPointer here and getPointer in the setter.
    return CoreNetworkLocation.fromPointer(nativeGetNetworkLocation(getHandle()));
  }

  public void setNetworkLocation(CoreNetworkLocation value) {
    // A null network location is sent as pointer 0.
    nativeSetNetworkLocation(getHandle(), value != null ? value.getPointer() : 0L);
  }

  public CoreFacility copy() {
    // Returns null if the native clone yields handle 0, since fromHandle maps 0 to null.
    return fromHandle(nativeClone(getHandle()));
  }

  public double getAddedCost(String categoryName) {
    // The category name is passed straight to native code together with the facility handle;
    // setAddedCost writes a value under the same name.
    return nativeGetAddedCost(getHandle(), categoryName);
  }

  public void setAddedCost(String categoryName, double addedCost) {
    nativeSetAddedCost(getHandle(), categoryName, addedCost);
  }

  @Override protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFacility.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Native destroy runs only for a nonzero handle, and the handle is zeroed afterward, so
    // getHandle then reports 0.
    if (mDisposed.compareAndSet(false, true)) {
      // Call native dispose method
      if (getHandle() != 0L) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  // Native methods
  private static native long nativeClone(long handle);

  private static native long nativeCreateWithPoint(long geometryHandle);

  protected static native void nativeDestroy(long handle);

  private static native double nativeGetAddedCost(long handle, String categoryName);

  private static native int nativeGetCurbApproach(long handle);

  private static native double nativeGetDistanceToNetworkLocation(long handle);

  private static native int nativeGetFacilityId(long handle);

  private static native long nativeGetGeometry(long handle);

  private static native double nativeGetImpedanceCutoff(long handle);

  private static native int nativeGetLocationStatus(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native long nativeGetNetworkLocation(long handle);

  private static native void nativeSetAddedCost(long handle, String categoryName, double addedCost);

  private static native void nativeSetCurbApproach(long handle, int value);

  private static native void nativeSetFacilityId(long handle, int value);

  private static native void nativeSetImpedanceCutoff(long handle, double value);

  private static native void nativeSetName(long handle, String value);

  private static native void nativeSetNetworkLocation(long handle, long value);
}
