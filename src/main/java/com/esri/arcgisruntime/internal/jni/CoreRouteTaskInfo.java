/*
 * Read-only Java view of a native route task info object, reached through a long handle. Every
 * getter passes the handle to a static native method and converts what comes back. Long results
 * become wrapper objects through the target type's fromHandle, int results become enum values, and
 * byte arrays are decoded as UTF-8 strings. Booleans and doubles pass through unchanged. Instances
 * come from createFromHandle, because the protected constructor leaves the handle at 0. The
 * finalizer calls dispose, which destroys the native object at most once and then zeroes the
 * handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRouteTaskInfo {

  /**
   * Set by the first dispose call through compareAndSet, so the native object is destroyed no more
   * than once, even if dispose is reached from more than one thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    // Runs once when the class loads, so the runtime environment is initialized before any native
    // method of this class can be called.
    ArcGISRuntimeEnvironment.initialize();

  }

  // Wraps a native handle; returns null for a zero handle.
  public static CoreRouteTaskInfo createFromHandle(long nativeHandle) {
    CoreRouteTaskInfo object = null;
    if (nativeHandle != 0) {
      CoreRouteTaskInfo nativeObject = new CoreRouteTaskInfo();
      if (nativeObject.handle != 0) {
        CoreRouteTaskInfo.nativeDestroy(nativeObject.handle);
      }
      // The wrapper now owns this handle: its finalizer passes it to nativeDestroy, so callers
      // must not destroy the same handle themselves.
      nativeObject.handle = nativeHandle;
      object = nativeObject;
    }
    return object;
  }

  /**
   * Native pointer for this object; 0 means no native object is attached, either because none was
   * set or because dispose has already run.
   */
  protected long handle;

  protected CoreRouteTaskInfo() {
  }

  public long getHandle() {
    return handle;
  }

  /**
   * Native collection getters return a raw handle, which the matching wrapper type's fromHandle
   * turns into a Java object; this method adds no caching or checks of its own.
   */
  public CoreArray getAccumulateAttributeNames() {

    long result = nativeGetAccumulateAttributeNames(getHandle());

    CoreArray coreResult = CoreArray.fromHandle(result);
    return coreResult;
  }

  public CoreDictionary getCostAttributes() {

    long result = nativeGetCostAttributes(getHandle());

    CoreDictionary coreResult = CoreDictionary.fromHandle(result);
    return coreResult;
  }

  /**
   * The native side returns the name as UTF-8 bytes; a null array becomes a null String rather
   * than an empty one.
   */
  public String getDefaultTravelModeName() {

    byte[] result = nativeGetDefaultTravelModeName(getHandle());

    String coreResult;
    if (result != null) {
      try {
        coreResult = new String(result, "UTF-8");
      } catch (UnsupportedEncodingException e1) {
        // UTF-8 support is required on every Java platform, so this branch is not expected to run;
        // if it did, the decoding error would be rethrown as an ArcGISRuntimeException with the
        // user-defined failure code.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e1);
      }
    } else {
      coreResult = null;
    }
    return coreResult;
  }

  public it getDirectionsDistanceUnits() {

    int result = nativeGetDirectionsDistanceUnits(getHandle());

    it coreResult = it.a(result);
    return coreResult;
  }

  public String getDirectionsLanguage() {

    byte[] result = nativeGetDirectionsLanguage(getHandle());

    String coreResult;
    if (result != null) {
      try {
        coreResult = new String(result, "UTF-8");
      } catch (UnsupportedEncodingException e1) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e1);
      }
    } else {
      coreResult = null;
    }
    return coreResult;
  }

  /**
   * The native style arrives as an int code, and DirectionsStyle2.fromValue maps it to the enum
   * constant.
   */
  public DirectionsStyle2 getDirectionsStyle() {

    int result = nativeGetDirectionsStyle(getHandle());

    DirectionsStyle2 coreResult = DirectionsStyle2.fromValue(result);
    return coreResult;
  }

  /**
   * Primitive results such as this flag need no conversion, so the copy into coreResult leaves the
   * value unchanged.
   */
  public boolean getFindBestSequence() {

    boolean result = nativeGetFindBestSequence(getHandle());

    boolean coreResult = result;
    return coreResult;
  }

  public double getMaxLocatingDistance() {

    double result = nativeGetMaxLocatingDistance(getHandle());

    double coreResult = result;
    return coreResult;
  }

  public String getNetworkName() {

    byte[] result = nativeGetNetworkName(getHandle());

    String coreResult;
    if (result != null) {
      try {
        coreResult = new String(result, "UTF-8");
      } catch (UnsupportedEncodingException e1) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e1);
      }
    } else {
      coreResult = null;
    }
    return coreResult;
  }

  public CoreSpatialReference getOutputSpatialReference() {

    long result = nativeGetOutputSpatialReference(getHandle());

    CoreSpatialReference coreResult = CoreSpatialReference.fromHandle(result);
    return coreResult;
  }

  public boolean getPreserveFirstStop() {

    boolean result = nativeGetPreserveFirstStop(getHandle());

    boolean coreResult = result;
    return coreResult;
  }

  public boolean getPreserveLastStop() {

    boolean result = nativeGetPreserveLastStop(getHandle());

    boolean coreResult = result;
    return coreResult;
  }

  public CoreDictionary getRestrictionAttributes() {

    long result = nativeGetRestrictionAttributes(getHandle());

    CoreDictionary coreResult = CoreDictionary.fromHandle(result);
    return coreResult;
  }

  /**
   * The shape type follows the same int-to-enum path through RouteShapeType.fromValue.
   */
  public RouteShapeType getRouteShapeType() {

    int result = nativeGetRouteShapeType(getHandle());

    RouteShapeType coreResult = RouteShapeType.fromValue(result);
    return coreResult;
  }

  /**
   * The start time comes back as a handle and is wrapped by CoreDateTime.fromHandle.
   */
  public CoreDateTime getStartTime() {

    long result = nativeGetStartTime(getHandle());

    CoreDateTime coreResult = CoreDateTime.fromHandle(result);
    return coreResult;
  }

  public CoreArray getSupportedLanguages() {

    long result = nativeGetSupportedLanguages(getHandle());

    CoreArray coreResult = CoreArray.fromHandle(result);
    return coreResult;
  }

  public CoreArray getSupportedRestrictionUsageParameterValues() {

    long result = nativeGetSupportedRestrictionUsageParameterValues(getHandle());

    CoreArray coreResult = CoreArray.fromHandle(result);
    return coreResult;
  }

  public boolean getSupportsRerouting() {

    boolean result = nativeGetSupportsRerouting(getHandle());

    boolean coreResult = result;
    return coreResult;
  }

  public CoreArray getTravelModes() {

    long result = nativeGetTravelModes(getHandle());

    CoreArray coreResult = CoreArray.fromHandle(result);
    return coreResult;
  }

  /**
   * Releases the native object when the wrapper is garbage collected. An exception from dispose is
   * printed to stderr instead of being propagated, and super.finalize runs in every case.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreRouteTaskInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first caller gets past compareAndSet, so a repeated call does nothing.
    if (mDisposed.compareAndSet(false, true)) {

      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle means any getter called afterwards passes 0 to native code instead of a
      // freed pointer.
      handle = 0;
    }
  }

  /**
   * Protected and static so that both createFromHandle and dispose can release a handle without
   * needing an instance.
   */
  protected static native void nativeDestroy(long handle);

  private static native long nativeGetAccumulateAttributeNames(long handle);

  private static native long nativeGetCostAttributes(long handle);

  private static native byte[] nativeGetDefaultTravelModeName(long handle);

  private static native int nativeGetDirectionsDistanceUnits(long handle);

  private static native boolean nativeGetPreserveLastStop(long handle);

  private static native long nativeGetRestrictionAttributes(long handle);

  private static native int nativeGetRouteShapeType(long handle);

  private static native long nativeGetStartTime(long handle);

  private static native boolean nativeGetSupportsRerouting(long handle);

  private static native double nativeGetMaxLocatingDistance(long handle);

  private static native byte[] nativeGetDirectionsLanguage(long handle);

  private static native long nativeGetOutputSpatialReference(long handle);

  private static native long nativeGetSupportedLanguages(long handle);

  private static native boolean nativeGetFindBestSequence(long handle);

  private static native boolean nativeGetPreserveFirstStop(long handle);

  private static native int nativeGetDirectionsStyle(long handle);

  private static native byte[] nativeGetNetworkName(long handle);

  private static native long nativeGetSupportedRestrictionUsageParameterValues(long handle);

  private static native long nativeGetTravelModes(long handle);

}
