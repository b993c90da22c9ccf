/*
 * Wraps a native closest-facility result held by a long handle and exposes only getters, each
 * forwarding to a static native method. UTF-8 bytes are decoded into a String, array handles
 * become CoreArray wrappers, and a route handle becomes a CoreClosestFacilityRoute through its
 * wrap, which returns null for 0. Per-incident queries take an incident index, and the route
 * lookup takes a facility and incident index pair. The native object is destroyed at most once,
 * from finalize through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreClosestFacilityResult {
   static {
      ArcGISRuntimeEnvironment.initialize();
   }

   /** The handle. */
   protected long handle;

   protected CoreClosestFacilityResult() {
   }

   /**
    * Wraps a native handle to create a the Java instance object.
    * 
    * @param handle the handle
    * @return The wrapper instance.
    */
   public static CoreClosestFacilityResult wrap(long handle) {
      // Returns null for a 0 handle; otherwise the new wrapper owns the handle and destroys it in
      // dispose.
      CoreClosestFacilityResult wrapper = handle == 0 ? null
            : new CoreClosestFacilityResult();

      if (wrapper != null) {
         if (wrapper.handle != 0) {
            nativeDestroy(wrapper.handle);
         }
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
      return handle;
   }

   public String getDirectionsLanguage() {
      String strValue = null;
      // A null byte array gives null; otherwise the bytes are decoded as UTF-8.
      byte[] ba = nativeGetDirectionsLanguage(getHandle());
      if (ba != null) {
         try {
            strValue = new String(ba, "UTF-8");
         } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
                  ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
         }
      }
      return strValue;
   }

   public CoreArray getFacilities() {
      // Each collection getter wraps the returned native array handle in a CoreArray; no copy is
      // made on the Java side.
      return CoreArray.fromHandle(nativeGetFacilities(getHandle()));
   }

   public CoreArray getIncidents() {
      return CoreArray.fromHandle(nativeGetIncidents(getHandle()));
   }

   public CoreArray getMessages() {
      return CoreArray.fromHandle(nativeGetMessages(getHandle()));
   }

   public CoreArray getPointBarriers() {
      return CoreArray.fromHandle(nativeGetPointBarriers(getHandle()));
   }

   public CoreArray getPolygonBarriers() {
      return CoreArray.fromHandle(nativeGetPolygonBarriers(getHandle()));
   }

   public CoreArray getPolylineBarriers() {
      return CoreArray.fromHandle(nativeGetPolylineBarriers(getHandle()));
   }

   public CoreArray getFacilityCosts(String attributeName, int incidentIndex) {
      // attributeName and incidentIndex go to native code unchecked; no range test on the index is
      // made here.
      return CoreArray.fromHandle(nativeGetFacilityCosts(getHandle(), attributeName, incidentIndex));
   }

   public CoreArray getRankedFacilityIndexes(int incidentIndex) {
      return CoreArray.fromHandle(nativeGetRankedFacilityIndexes(getHandle(), incidentIndex));
   }

   public CoreClosestFacilityRoute getRoute(int facilityIndex, int incidentIndex) {
      // Returns null when the native call gives handle 0, so callers must check; a returned route
      // is a separate wrapper released by its own finalizer.
      return CoreClosestFacilityRoute
            .wrap(nativeGetRoute(getHandle(), facilityIndex, incidentIndex));
   }

   @Override
   protected void finalize() throws Throwable {
      try {
         // Exceptions from dispose are printed and swallowed; super.finalize still runs from
         // finally.
         dispose();
      } catch (Exception x) {
         System.err.println(
               "Error - exception thrown in finalizer of CoreClosestFacilityResult.\n"
                     + x.getMessage());
         x.printStackTrace();
      } finally {
         super.finalize();
      }
   }

   /** Whether the native object has already been released. */
   private final AtomicBoolean mDisposed = new AtomicBoolean(false);

   private void dispose() {
      // compareAndSet lets only the first call release the native object; the handle is then
      // zeroed.
      if (mDisposed.compareAndSet(false, true)) {
         if (getHandle() != 0) {
            nativeDestroy(getHandle());
         }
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
    * Returns UTF-8 bytes or null.
    */
   private static native byte[] nativeGetDirectionsLanguage(long nativeHandle);

   private static native long nativeGetFacilities(long nativeHandle);

   private static native long nativeGetIncidents(long nativeHandle);

   private static native long nativeGetMessages(long nativeHandle);

   private static native long nativeGetPointBarriers(long nativeHandle);

   private static native long nativeGetPolygonBarriers(long nativeHandle);

   private static native long nativeGetPolylineBarriers(long nativeHandle);

   private static native long nativeGetFacilityCosts(long nativeHandle, String attributeName,
         int incidentIndex);

   private static native long nativeGetRankedFacilityIndexes(long nativeHandle,
         int incidentIndex);

   /**
    * Returns a route handle, which getRoute passes to CoreClosestFacilityRoute.wrap, where 0
    * becomes null.
    */
   private static native long nativeGetRoute(long nativeHandle, int facilityIndex, int incidentIndex);
}
