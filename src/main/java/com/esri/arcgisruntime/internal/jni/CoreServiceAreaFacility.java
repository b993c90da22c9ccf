/*
 * Wraps one native service-area facility whose handle lives in field a. A facility is either built
 * natively from a point or adopted through fromPointer. Every accessor hands that handle to a
 * static native method, turning returned ints into enum values and returned handles into wrapper
 * objects. Wrapper arguments travel as their handles, with null sent as 0. copy() adopts a new
 * handle from nativeClone into its own wrapper, and the handle is destroyed once, through
 * dispose() from finalize(), after which a reads 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceAreaFacility {
  private static native long nativeClone(long pointer);
  private static native long nativeCreateWithPoint(long geometry);
  private static native int nativeGetCurbApproach(long pointer);
  private static native void nativeSetCurbApproach(long pointer, int curbApproach);
  private static native double nativeGetDistanceToNetworkLocation(long pointer);
  private static native int nativeGetFacilityId(long pointer);
  private static native void nativeSetFacilityId(long pointer, int facilityId);
  private static native long nativeGetGeometry(long pointer);
  private static native long nativeGetImpedanceCutoffs(long pointer);
  private static native int nativeGetLocationStatus(long pointer);
  private static native byte[] nativeGetName(long pointer);
  private static native void nativeSetName(long pointer, String name);
  private static native long nativeGetNetworkLocation(long pointer);
  private static native void nativeSetNetworkLocation(long pointer, long networkLocation);
  private static native double nativeGetAddedCost(long pointer, String attributeName);
  private static native void nativeSetAddedCost(long pointer, String attributeName, double value);
  protected static native void nativeDestroy(long pointer);

  /**
   * Native handle of the wrapped facility, passed by every accessor; 0 means no object, either
   * never set or already destroyed.
   */
  protected long a;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Creates a representation of (or wrapper for) an internal JNI object based on a given pointer.
   */
  public static CoreServiceAreaFacility fromPointer(long pointer) {
    CoreServiceAreaFacility objectInstance = null;
    // Zero stands for no native object, so a 0 pointer yields null rather than a wrapper; a
    // nonzero pointer is adopted, and this wrapper destroys it when disposed.
    if (pointer != 0) {
      objectInstance = new CoreServiceAreaFacility();
      if (objectInstance.a != 0) {
        nativeDestroy(objectInstance.a);
      }
      objectInstance.a = pointer;
    }
    return objectInstance;
  }

  /**
   * Leaves a at 0; fromPointer uses it to get an empty wrapper before storing the adopted handle.
   */
  protected CoreServiceAreaFacility() {
  }

  public CoreServiceAreaFacility(CorePoint geometry) {
    long arg_geometry = 0;
    // A null point is sent as handle 0 rather than failing in Java.
    if(geometry != null) {
      arg_geometry = geometry.getHandle();
    }
    this.a = nativeCreateWithPoint(arg_geometry);
  }

  /**
   * Gets a pointer to the internal JNI object.
   */
  public long getPointer() {
    return a;
  }

  public CurbApproach2 getCurbApproach() {
    int result = nativeGetCurbApproach(getPointer());
    return CurbApproach2.fromValue(result);
  }

  public void setCurbApproach(CurbApproach2 curbApproach) {
    // A null curbApproach throws NullPointerException at getValue() before the native call is
    // made.
    int arg_curbApproach = curbApproach.getValue();
    nativeSetCurbApproach(getPointer(), arg_curbApproach);
  }

  public double getDistanceToNetworkLocation() {
    double result = nativeGetDistanceToNetworkLocation(getPointer());
    return result;
  }

  public int getFacilityId() {
    int result = nativeGetFacilityId(getPointer());
    return result;
  }

  public void setFacilityId(int facilityId) {
    int arg_facilityId = facilityId;
    nativeSetFacilityId(getPointer(), arg_facilityId);
  }

  public CorePoint getGeometry() {
    long result = nativeGetGeometry(getPointer());
    return CorePoint.fromHandle20(result);
  }

  public CoreVector getImpedanceCutoffs() {
    long result = nativeGetImpedanceCutoffs(getPointer());
    return CoreVector.fromHandle(result);
  }

  public LocationStatus getLocationStatus() {
    int result = nativeGetLocationStatus(getPointer());
    return LocationStatus.fromValue(result);
  }

  public String getName() {
    byte[] byteArray = nativeGetName(getPointer());
    String value = null;
    // A null array from native gives null, not an empty string; otherwise the bytes are decoded as
    // UTF-8.
    if (byteArray != null) {
      try {
        value = new String(byteArray, "UTF-8");
      } catch (UnsupportedEncodingException exception) {
        // Every Java platform must support UTF-8; if lookup by name still fails, the error is
        // rethrown as an ArcGISRuntimeException with the user-defined-failure code and the
        // original exception as cause.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception);
      }
    }
    return value;
  }

  public void setName(String name) {
    String arg_name = name;
    nativeSetName(getPointer(), arg_name);
  }

  public CoreNetworkLocation getNetworkLocation() {
    long result = nativeGetNetworkLocation(getPointer());
    return CoreNetworkLocation.fromPointer(result);
  }

  public void setNetworkLocation(CoreNetworkLocation networkLocation) {
    long arg_networkLocation = 0;
    if(networkLocation != null) {
      arg_networkLocation = networkLocation.getPointer();
    }
    nativeSetNetworkLocation(getPointer(), arg_networkLocation);
  }

  public CoreServiceAreaFacility copy() {
    // nativeClone returns a new handle that the new wrapper adopts and later destroys; if it
    // returns 0, copy() returns null.
    return CoreServiceAreaFacility.fromPointer(nativeClone(getPointer()));
  }

  @Override
  public Object clone() {
    // Returns copy() instead of calling super.clone(), so Object's Cloneable check and field copy
    // are skipped.
    return copy();
  }

  public double getAddedCost(String attributeName) {
    double result = nativeGetAddedCost(getPointer(), attributeName);
    return result;
  }

  public void setAddedCost(String attributeName, double value) {
    nativeSetAddedCost(getPointer(), attributeName, value);
  }

  static {
    // Runs once when the class is initialized, which Java does before the first construction or
    // static-method call, so it comes before every native call made from this class.
    ArcGISRuntimeEnvironment.initialize();
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Any Exception from dispose() is printed to standard error instead of propagating, and
      // super.finalize() runs in either case.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreServiceAreaFacility.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Disposes and cleans up any resources held by this object.
   */
  private void dispose() {
    // Only the first caller through compareAndSet destroys the handle; zeroing a afterwards keeps
    // later getPointer() calls from returning a freed handle.
    if (mDisposed.compareAndSet(false, true)) {
      if (getPointer() != 0) {
        nativeDestroy(getPointer());
      }
      a = 0;
    }
  }
}
