/*
 * Wraps a native closest-facility parameter object behind a long handle and forwards every getter,
 * setter and clear call to a static native method that takes that handle first. wrap turns a raw
 * handle into an instance and returns null for 0, while copy and clone wrap the handle returned by
 * nativeClone. Object arguments cross to native code as their own handles, with null sent as 0,
 * and enum-like values cross as ints. Strings read back arrive as UTF-8 byte arrays and are
 * decoded here. The native object is released at most once, when finalize calls dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreClosestFacilityParameters {
   static {
      // Runs when the class is initialized, which happens before any of its static native methods
      // can be called, so the runtime environment is set up before the first native call.
      ArcGISRuntimeEnvironment.initialize();
   }

   /** The handle. */
   protected long handle;

   @Override
   public Object clone() {
      // Does not call super.clone: a field copy would share one handle between two wrappers, and
      // each would destroy it when finalized. copy gives the new wrapper its own handle from
      // nativeClone instead.
      return copy();
   }

   /**
    * Leaves handle at 0; wrap assigns the real handle straight after construction.
    */
   protected CoreClosestFacilityParameters() {
   }

   /**
    * Wraps a native handle to create a the Java instance object.
    * 
    * @param handle the handle
    * @return The wrapper instance.
    */
   public static CoreClosestFacilityParameters wrap(long handle) {
      // A zero handle stands for no native object, so wrap(0) returns null and callers must check
      // for it; any nonzero value, say h, yields a new wrapper whose handle is h.
      CoreClosestFacilityParameters wrapper = handle == 0 ? null
            : new CoreClosestFacilityParameters();

      if (wrapper != null) {
         if (wrapper.handle != 0) {
            nativeDestroy(wrapper.handle);
         }
         // From here the wrapper owns the handle: dispose passes it to nativeDestroy, so wrapping
         // the same handle twice would destroy it twice.
         wrapper.handle = handle;
      }
      return wrapper;
   }

   /**
    * Gets the handle.
    * 
    * @return The handle.
    */
   public long getHandle() {
      // Returns 0 once dispose has run, since dispose clears the field.
      return handle;
   }

   public CoreVector getAccumulateAttributeNames() {
      // The native call returns a handle to the attribute-name vector, which CoreVector.fromHandle
      // turns into a Java wrapper.
      return CoreVector.fromHandle(nativeGetAccumulateAttributeNames(getHandle()));
   }

   public double getDefaultImpedanceCutoff() {
      return nativeGetDefaultImpedanceCutoff(getHandle());
   }

   public void setDefaultImpedanceCutoff(double cutoff) {
      nativeSetDefaultImpedanceCutoff(getHandle(), cutoff);
   }

   public int getDefaultTargetFacilityCount() {
      return nativeGetDefaultTargetFacilityCount(getHandle());
   }

   public void setDefaultTargetFacilityCount(int count) {
      nativeSetDefaultTargetFacilityCount(getHandle(), count);
   }

   public it getDirectionsDistanceUnits() {
      return it
            .a(nativeGetDirectionsDistanceUnits(getHandle()));
   }

   public void setDirectionsDistanceUnits(it units) {
      // units.a() is evaluated before the native call, so a null units throws NullPointerException
      // and the native value is left unchanged.
      nativeSetDirectionsDistanceUnits(getHandle(), units.a());
   }

   public String getDirectionsLanguage() {
      String strValue = null;
      // The native side hands back the language as a byte array; a null array gives a null result
      // rather than an empty string.
      byte[] ba = nativeGetDirectionsLanguage(getHandle());
      if (ba != null) {
         try {
            // Bytes are decoded as UTF-8; an UnsupportedEncodingException is rethrown as an
            // ArcGISRuntimeException carrying COMMONUSERDEFINEDFAILURE in the ARCGIS_RUNTIME
            // domain.
            strValue = new String(ba, "UTF-8");
         } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                  ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
         }
      }
      return strValue;
   }

   public void setDirectionsLanguage(String language) {
      // The setter passes a Java String straight through, while the getter above reads back bytes,
      // so the two directions use different conversions.
      nativeSetDirectionsLanguage(getHandle(), language);
   }

   public DirectionsStyle2 getDirectionsStyle() {
      // The native int code is turned into a DirectionsStyle2 constant by fromValue.
      DirectionsStyle2 en = DirectionsStyle2
            .fromValue(nativeGetDirectionsStyle(getHandle()));
      return en;
   }

   public void setDirectionsStyle(DirectionsStyle2 style) {
      // style.getValue() runs before the native call, so a null style throws NullPointerException;
      // the same holds for the other enum setters in this class.
      nativeSetDirectionsStyle(getHandle(), style.getValue());
   }

   public CoreSpatialReference getOutputSpatialReference() {
      return CoreSpatialReference
            .fromHandle(nativeGetOutputSpatialReference(getHandle()));
   }

   public void setOutputSpatialReference(CoreSpatialReference spatialReference) {
      // A null spatial reference is sent as handle 0 rather than throwing; every setter here that
      // takes a handle-bearing object uses this null-to-0 rule.
      final long spatialReferenceHandle = spatialReference != null ? spatialReference.getHandle() : 0;
      nativeSetOutputSpatialReference(getHandle(), spatialReferenceHandle);
   }

   public boolean getReturnDirections() {
      return nativeGetReturnDirections(getHandle());
   }

   public void setReturnDirections(boolean value) {
      nativeSetReturnDirections(getHandle(), value);
   }

   public boolean getReturnPointBarriers() {
      return nativeGetReturnPointBarriers(getHandle());
   }

   public void setReturnPointBarriers(boolean value) {
      nativeSetReturnPointBarriers(getHandle(), value);
   }

   public boolean getReturnPolygonBarriers() {
      return nativeGetReturnPolygonBarriers(getHandle());
   }

   public void setReturnPolygonBarriers(boolean value) {
      nativeSetReturnPolygonBarriers(getHandle(), value);
   }

   public boolean getReturnPolylineBarriers() {
      return nativeGetReturnPolylineBarriers(getHandle());
   }

   public void setReturnPolylineBarriers(boolean value) {
      nativeSetReturnPolylineBarriers(getHandle(), value);
   }

   public boolean getReturnRoutes() {
      return nativeGetReturnRoutes(getHandle());
   }

   public void setReturnRoutes(boolean value) {
      nativeSetReturnRoutes(getHandle(), value);
   }

   public RouteShapeType getRouteShapeType() {
      RouteShapeType en = RouteShapeType
            .fromValue(nativeGetRouteShapeType(getHandle()));
      return en;
   }

   public void setRouteShapeType(RouteShapeType shapeType) {
      nativeSetRouteShapeType(getHandle(), shapeType.getValue());
   }

   public CoreDateTime getStartTime() {
      return CoreDateTime.fromHandle(nativeGetStartTime(getHandle()));
   }

   public void setStartTime(CoreDateTime startTime) {
      // A null start time is sent as 0; only the handle is passed, and the Java CoreDateTime is
      // not kept by this wrapper.
      final long startTimeHandle = startTime != null ? startTime.getHandle() : 0;
      nativeSetStartTime(getHandle(), startTimeHandle);
   }

   public StartTimeUsage getStartTimeUsage() {
      return StartTimeUsage
            .fromValue(nativeGetStartTimeUsage(getHandle()));
   }

   public void setStartTimeUsage(StartTimeUsage usage) {
      nativeSetStartTimeUsage(getHandle(), usage.getValue());
   }

   public ip getTravelDirection() {
      // The native int code goes through ip.a, and the setter below sends direction.a() back, so a
      // null direction throws NullPointerException before any native call.
      ip en = ip
            .a(nativeGetTravelDirection(getHandle()));
      return en;
   }

   public void setTravelDirection(ip direction) {
      nativeSetTravelDirection(getHandle(), direction.a());
   }

   public CoreTravelMode getTravelMode() {
      return CoreTravelMode.fromHandle(nativeGetTravelMode(getHandle()));
   }

   public void setTravelMode(CoreTravelMode travelMode) {
      // CoreTravelMode supplies its handle through getNativeHandle rather than getHandle; null is
      // sent as 0.
      final long travelModeHandle = travelMode != null ? travelMode.getNativeHandle() : 0;
      nativeSetTravelMode(getHandle(), travelModeHandle);
   }

   public void clearFacilities() {
      // Only native state is cleared: the Java wrapper keeps nothing but the handle and the
      // disposed flag, so no Java-side field needs resetting.
      nativeClearFacilities(getHandle());
   }

   public void clearIncidents() {
      nativeClearIncidents(getHandle());
   }

   public void clearPointBarriers() {
      nativeClearPointBarriers(getHandle());
   }

   public void clearPolygonBarriers() {
      nativeClearPolygonBarriers(getHandle());
   }

   public void clearPolylineBarriers() {
      nativeClearPolylineBarriers(getHandle());
   }

   /**
    * Returns a copy of this CoreClosestFacilityParameters.
    * 
    * @return A copy of this CoreClosestFacilityParameters.
    */
   public CoreClosestFacilityParameters copy() {
      // wrap takes ownership of the handle nativeClone returns, so the copy is released by its own
      // finalizer; if that handle is 0 the copy is null.
      return wrap(nativeClone(getHandle()));
   }

   public String getSearchWhereClause(String layerName) {
      String strValue = null;
      // The where clause is looked up per layerName; a null byte array gives null, otherwise the
      // bytes are decoded as UTF-8 as in getDirectionsLanguage.
      byte[] ba = nativeGetSearchWhereClause(getHandle(), layerName);
      try {
         if (ba != null) {
            strValue = new String(ba, "UTF-8");
         }
      } catch (UnsupportedEncodingException e) {
         throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
               ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
      return strValue;
   }

   public void setFacilities(CoreVector facilities) {
      // Null facilities are sent as 0; only the vector's handle is passed, and its contents are
      // not copied on the Java side.
      final long facilitiesHandle = facilities != null ? facilities.getHandle() : 0;
      nativeSetFacilities(getHandle(), facilitiesHandle);
   }

   /**
    * @param featureTable a feature table to use as facilities
    * @param queryParameters the query object by which to filter the features in the table
    */
   public void setFacilitiesWithFeatureTable(CoreArcGISFeatureTable featureTable,
         CoreQueryParameters queryParameters) {
      // Each argument is converted independently, so a table may be given with null query
      // parameters, which reach native code as 0.
      final long featureTableHandle = featureTable != null ? featureTable.getHandle() : 0;
      final long queryParametersHandle = queryParameters != null ? queryParameters.getHandle() : 0;
      nativeSetFacilitiesWithFeatureTable(getHandle(), featureTableHandle, queryParametersHandle);
   }

   public void setIncidents(CoreVector incidents) {
      final long incidentsHandle = incidents != null ? incidents.getHandle() : 0;
      nativeSetIncidents(getHandle(), incidentsHandle);
   }

   /**
    * @param featureTable a feature table to use as incidents
    * @param queryParameters the query object by which to filter the features in the table
    */
   public void setIncidentsWithFeatureTable(CoreArcGISFeatureTable featureTable,
         CoreQueryParameters queryParameters) {
      // Follows setFacilitiesWithFeatureTable with the same per-argument null-to-0 conversion, but
      // targets incidents.
      final long featureTableHandle = featureTable != null ? featureTable.getHandle() : 0;
      final long queryParametersHandle = queryParameters != null ? queryParameters.getHandle() : 0;
      nativeSetIncidentsWithFeatureTable(getHandle(), featureTableHandle, queryParametersHandle);
   }

   public void setPointBarriers(CoreVector barriers) {
      final long barriersHandle = barriers != null ? barriers.getHandle() : 0;
      nativeSetPointBarriers(getHandle(), barriersHandle);
   }

   /**
    * @param featureTable a feature table to use as point barriers
    * @param queryParameters the query object by which to filter the features in the table
    */
   public void setPointBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable,
         CoreQueryParameters queryParameters) {
      final long featureTableHandle = featureTable != null ? featureTable.getHandle() : 0;
      final long queryParametersHandle = queryParameters != null ? queryParameters.getHandle() : 0;
      nativeSetPointBarriersWithFeatureTable(getHandle(), featureTableHandle, queryParametersHandle);
   }

   public void setPolygonBarriers(CoreVector barriers) {
      final long barriersHandle = barriers != null ? barriers.getHandle() : 0;
      nativeSetPolygonBarriers(getHandle(), barriersHandle);
   }

   /**
    * @param featureTable a feature table to use as polygon barriers
    * @param queryParameters the query object by which to filter the features in the table
    */
   public void setPolygonBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable,
         CoreQueryParameters queryParameters) {
      final long featureTableHandle = featureTable != null ? featureTable.getHandle() : 0;
      final long queryParametersHandle = queryParameters != null ? queryParameters.getHandle() : 0;
      nativeSetPolygonBarriersWithFeatureTable(getHandle(), featureTableHandle, queryParametersHandle);
   }

   public void setPolylineBarriers(CoreVector barriers) {
      final long barriersHandle = barriers != null ? barriers.getHandle() : 0;
      nativeSetPolylineBarriers(getHandle(), barriersHandle);
   }

   /**
    * @param featureTable a feature table to use as polyline barriers
    * @param queryParameters the query object by which to filter the features in the table
    */
   public void setPolylineBarriersWithFeatureTable(CoreArcGISFeatureTable featureTable,
         CoreQueryParameters queryParameters) {
      final long featureTableHandle = featureTable != null ? featureTable.getHandle() : 0;
      final long queryParametersHandle = queryParameters != null ? queryParameters.getHandle() : 0;
      nativeSetPolylineBarriersWithFeatureTable(getHandle(), featureTableHandle, queryParametersHandle);
   }

   public void setSearchWhereClause(String layerName, String searchParamName) {
      // Both strings cross as Java Strings; getSearchWhereClause reads a value back for a given
      // layerName as UTF-8 bytes.
      nativeSetSearchWhereClause(getHandle(), layerName, searchParamName);
   }

   @Override
   protected void finalize() throws Throwable {
      // dispose is wrapped so an exception from it is printed to standard error with its stack
      // trace instead of escaping the finalizer.
      try {
         dispose();
      } catch (Exception x) {
         System.err.println(
               "Error - exception thrown in finalizer of CoreClosestFacilityParameters.\n"
                     + x.getMessage());
         x.printStackTrace();
      } finally {
         // Runs in finally so Object.finalize is reached whether or not dispose threw.
         super.finalize();
      }
   }

   /** Whether the native object has already been released. */
   private final AtomicBoolean mDisposed = new AtomicBoolean(false);

   private void dispose() {
      // compareAndSet lets only the first call through, so nativeDestroy runs at most once even if
      // dispose is reached twice or from two threads.
      if (mDisposed.compareAndSet(false, true)) {
         if (getHandle() != 0) {
            nativeDestroy(getHandle());
         }
         // Zeroing the handle makes getHandle return 0 afterwards, so a later native call gets 0
         // rather than the released handle.
         this.handle = 0;
      }
   }

   // native methods
   /**
    * Deletes the underlying C++ object.
    * 
    * @param handle the handle
    */
   protected static native void nativeDestroy(long handle);

   /**
    * Every native entry point takes the raw handle first; long results are handles to other native
    * objects, and int results other than the facility count are enum codes mapped by the Java
    * getters.
    */
   private static native long nativeGetAccumulateAttributeNames(long nativeHandle);

   private static native double nativeGetDefaultImpedanceCutoff(long nativeHandle);

   private static native void nativeSetDefaultImpedanceCutoff(long nativeHandle, double cutoff);

   private static native int nativeGetDefaultTargetFacilityCount(long nativeHandle);

   private static native void nativeSetDefaultTargetFacilityCount(long nativeHandle,
         int count);

   private static native int nativeGetDirectionsDistanceUnits(long nativeHandle);

   private static native void nativeSetDirectionsDistanceUnits(long nativeHandle, int units);

   /**
    * Returns UTF-8 bytes or null; the Java getter decodes them.
    */
   private static native byte[] nativeGetDirectionsLanguage(long nativeHandle);

   private static native void nativeSetDirectionsLanguage(long nativeHandle, String language);

   private static native int nativeGetDirectionsStyle(long nativeHandle);

   private static native void nativeSetDirectionsStyle(long nativeHandle, int style);

   private static native long nativeGetOutputSpatialReference(long nativeHandle);

   private static native void nativeSetOutputSpatialReference(long nativeHandle,
         long spatialReferenceHandle);

   private static native boolean nativeGetReturnDirections(long nativeHandle);

   private static native void nativeSetReturnDirections(long nativeHandle, boolean value);

   private static native boolean nativeGetReturnPointBarriers(long nativeHandle);

   private static native void nativeSetReturnPointBarriers(long nativeHandle,
         boolean value);

   private static native boolean nativeGetReturnPolygonBarriers(long nativeHandle);

   private static native void nativeSetReturnPolygonBarriers(long nativeHandle,
         boolean value);

   private static native boolean nativeGetReturnPolylineBarriers(long nativeHandle);

   private static native void nativeSetReturnPolylineBarriers(long nativeHandle,
         boolean value);

   private static native boolean nativeGetReturnRoutes(long nativeHandle);

   private static native void nativeSetReturnRoutes(long nativeHandle, boolean value);

   private static native int nativeGetRouteShapeType(long nativeHandle);

   private static native void nativeSetRouteShapeType(long nativeHandle, int shapeType);

   private static native long nativeGetStartTime(long nativeHandle);

   private static native void nativeSetStartTime(long nativeHandle, long startTimeHandle);

   private static native int nativeGetStartTimeUsage(long nativeHandle);

   private static native void nativeSetStartTimeUsage(long nativeHandle, int usage);

   private static native int nativeGetTravelDirection(long nativeHandle);

   private static native void nativeSetTravelDirection(long nativeHandle, int direction);

   private static native long nativeGetTravelMode(long nativeHandle);

   private static native void nativeSetTravelMode(long nativeHandle, long travelModeHandle);

   private static native void nativeClearFacilities(long nativeHandle);

   private static native void nativeClearIncidents(long nativeHandle);

   private static native void nativeClearPointBarriers(long nativeHandle);

   private static native void nativeClearPolygonBarriers(long nativeHandle);

   private static native void nativeClearPolylineBarriers(long nativeHandle);

   /**
    * Returns a handle that copy passes to wrap and that the resulting wrapper then owns.
    */
   private static native long nativeClone(long nativeHandle);

   private static native byte[] nativeGetSearchWhereClause(long nativeHandle,
         String layerName);

   /**
    * Receives 0 when setFacilities is given null.
    */
   private static native void nativeSetFacilities(long nativeHandle, long facilitiesHandle);

   private static native void nativeSetFacilitiesWithFeatureTable(long nativeHandle,
         long featureTableHandle, long queryParametersHandle);

   private static native void nativeSetIncidents(long nativeHandle, long incidentsHandle);

   private static native void nativeSetIncidentsWithFeatureTable(long nativeHandle,
         long featureTableHandle, long queryParametersHandle);

   private static native void nativeSetPointBarriers(long nativeHandle, long barriersHandle);

   private static native void nativeSetPointBarriersWithFeatureTable(long nativeHandle,
         long featureTableHandle, long queryParametersHandle);

   private static native void nativeSetPolygonBarriers(long nativeHandle, long barriersHandle);

   private static native void nativeSetPolygonBarriersWithFeatureTable(long nativeHandle,
         long featureTableHandle, long queryParametersHandle);

   private static native void nativeSetPolylineBarriers(long nativeHandle, long barriersHandle);

   /**
    * Receives 0 for either handle whose Java argument was null.
    */
   private static native void nativeSetPolylineBarriersWithFeatureTable(
         long nativeHandle, long featureTableHandle, long queryParametersHandle);

   private static native void nativeSetSearchWhereClause(long nativeHandle,
         String layerName, String searchParamName);
}
