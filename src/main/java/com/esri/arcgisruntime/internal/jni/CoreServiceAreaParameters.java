/*
 * Holds the settings of a native service-area solve behind the handle in field a. These cover
 * output geometry options (cutoff and overlap shapes, buffer distance, detail level, and which
 * polygons, polylines and barriers to return), travel mode, travel direction, start time, output
 * spatial reference, and search where clauses keyed by network attribute name. Each getter and
 * setter forwards a to a static native method, mapping enums to and from ints and wrappers to and
 * from handles, with null wrappers sent as 0. Facilities and each barrier kind can be supplied
 * either as a CoreVector or as a feature table plus query parameters, and each has its own clear
 * method.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceAreaParameters {
  private static native void nativeClearFacilities(long pointer);
  private static native void nativeClearPointBarriers(long pointer);
  private static native void nativeClearPolygonBarriers(long pointer);
  private static native void nativeClearPolylineBarriers(long pointer);
  private static native long nativeClone(long pointer);
  private static native long nativeGetAccumulateAttributeNames(long pointer);
  private static native long nativeGetDefaultImpedanceCutoffs(long pointer);
  private static native int nativeGetGeometryAtCutoff(long pointer);
  private static native void nativeSetGeometryAtCutoff(long pointer, int geometryAtCutoff);
  private static native int nativeGetGeometryAtOverlap(long pointer);
  private static native void nativeSetGeometryAtOverlap(long pointer, int geometryAtOverlap);
  private static native long nativeGetOutputSpatialReference(long pointer);
  private static native void nativeSetOutputSpatialReference(long pointer, long outputSpatialReference);
  private static native double nativeGetPolygonBufferDistance(long pointer);
  private static native void nativeSetPolygonBufferDistance(long pointer, double polygonBufferDistance);
  private static native int nativeGetPolygonDetail(long pointer);
  private static native void nativeSetPolygonDetail(long pointer, int polygonDetail);
  private static native boolean nativeGetReturnPointBarriers(long pointer);
  private static native void nativeSetReturnPointBarriers(long pointer, boolean returnPointBarriers);
  private static native boolean nativeGetReturnPolygonBarriers(long pointer);
  private static native void nativeSetReturnPolygonBarriers(long pointer, boolean returnPolygonBarriers);
  private static native boolean nativeGetReturnPolygons(long pointer);
  private static native void nativeSetReturnPolygons(long pointer, boolean returnPolygons);
  private static native boolean nativeGetReturnPolylineBarriers(long pointer);
  private static native void nativeSetReturnPolylineBarriers(long pointer, boolean returnPolylineBarriers);
  private static native boolean nativeGetReturnPolylines(long pointer);
  private static native void nativeSetReturnPolylines(long pointer, boolean returnPolylines);
  private static native byte[] nativeGetSearchWhereClause(long pointer, String networkAttributeName);
  private static native long nativeGetStartTime(long pointer);
  private static native void nativeSetStartTime(long pointer, long startTime);
  private static native int nativeGetTravelDirection(long pointer);
  private static native void nativeSetTravelDirection(long pointer, int travelDirection);
  private static native long nativeGetTravelMode(long pointer);
  private static native void nativeSetTravelMode(long pointer, long travelMode);
  private static native void nativeSetFacilities(long pointer, long facilities);
  private static native void nativeSetFacilitiesWithFeatureTable(long pointer, long featureTable, long queryParameters);
  private static native void nativeSetPointBarriers(long pointer, long pointBarriers);
  private static native void nativeSetPointBarriersWithFeatureTable(long pointer, long featureTable, long queryParameters);
  private static native void nativeSetPolygonBarriers(long pointer, long polygonBarriers);
  private static native void nativeSetPolygonBarriersWithFeatureTable(long pointer, long featureTable, long queryParameters);
  private static native void nativeSetPolylineBarriers(long pointer, long polylineBarriers);
  private static native void nativeSetPolylineBarriersWithFeatureTable(long pointer, long featureTable, long queryParameters);
  private static native void nativeSetSearchWhereClause(long pointer, String networkAttributeName, String whereClause);
  protected static native void nativeDestroy(long pointer);

  /**
   * Native parameters handle; 0 means no object, either before adoption or after dispose().
   */
  protected long a;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Creates a representation of (or wrapper for) an internal JNI object based on a given pointer.
   */
  public static CoreServiceAreaParameters fromPointer(long pointer) {
    CoreServiceAreaParameters objectInstance = null;
    // A 0 pointer yields null instead of a wrapper, so callers of fromPointer, copy() included,
    // must allow for null.
    if (pointer != 0) {
      objectInstance = new CoreServiceAreaParameters();
      if (objectInstance.a != 0) {
        nativeDestroy(objectInstance.a);
      }
      objectInstance.a = pointer;
    }
    return objectInstance;
  }

  /**
   * The only constructor allocates nothing, so instances come from the factory, usually via native
   * results or copy().
   */
  protected CoreServiceAreaParameters() {
  }

  /**
   * Gets a pointer to the internal JNI object.
   */
  public long getPointer() {
    return a;
  }

  public CoreVector getAccumulateAttributeNames() {
    // Nothing is cached in Java: each call asks native code again and wraps the handle it returns.
    long result = nativeGetAccumulateAttributeNames(getPointer());
    return CoreVector.fromHandle(result);
  }

  public CoreVector getDefaultImpedanceCutoffs() {
    long result = nativeGetDefaultImpedanceCutoffs(getPointer());
    return CoreVector.fromHandle(result);
  }

  public ServiceAreaPolygonCutoffGeometry getGeometryAtCutoff() {
    int result = nativeGetGeometryAtCutoff(getPointer());
    return ServiceAreaPolygonCutoffGeometry.fromValue(result);
  }

  public void setGeometryAtCutoff(ServiceAreaPolygonCutoffGeometry geometryAtCutoff) {
    // A null argument throws NullPointerException at getValue() before native code is reached;
    // setGeometryAtOverlap and setPolygonDetail behave the same way.
    int arg_geometryAtCutoff = geometryAtCutoff.getValue();
    nativeSetGeometryAtCutoff(getPointer(), arg_geometryAtCutoff);
  }

  public ServiceAreaOverlapGeometry getGeometryAtOverlap() {
    int result = nativeGetGeometryAtOverlap(getPointer());
    return ServiceAreaOverlapGeometry.fromValue(result);
  }

  public void setGeometryAtOverlap(ServiceAreaOverlapGeometry geometryAtOverlap) {
    int arg_geometryAtOverlap = geometryAtOverlap.getValue();
    nativeSetGeometryAtOverlap(getPointer(), arg_geometryAtOverlap);
  }

  public CoreSpatialReference getOutputSpatialReference() {
    long result = nativeGetOutputSpatialReference(getPointer());
    return CoreSpatialReference.fromHandle(result);
  }

  public void setOutputSpatialReference(CoreSpatialReference outputSpatialReference) {
    long arg_outputSpatialReference = 0;
    // A null spatial reference is sent as handle 0 rather than failing in Java.
    if(outputSpatialReference != null) {
      arg_outputSpatialReference = outputSpatialReference.getHandle();
    }
    nativeSetOutputSpatialReference(getPointer(), arg_outputSpatialReference);
  }

  public double getPolygonBufferDistance() {
    double result = nativeGetPolygonBufferDistance(getPointer());
    return result;
  }

  public void setPolygonBufferDistance(double polygonBufferDistance) {
    // The distance goes to native code as given; Java does no range or NaN check on it.
    double arg_polygonBufferDistance = polygonBufferDistance;
    nativeSetPolygonBufferDistance(getPointer(), arg_polygonBufferDistance);
  }

  public ServiceAreaPolygonDetail getPolygonDetail() {
    int result = nativeGetPolygonDetail(getPointer());
    return ServiceAreaPolygonDetail.fromValue(result);
  }

  public void setPolygonDetail(ServiceAreaPolygonDetail polygonDetail) {
    int arg_polygonDetail = polygonDetail.getValue();
    nativeSetPolygonDetail(getPointer(), arg_polygonDetail);
  }

  /**
   * One of five return flags (point, polygon and polyline barriers, polygons, polylines); each is
   * a plain boolean read from and written to the native object, with no state kept in Java.
   */
  public boolean getReturnPointBarriers() {
    boolean result = nativeGetReturnPointBarriers(getPointer());
    return result;
  }

  public void setReturnPointBarriers(boolean returnPointBarriers) {
    boolean arg_returnPointBarriers = returnPointBarriers;
    nativeSetReturnPointBarriers(getPointer(), arg_returnPointBarriers);
  }

  public boolean getReturnPolygonBarriers() {
    boolean result = nativeGetReturnPolygonBarriers(getPointer());
    return result;
  }

  public void setReturnPolygonBarriers(boolean returnPolygonBarriers) {
    boolean arg_returnPolygonBarriers = returnPolygonBarriers;
    nativeSetReturnPolygonBarriers(getPointer(), arg_returnPolygonBarriers);
  }

  public boolean getReturnPolygons() {
    boolean result = nativeGetReturnPolygons(getPointer());
    return result;
  }

  public void setReturnPolygons(boolean returnPolygons) {
    boolean arg_returnPolygons = returnPolygons;
    nativeSetReturnPolygons(getPointer(), arg_returnPolygons);
  }

  public boolean getReturnPolylineBarriers() {
    boolean result = nativeGetReturnPolylineBarriers(getPointer());
    return result;
  }

  public void setReturnPolylineBarriers(boolean returnPolylineBarriers) {
    boolean arg_returnPolylineBarriers = returnPolylineBarriers;
    nativeSetReturnPolylineBarriers(getPointer(), arg_returnPolylineBarriers);
  }

  public boolean getReturnPolylines() {
    boolean result = nativeGetReturnPolylines(getPointer());
    return result;
  }

  public void setReturnPolylines(boolean returnPolylines) {
    boolean arg_returnPolylines = returnPolylines;
    nativeSetReturnPolylines(getPointer(), arg_returnPolylines);
  }

  public CoreDateTime getStartTime() {
    long result = nativeGetStartTime(getPointer());
    return CoreDateTime.fromHandle(result);
  }

  public void setStartTime(CoreDateTime startTime) {
    long arg_startTime = 0;
    // The CoreDateTime's handle is sent, not a Java date value; null is sent as 0.
    if(startTime != null) {
      arg_startTime = startTime.getHandle();
    }
    nativeSetStartTime(getPointer(), arg_startTime);
  }

  public ip getTravelDirection() {
    int result = nativeGetTravelDirection(getPointer());
    return ip.a(result);
  }

  public void setTravelDirection(ip travelDirection) {
    // The int comes from travelDirection.a(), so a null argument throws NullPointerException
    // before the native call.
    int arg_travelDirection = travelDirection.a();
    nativeSetTravelDirection(getPointer(), arg_travelDirection);
  }

  public CoreTravelMode getTravelMode() {
    long result = nativeGetTravelMode(getPointer());
    return CoreTravelMode.fromHandle(result);
  }

  public void setTravelMode(CoreTravelMode travelMode) {
    long arg_travelMode = 0;
    if(travelMode != null) {
      // CoreTravelMode supplies its handle through getNativeHandle() rather than getHandle(); null
      // is sent as 0.
      arg_travelMode = travelMode.getNativeHandle();
    }
    nativeSetTravelMode(getPointer(), arg_travelMode);
  }

  /**
   * Clears facilities in the native object; clearFacilities, clearPointBarriers, clearPolygonBarriers
   * and clearPolylineBarriers each clear only their own collection.
   */
  public void clearFacilities() {
    nativeClearFacilities(getPointer());
  }

  public void clearPointBarriers() {
    nativeClearPointBarriers(getPointer());
  }

  public void clearPolygonBarriers() {
    nativeClearPolygonBarriers(getPointer());
  }

  public void clearPolylineBarriers() {
    nativeClearPolylineBarriers(getPointer());
  }

  public CoreServiceAreaParameters copy() {
    // nativeClone returns a new handle that the new wrapper adopts and destroys on its own; a 0
    // clone handle makes copy() return null.
    return CoreServiceAreaParameters.fromPointer(nativeClone(getPointer()));
  }

  @Override
  public Object clone() {
    // Returns copy() instead of super.clone(), so Object's Cloneable check and field copy never
    // run.
    return copy();
  }

  public String getSearchWhereClause(String networkAttributeName) {
    // The clause is looked up by network attribute name, matching the key given to
    // setSearchWhereClause; a null array from native gives null, not an empty string.
    byte[] byteArray = nativeGetSearchWhereClause(getPointer(), networkAttributeName);
    String value = null;
    if (byteArray != null) {
      try {
        value = new String(byteArray, "UTF-8");
      } catch (UnsupportedEncodingException exception) {
        // UTF-8 is required on every Java platform; if lookup by name still fails, the error is
        // rethrown as an ArcGISRuntimeException with the user-defined-failure code and the
        // original cause.
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception);
      }
    }
    return value;
  }

  public void setFacilities(CoreVector facilities) {
    long arg_facilities = 0;
    if(facilities != null) {
      arg_facilities = facilities.getHandle();
    }
    // Supplies facilities as a CoreVector handle, with null sent as 0;
    // setFacilitiesWithFeatureTable is the table-based way to supply them.
    nativeSetFacilities(getPointer(), arg_facilities);
  }

  /**
   * Either argument may be null and is sent as the zero handle; the table handle comes from A(),
   * not getPointer().
   */
  public void setFacilitiesWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParameters) {
    long arg_featureTable = 0;
    if(featureTable != null) {
      arg_featureTable = featureTable.getHandle();
    }
    long arg_queryParameters = 0;
    if(queryParameters != null) {
      arg_queryParameters = queryParameters.getHandle();
    }
    // Table and query parameters reach native code in one call, so they are set together and not
    // as separate steps.
    nativeSetFacilitiesWithFeatureTable(getPointer(), arg_featureTable, arg_queryParameters);
  }

  public void setPointBarriers(CoreVector pointBarriers) {
    long arg_pointBarriers = 0;
    if(pointBarriers != null) {
      arg_pointBarriers = pointBarriers.getHandle();
    }
    // Point barriers as a CoreVector handle; null is sent as 0.
    nativeSetPointBarriers(getPointer(), arg_pointBarriers);
  }

  public void setPointBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParameters) {
    long arg_featureTable = 0;
    if(featureTable != null) {
      arg_featureTable = featureTable.getHandle();
    }
    long arg_queryParameters = 0;
    if(queryParameters != null) {
      arg_queryParameters = queryParameters.getHandle();
    }
    // Same null handling as setFacilitiesWithFeatureTable: each missing argument is sent as handle
    // 0, and both go in one native call.
    nativeSetPointBarriersWithFeatureTable(getPointer(), arg_featureTable, arg_queryParameters);
  }

  public void setPolygonBarriers(CoreVector polygonBarriers) {
    long arg_polygonBarriers = 0;
    if(polygonBarriers != null) {
      arg_polygonBarriers = polygonBarriers.getHandle();
    }
    // Polygon barriers as a CoreVector handle; null is sent as 0.
    nativeSetPolygonBarriers(getPointer(), arg_polygonBarriers);
  }

  public void setPolygonBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParameters) {
    long arg_featureTable = 0;
    if(featureTable != null) {
      arg_featureTable = featureTable.getHandle();
    }
    long arg_queryParameters = 0;
    if(queryParameters != null) {
      arg_queryParameters = queryParameters.getHandle();
    }
    // Table and query handles go to native code together, each being 0 when its argument is null.
    nativeSetPolygonBarriersWithFeatureTable(getPointer(), arg_featureTable, arg_queryParameters);
  }

  public void setPolylineBarriers(CoreVector polylineBarriers) {
    long arg_polylineBarriers = 0;
    if(polylineBarriers != null) {
      arg_polylineBarriers = polylineBarriers.getHandle();
    }
    // Polyline barriers as a CoreVector handle; null is sent as 0.
    nativeSetPolylineBarriers(getPointer(), arg_polylineBarriers);
  }

  public void setPolylineBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParameters) {
    long arg_featureTable = 0;
    if(featureTable != null) {
      arg_featureTable = featureTable.getHandle();
    }
    long arg_queryParameters = 0;
    if(queryParameters != null) {
      arg_queryParameters = queryParameters.getHandle();
    }
    // Table and query handles go to native code together, each being 0 when its argument is null.
    nativeSetPolylineBarriersWithFeatureTable(getPointer(), arg_featureTable, arg_queryParameters);
  }

  public void setSearchWhereClause(String networkAttributeName, String whereClause) {
    // Both strings go to native code unchanged, and the clause is stored under
    // networkAttributeName, the same key getSearchWhereClause reads.
    nativeSetSearchWhereClause(getPointer(), networkAttributeName, whereClause);
  }

  static {
    // Runs once at class initialization, which Java completes before any construction or static
    // call, so it precedes every native call here.
    ArcGISRuntimeEnvironment.initialize();
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // Exceptions from dispose() are printed to standard error rather than propagated, and
      // super.finalize() still runs afterwards.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreServiceAreaParameters.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Disposes and cleans up any resources held by this object.
   */
  private void dispose() {
    // compareAndSet lets only one call reach nativeDestroy even if dispose() runs twice; zeroing a
    // stops getPointer() from returning the destroyed handle.
    if (mDisposed.compareAndSet(false, true)) {
      if (getPointer() != 0) {
        nativeDestroy(getPointer());
      }
      a = 0;
    }
  }
}
