package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps native service area parameters; every getter and setter forwards the handle in field a to
 * native code.
 */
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

  protected long a;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Creates a representation of (or wrapper for) an internal JNI object based on a given pointer.
   */
  public static CoreServiceAreaParameters a(long pointer) {
    // A zero pointer gives null; otherwise the wrapper owns the pointer and destroys it on
    // finalization.
    CoreServiceAreaParameters objectInstance = null;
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
   * results or u().
   */
  protected CoreServiceAreaParameters() {
  }

  /**
   * Gets a pointer to the internal JNI object.
   */
  public long a() {
    return a;
  }

  /**
   * The vector wraps a native handle; a zero handle yields null, not an empty vector.
   */
  public CoreVector b() {
    long result = nativeGetAccumulateAttributeNames(a());
    return CoreVector.fromHandle(result);
  }

  public CoreVector c() {
    long result = nativeGetDefaultImpedanceCutoffs(a());
    return CoreVector.fromHandle(result);
  }

  public ServiceAreaPolygonCutoffGeometry d() {
    int result = nativeGetGeometryAtCutoff(a());
    return ServiceAreaPolygonCutoffGeometry.fromValue(result);
  }

  public void a(ServiceAreaPolygonCutoffGeometry geometryAtCutoff) {
    // Enum setters here dereference their argument, so passing null throws NullPointerException.
    int arg_geometryAtCutoff = geometryAtCutoff.getValue();
    nativeSetGeometryAtCutoff(a(), arg_geometryAtCutoff);
  }

  public ServiceAreaOverlapGeometry e() {
    int result = nativeGetGeometryAtOverlap(a());
    return ServiceAreaOverlapGeometry.fromValue(result);
  }

  public void a(ServiceAreaOverlapGeometry geometryAtOverlap) {
    int arg_geometryAtOverlap = geometryAtOverlap.getValue();
    nativeSetGeometryAtOverlap(a(), arg_geometryAtOverlap);
  }

  public CoreSpatialReference f() {
    long result = nativeGetOutputSpatialReference(a());
    return CoreSpatialReference.fromHandle(result);
  }

  public void a(CoreSpatialReference outputSpatialReference) {
    // A null spatial reference is sent as the zero handle.
    long arg_outputSpatialReference = 0;
    if(outputSpatialReference != null) {
      arg_outputSpatialReference = outputSpatialReference.getHandle();
    }
    nativeSetOutputSpatialReference(a(), arg_outputSpatialReference);
  }

  public double g() {
    double result = nativeGetPolygonBufferDistance(a());
    return result;
  }

  public void a(double polygonBufferDistance) {
    double arg_polygonBufferDistance = polygonBufferDistance;
    nativeSetPolygonBufferDistance(a(), arg_polygonBufferDistance);
  }

  public ServiceAreaPolygonDetail h() {
    int result = nativeGetPolygonDetail(a());
    return ServiceAreaPolygonDetail.fromValue(result);
  }

  public void a(ServiceAreaPolygonDetail polygonDetail) {
    int arg_polygonDetail = polygonDetail.getValue();
    nativeSetPolygonDetail(a(), arg_polygonDetail);
  }

  public boolean i() {
    boolean result = nativeGetReturnPointBarriers(a());
    return result;
  }

  public void a(boolean returnPointBarriers) {
    boolean arg_returnPointBarriers = returnPointBarriers;
    nativeSetReturnPointBarriers(a(), arg_returnPointBarriers);
  }

  public boolean j() {
    boolean result = nativeGetReturnPolygonBarriers(a());
    return result;
  }

  public void b(boolean returnPolygonBarriers) {
    boolean arg_returnPolygonBarriers = returnPolygonBarriers;
    nativeSetReturnPolygonBarriers(a(), arg_returnPolygonBarriers);
  }

  public boolean k() {
    boolean result = nativeGetReturnPolygons(a());
    return result;
  }

  public void c(boolean returnPolygons) {
    boolean arg_returnPolygons = returnPolygons;
    nativeSetReturnPolygons(a(), arg_returnPolygons);
  }

  public boolean l() {
    boolean result = nativeGetReturnPolylineBarriers(a());
    return result;
  }

  public void d(boolean returnPolylineBarriers) {
    boolean arg_returnPolylineBarriers = returnPolylineBarriers;
    nativeSetReturnPolylineBarriers(a(), arg_returnPolylineBarriers);
  }

  public boolean m() {
    boolean result = nativeGetReturnPolylines(a());
    return result;
  }

  public void e(boolean returnPolylines) {
    boolean arg_returnPolylines = returnPolylines;
    nativeSetReturnPolylines(a(), arg_returnPolylines);
  }

  /**
   * The start time crosses as a native date-time handle; zero maps to null.
   */
  public CoreDateTime n() {
    long result = nativeGetStartTime(a());
    return CoreDateTime.fromHandle(result);
  }

  public void a(CoreDateTime startTime) {
    // A null start time is passed as the zero handle.
    long arg_startTime = 0;
    if(startTime != null) {
      arg_startTime = startTime.getHandle();
    }
    nativeSetStartTime(a(), arg_startTime);
  }

  public ip o() {
    int result = nativeGetTravelDirection(a());
    return ip.a(result);
  }

  public void a(ip travelDirection) {
    int arg_travelDirection = travelDirection.a();
    nativeSetTravelDirection(a(), arg_travelDirection);
  }

  public CoreTravelMode p() {
    long result = nativeGetTravelMode(a());
    return CoreTravelMode.fromHandle(result);
  }

  public void a(CoreTravelMode travelMode) {
    // A null travel mode is passed as the zero handle.
    long arg_travelMode = 0;
    if(travelMode != null) {
      arg_travelMode = travelMode.getNativeHandle();
    }
    nativeSetTravelMode(a(), arg_travelMode);
  }

  /**
   * Clears facilities in the native object; q, r, s and t each clear only their own collection.
   */
  public void q() {
    nativeClearFacilities(a());
  }

  public void r() {
    nativeClearPointBarriers(a());
  }

  public void s() {
    nativeClearPolygonBarriers(a());
  }

  public void t() {
    nativeClearPolylineBarriers(a());
  }

  /**
   * Produces an independent native copy, so changes to the clone do not affect this object.
   */
  public CoreServiceAreaParameters u() {
    return CoreServiceAreaParameters.a(nativeClone(a()));
  }

  @Override
  public Object clone() {
    return u();
  }

  /**
   * The where clause is held per network attribute name; null bytes from native code give a null
   * String.
   */
  public String a(String networkAttributeName) {
    byte[] byteArray = nativeGetSearchWhereClause(a(), networkAttributeName);
    String value = null;
    if (byteArray != null) {
      try {
        value = new String(byteArray, "UTF-8");
      } catch (UnsupportedEncodingException exception) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception);
      }
    }
    return value;
  }

  public void a(CoreVector facilities) {
    // Facilities come from either a vector or a feature table; each form has its own native
    // setter.
    long arg_facilities = 0;
    if(facilities != null) {
      arg_facilities = facilities.getHandle();
    }
    nativeSetFacilities(a(), arg_facilities);
  }

  /**
   * Either argument may be null and is sent as the zero handle; the table handle comes from A(),
   * not a().
   */
  public void a(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParameters) {
    long arg_featureTable = 0;
    if(featureTable != null) {
      arg_featureTable = featureTable.A();
    }
    long arg_queryParameters = 0;
    if(queryParameters != null) {
      arg_queryParameters = queryParameters.getHandle();
    }
    nativeSetFacilitiesWithFeatureTable(a(), arg_featureTable, arg_queryParameters);
  }

  /**
   * Point, polygon and polyline barriers follow the same vector-or-table pattern as facilities.
   */
  public void b(CoreVector pointBarriers) {
    long arg_pointBarriers = 0;
    if(pointBarriers != null) {
      arg_pointBarriers = pointBarriers.getHandle();
    }
    nativeSetPointBarriers(a(), arg_pointBarriers);
  }

  public void b(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParameters) {
    long arg_featureTable = 0;
    if(featureTable != null) {
      arg_featureTable = featureTable.A();
    }
    long arg_queryParameters = 0;
    if(queryParameters != null) {
      arg_queryParameters = queryParameters.getHandle();
    }
    nativeSetPointBarriersWithFeatureTable(a(), arg_featureTable, arg_queryParameters);
  }

  public void c(CoreVector polygonBarriers) {
    long arg_polygonBarriers = 0;
    if(polygonBarriers != null) {
      arg_polygonBarriers = polygonBarriers.getHandle();
    }
    nativeSetPolygonBarriers(a(), arg_polygonBarriers);
  }

  public void c(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParameters) {
    long arg_featureTable = 0;
    if(featureTable != null) {
      arg_featureTable = featureTable.A();
    }
    long arg_queryParameters = 0;
    if(queryParameters != null) {
      arg_queryParameters = queryParameters.getHandle();
    }
    nativeSetPolygonBarriersWithFeatureTable(a(), arg_featureTable, arg_queryParameters);
  }

  public void d(CoreVector polylineBarriers) {
    long arg_polylineBarriers = 0;
    if(polylineBarriers != null) {
      arg_polylineBarriers = polylineBarriers.getHandle();
    }
    nativeSetPolylineBarriers(a(), arg_polylineBarriers);
  }

  public void d(CoreArcGISFeatureTable featureTable, CoreQueryParameters queryParameters) {
    long arg_featureTable = 0;
    if(featureTable != null) {
      arg_featureTable = featureTable.A();
    }
    long arg_queryParameters = 0;
    if(queryParameters != null) {
      arg_queryParameters = queryParameters.getHandle();
    }
    nativeSetPolylineBarriersWithFeatureTable(a(), arg_featureTable, arg_queryParameters);
  }

  public void a(String networkAttributeName, String whereClause) {
    nativeSetSearchWhereClause(a(), networkAttributeName, whereClause);
  }

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      v();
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
  private void v() {
    // Only the first call destroys the handle; zeroing a afterwards blocks reuse of the freed
    // pointer.
    if (mDisposed.compareAndSet(false, true)) {
      if (a() != 0) {
        nativeDestroy(a());
      }
      a = 0;
    }
  }
}
