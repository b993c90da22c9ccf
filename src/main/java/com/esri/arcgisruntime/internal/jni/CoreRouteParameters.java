/*
 * Wraps a native route-parameters object behind a long handle and forwards every getter and setter
 * to a static native method that takes that handle first. A wrapper comes from the public
 * constructor, which allocates a fresh native object, or from fromHandle, which adopts a handle
 * that native code already produced; copy uses the second path with the handle from nativeClone.
 * Nullable object arguments cross the boundary as their own handles, with null sent as 0. Object
 * results come back as handles wrapped by the matching class's fromHandle. The finalizer releases
 * the native object through dispose, at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRouteParameters {

  static {
    // Runs once when the class is initialized, before any constructor or static native call in it,
    // so the runtime environment is set up before native code is reached.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Handle of the native object that every call operates on; 0 means there is none, as after
   * dispose. It is not final because fromHandle swaps a new handle in after construction.
   */
  protected long nativeHandle;

  /**
   * Flips to true on the first dispose, so repeated or concurrent disposal destroys the native
   * object at most once.
   */
  private final AtomicBoolean mDisposed;

  public CoreRouteParameters() {
    mDisposed = new AtomicBoolean(false);
    // The new native object belongs to this wrapper and is freed only when the wrapper is
    // finalized.
    nativeHandle = nativeCreate();
  }
  
  /**
   * Delegates to copy and does not call super.clone, so the clone owns a separate native object
   * instead of sharing this handle, which both finalizers would then destroy.
   */
  @Override
  public Object clone() {
    return copy();
  }

  /**
   * Adopts an existing native handle, and this wrapper's finalizer takes over freeing it. A 0
   * handle yields null rather than a wrapper around nothing.
   */
  public static CoreRouteParameters fromHandle(long nativeHandle) {
    if (nativeHandle == 0) {
      return null;
    }
    CoreRouteParameters coreRouteParameters;
    // The public constructor has already allocated a native object of its own, so that object is
    // destroyed before its handle is overwritten; otherwise it would stay unreachable and never be
    // freed.
    coreRouteParameters = new CoreRouteParameters();
    if (coreRouteParameters.nativeHandle != 0) {
      nativeDestroy(coreRouteParameters.nativeHandle);
    }
    coreRouteParameters.nativeHandle = nativeHandle;
    return coreRouteParameters;
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  /**
   * Native code returns a handle to a vector of attribute names, which CoreVector.fromHandle
   * wraps.
   */
  public CoreVector getAccumulateAttributeNames() {
    long nativeHandle = nativeGetAccumulateAttributeNames(getNativeHandle());
    return CoreVector.fromHandle(nativeHandle);
  }

  public it getDirectionsDistanceUnits() {
    return it.a(nativeGetDirectionsDistanceUnits(getNativeHandle()));
  }

  public void setDirectionsDistanceUnits(it distanceUnits) {
    nativeSetDirectionsDistanceUnits(getNativeHandle(), distanceUnits.a());
  }

  public String getDirectionsLanguage() {
    // Native code hands the language back as UTF-8 bytes; a null array stays null, otherwise the
    // bytes are decoded.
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

  public void setDirectionsLanguage(String directionsLanguage) {
    // The String is passed to native code as is; only the getter goes through a byte array.
    nativeSetDirectionsLanguage(getNativeHandle(), directionsLanguage);
  }

  public DirectionsStyle2 getDirectionsStyle() {
    // fromValue maps the native int back to the enum constant.
    return DirectionsStyle2.fromValue(nativeGetDirectionsStyle(getNativeHandle()));
  }

  public void setDirectionsStyle(DirectionsStyle2 directionsStyle) {
    // getValue is called on the argument before the native call, so a null style throws
    // NullPointerException here.
    nativeSetDirectionsStyle(getNativeHandle(), directionsStyle.getValue());
  }

  public boolean isFindBestSequence() {
    return nativeGetFindBestSequence(getNativeHandle());
  }

  public void setFindBestSequence(boolean findBestSequence) {
    nativeSetFindBestSequence(getNativeHandle(), findBestSequence);
  }

  public CoreSpatialReference getOutputSpatialReference() {
    // The returned handle may be 0, in which case CoreSpatialReference.fromHandle decides the
    // result.
    long nativeHandle = nativeGetOutputSpatialReference(getNativeHandle());
    return CoreSpatialReference.fromHandle(nativeHandle);
  }

  public void setOutputSpatialReference(CoreSpatialReference outputSpatialReference) {
    // A null spatial reference is sent as handle 0.
    nativeSetOutputSpatialReference(getNativeHandle(), outputSpatialReference != null ? outputSpatialReference.getHandle() : 0);
  }

  public boolean isPreserveFirstStop() {
    return nativeGetPreserveFirstStop(getNativeHandle());
  }

  public void setPreserveFirstStop(boolean preserveFirstStop) {
    nativeSetPreserveFirstStop(getNativeHandle(), preserveFirstStop);
  }

  public boolean isPreserveLastStop() {
    return nativeGetPreserveLastStop(getNativeHandle());
  }

  public void setPreserveLastStop(boolean preserveLastStop) {
    nativeSetPreserveLastStop(getNativeHandle(), preserveLastStop);
  }

  public boolean isReturnDirections() {
    return nativeGetReturnDirections(getNativeHandle());
  }

  public void setReturnDirections(boolean returnDirections) {
    nativeSetReturnDirections(getNativeHandle(), returnDirections);
  }

  public boolean isReturnPointBarriers() {
    return nativeGetReturnPointBarriers(getNativeHandle());
  }

  public void setReturnPointBarriers(boolean returnPointBarriers) {
    nativeSetReturnPointBarriers(getNativeHandle(), returnPointBarriers);
  }

  public boolean isReturnPolygonBarriers() {
    return nativeGetReturnPolygonBarriers(getNativeHandle());
  }

  public void setReturnPolygonBarriers(boolean returnPolygonBarriers) {
    nativeSetReturnPolygonBarriers(getNativeHandle(), returnPolygonBarriers);
  }

  public boolean isReturnPolylineBarriers() {
    return nativeGetReturnPolylineBarriers(getNativeHandle());
  }

  public void setReturnPolylineBarriers(boolean returnPolylineBarriers) {
    nativeSetReturnPolylineBarriers(getNativeHandle(), returnPolylineBarriers);
  }

  public boolean isReturnRoutes() {
    return nativeGetReturnRoutes(getNativeHandle());
  }

  public void setReturnRoutes(boolean returnRoutes) {
    nativeSetReturnRoutes(getNativeHandle(), returnRoutes);
  }

  public boolean isReturnStops() {
    return nativeGetReturnStops(getNativeHandle());
  }

  public void setReturnStops(boolean returnStops) {
    nativeSetReturnStops(getNativeHandle(), returnStops);
  }

  public RouteShapeType getRouteShapeType() {
    // The native int is mapped back through RouteShapeType.fromValue, the counterpart of getValue
    // in the setter.
    return RouteShapeType.fromValue(nativeGetRouteShapeType(getNativeHandle()));
  }

  public void setRouteShapeType(RouteShapeType routeShapeType) {
    // As with the directions style, a null shape type throws NullPointerException before native
    // code is reached.
    nativeSetRouteShapeType(getNativeHandle(), routeShapeType.getValue());
  }

  public CoreDateTime getStartTime() {
    // The start time comes back as a native date-time handle wrapped by CoreDateTime.fromHandle.
    long nativeHandle = nativeGetStartTime(getNativeHandle());
    return CoreDateTime.fromHandle(nativeHandle);
  }

  public void setStartTime(CoreDateTime startTime) {
    // A null start time is passed as handle 0.
    nativeSetStartTime(getNativeHandle(), startTime != null ? startTime.getHandle(): 0);
  }

  public CoreTravelMode getTravelMode() {
    long nativeHandle = nativeGetTravelMode(getNativeHandle());
    return CoreTravelMode.fromHandle(nativeHandle);
  }

  public void setTravelMode(CoreTravelMode travelMode) {
    // A null travel mode is passed as handle 0; the travel-mode wrapper exposes its handle through
    // getNativeHandle.
    nativeSetTravelMode(getNativeHandle(), travelMode != null ? travelMode.getNativeHandle() : 0);
  }

  /**
   * Each clear call below empties one collection of inputs on the native object: point, polygon or
   * polyline barriers, or stops.
   */
  public void clearPointBarriers() {
    nativeClearPointBarriers(getNativeHandle());
  }

  public void clearPolygonBarriers() {
    nativeClearPolygonBarriers(getNativeHandle());
  }

  public void clearPolylineBarriers() {
    nativeClearPolylineBarriers(getNativeHandle());
  }

  public void clearStops() {
    nativeClearStops(getNativeHandle());
  }

  public CoreRouteParameters copy() {
    // nativeClone returns a new handle, and fromHandle adopts it, so the copy and this object are
    // released independently. If the native side returns 0, the copy is null.
    long nativeHandle = nativeClone(getNativeHandle());
    return fromHandle(nativeHandle);
  }

  /**
   * The where clause is stored per network name. Decoding follows getDirectionsLanguage: null
   * bytes give null, otherwise the bytes are decoded as UTF-8.
   */
  public String getSearchWhereClause(String networkName) {
    byte[] bytes = nativeGetSearchWhereClause(getNativeHandle(), networkName);
    String searchWhereClause;
    try {
      searchWhereClause = bytes != null ? new String(bytes, "UTF-8") : null;
    } catch (UnsupportedEncodingException e) {
      throw new ArcGISRuntimeException(
          ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
    return searchWhereClause;
  }

  /**
   * Stops and each kind of barrier can be set in two ways: from a CoreVector, or from a feature
   * table together with query parameters. In both forms a null argument is sent as handle 0.
   */
  public void setPointBarriers(CoreVector pointBarriers) {
    nativeSetPointBarriers(getNativeHandle(), pointBarriers != null ? pointBarriers.getHandle() : 0);
  }

  /**
   * The table and the query parameters are passed as separate handles, and either may be 0
   * independently.
   */
  public void setPointBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters barrierParameters) {
    nativeSetPointBarriersWithFeatureTable(getNativeHandle(), featureTable != null ? featureTable.getHandle() : 0, barrierParameters != null ? barrierParameters.getHandle() : 0);
  }

  public void setPolygonBarriers(CoreVector polygonBarriers) {
    nativeSetPolygonBarriers(getNativeHandle(), polygonBarriers != null ? polygonBarriers.getHandle() : 0);
  }

  public void setPolygonBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters barrierParameters) {
    nativeSetPolygonBarriersWithFeatureTable(getNativeHandle(), featureTable != null ? featureTable.getHandle() : 0, barrierParameters != null ? barrierParameters.getHandle() : 0);
  }

  public void setPolylineBarriers(CoreVector polylineBarriers) {
    nativeSetPolylineBarriers(getNativeHandle(), polylineBarriers != null ? polylineBarriers.getHandle() : 0);
  }

  public void setPolylineBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters barrierParameters) {
    nativeSetPolylineBarriersWithFeatureTable(getNativeHandle(), featureTable != null ? featureTable.getHandle() : 0, barrierParameters != null ? barrierParameters.getHandle() : 0);
  }

  public void setSearchWhereClause(String networkName, String searchWhereClause) {
    // Both strings go to native code unchanged, keyed by networkName as in getSearchWhereClause.
    nativeSetSearchWhereClause(getNativeHandle(), networkName, searchWhereClause);
  }

  public void setStops(CoreVector stops) {
    // A null vector is sent as 0; the native side decides whether that clears the stops.
    nativeSetStops(getNativeHandle(), stops != null ? stops.getHandle() : 0);
  }

  public void setStopsWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters stopParameters) {
    nativeSetStopsWithFeatureTable(getNativeHandle(), featureTable != null ? featureTable.getHandle() : 0, stopParameters != null ? stopParameters.getHandle() : 0);
  }

  /**
   * Each native method below except nativeCreate takes a route-parameters handle first. A long
   * return value is a native handle, and a byte[] return value is UTF-8 text.
   */
  private static native long nativeGetAccumulateAttributeNames(long nativeHandle);

  private static native byte[] nativeGetSearchWhereClause(long nativeHandle, String networkName);

  private static native void nativeSetSearchWhereClause(long nativeHandle, String networkName, String searchWhereClause);

  private static native long nativeClone(long nativeHandle);

  private static native int nativeGetDirectionsDistanceUnits(long nativeHandle);

  private static native void nativeSetDirectionsDistanceUnits(long nativeHandle, int distanceUnits);

  private static native byte[] nativeGetDirectionsLanguage(long nativeHandle);

  private static native void nativeSetDirectionsLanguage(long nativeHandle, String directionsLanguage);

  private static native int nativeGetDirectionsStyle(long nativeHandle);

  private static native void nativeSetDirectionsStyle(long nativeHandle, int directionsStyle);

  private static native boolean nativeGetFindBestSequence(long nativeHandle);

  private static native void nativeSetFindBestSequence(long nativeHandle, boolean findBestSequence);

  private static native long nativeGetOutputSpatialReference(long nativeHandle);

  private static native void nativeSetOutputSpatialReference(long nativeHandle, long spatialReference);

  private static native boolean nativeGetPreserveFirstStop(long nativeHandle);

  private static native void nativeSetPreserveFirstStop(long nativeHandle, boolean preserveFirstStop);

  private static native boolean nativeGetPreserveLastStop(long nativeHandle);

  private static native void nativeSetPreserveLastStop(long nativeHandle, boolean preserveLastStop);

  private static native boolean nativeGetReturnDirections(long nativeHandle);

  private static native void nativeSetReturnDirections(long nativeHandle, boolean returnDirections);

  private static native boolean nativeGetReturnPointBarriers(long nativeHandle);

  private static native void nativeSetReturnPointBarriers(long nativeHandle, boolean returnPointBarriers);

  private static native boolean nativeGetReturnPolygonBarriers(long nativeHandle);

  private static native void nativeSetReturnPolygonBarriers(long nativeHandle, boolean returnPolygonBarriers);

  private static native boolean nativeGetReturnPolylineBarriers(long nativeHandle);

  private static native void nativeSetReturnPolylineBarriers(long nativeHandle, boolean returnPolylineBarriers);

  private static native boolean nativeGetReturnRoutes(long nativeHandle);

  private static native void nativeSetReturnRoutes(long nativeHandle, boolean returnRoutes);

  private static native boolean nativeGetReturnStops(long nativeHandle);

  private static native void nativeSetReturnStops(long nativeHandle, boolean returnStops);

  private static native int nativeGetRouteShapeType(long nativeHandle);

  private static native void nativeSetRouteShapeType(long nativeHandle, int routeShapeType);

  private static native long nativeGetStartTime(long nativeHandle);

  private static native void nativeSetStartTime(long nativeHandle, long startTime);

  private static native long nativeGetTravelMode(long nativeHandle);

  private static native void nativeSetTravelMode(long nativeHandle, long travelMode);

  private static native void nativeClearPointBarriers(long nativeHandle);

  private static native void nativeClearPolygonBarriers(long nativeHandle);

  private static native void nativeClearPolylineBarriers(long nativeHandle);

  private static native void nativeClearStops(long nativeHandle);

  private static native void nativeSetPolygonBarriers(long nativeHandle, long polygonBarriers);

  private static native void nativeSetPolygonBarriersWithFeatureTable(long nativeHandle, long featureTable, long barrierParameters);

  private static native void nativeSetPolylineBarriers(long nativeHandle, long polylineBarriers);

  private static native void nativeSetPolylineBarriersWithFeatureTable(long nativeHandle, long featureTable, long barrierParameters);

  private static native void nativeSetPointBarriers(long nativeHandle, long pointBarriers);

  private static native void nativeSetPointBarriersWithFeatureTable(long nativeHandle, long featureTable, long barrierParameters);

  private static native void nativeSetStops(long nativeHandle, long stops);

  private static native void nativeSetStopsWithFeatureTable(long nativeHandle, long featureTable, long stopParameters);

  /**
   * Returns the handle of a new native object; it is called only by the public constructor.
   */
  private static native long nativeCreate();

  /**
   * Frees a native object; it is called from fromHandle for the constructor's throwaway object and
   * from dispose.
   */
  protected static native void nativeDestroy(long nativeHandle);

  /**
   * Frees the native object when the wrapper is collected. Any exception from dispose is printed
   * instead of propagated, and super.finalize always runs.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of " + CoreRouteParameters.class.getSimpleName() + ".\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first caller wins the compareAndSet and proceeds; every later call does nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getNativeHandle() != 0) {
        nativeDestroy(getNativeHandle());
      }
      // The handle is zeroed after destruction, so any later call through getNativeHandle passes 0
      // instead of a freed handle.
      nativeHandle = 0;
    }
  }
}
