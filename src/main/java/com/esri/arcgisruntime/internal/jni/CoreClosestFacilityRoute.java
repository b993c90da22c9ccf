/*
 * Wraps one native closest-facility route held by a long handle; it exposes only getters, each
 * forwarding to a static native method with the handle. Curb approaches come back as int codes
 * mapped by CurbApproach2.fromValue, maneuvers and times as handles wrapped in CoreArray and
 * CoreDateTime, the geometry as a pointer passed to MultipartHandle.fromPointer, and lengths,
 * times and costs as plain doubles. CoreClosestFacilityResult.getRoute creates instances through
 * wrap, and the native object is released at most once from finalize.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreClosestFacilityRoute {
   static {
      ArcGISRuntimeEnvironment.initialize();
   }

   /** The handle. */
   protected long handle;

   protected CoreClosestFacilityRoute() {
   }

   /**
    * Wraps a native handle to create a the Java instance object.
    * 
    * @param handle the handle
    * @return The wrapper instance.
    */
   public static CoreClosestFacilityRoute wrap(long handle) {
      // wrap(0) returns null; a nonzero handle becomes owned by the new wrapper, which destroys it
      // when disposed.
      CoreClosestFacilityRoute wrapper = handle == 0 ? null
            : new CoreClosestFacilityRoute();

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

   public CurbApproach2 getArrivalCurbApproach() {
      CurbApproach2 en = CurbApproach2
            .fromValue(nativeGetArrivalCurbApproach(getHandle()));
      return en;
   }

   public CurbApproach2 getDepartureCurbApproach() {
      CurbApproach2 en = CurbApproach2
            .fromValue(nativeGetDepartureCurbApproach(getHandle()));
      return en;
   }

   public CoreArray getDirectionManeuvers() {
      return CoreArray.fromHandle(nativeGetDirectionManeuvers(getHandle()));
   }

   public CoreDateTime getEndTime() {
      return CoreDateTime.fromHandle(nativeGetEndTime(getHandle()));
   }

   public double getEndTimeShift() {
      return nativeGetEndTimeShift(getHandle());
   }

   public MultipartHandle getRouteGeometry() {
      // The native geometry comes back as a raw pointer rather than a handle, so it goes through
      // MultipartHandle.fromPointer instead of a fromHandle method.
      return MultipartHandle.fromPointer(nativeGetRouteGeometry(getHandle()));
   }

   public CoreDateTime getStartTime() {
      return CoreDateTime.fromHandle(nativeGetStartTime(getHandle()));
   }

   public double getStartTimeShift() {
      return nativeGetStartTimeShift(getHandle());
   }

   public double getTotalLength() {
      return nativeGetTotalLength(getHandle());
   }

   public double getTotalTime() {
      return nativeGetTotalTime(getHandle());
   }

   public double getTravelTime() {
      return nativeGetTravelTime(getHandle());
   }

   public double getCost(String attributeName) {
      // attributeName is passed to native code unchecked; the result is a plain double.
      return nativeGetCost(getHandle(), attributeName);
   }

   @Override
   protected void finalize() throws Throwable {
      try {
         // An exception from dispose is printed to standard error and not rethrown, so
         // super.finalize in finally still runs.
         dispose();
      } catch (Exception x) {
         System.err.println(
               "Error - exception thrown in finalizer of CoreClosestFacilityRoute.\n"
                     + x.getMessage());
         x.printStackTrace();
      } finally {
         super.finalize();
      }
   }

   /** Whether the native object has already been released. */
   private final AtomicBoolean mDisposed = new AtomicBoolean(false);

   private void dispose() {
      // Only the first call wins compareAndSet, so nativeDestroy runs at most once.
      if (mDisposed.compareAndSet(false, true)) {
         if (getHandle() != 0) {
            nativeDestroy(getHandle());
         }
         // Zeroed so getHandle returns 0 after release.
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

   private static native int nativeGetArrivalCurbApproach(long nativeHandle);

   private static native int nativeGetDepartureCurbApproach(long nativeHandle);

   private static native long nativeGetDirectionManeuvers(long nativeHandle);

   private static native long nativeGetEndTime(long nativeHandle);

   private static native double nativeGetEndTimeShift(long nativeHandle);

   /**
    * Returns the pointer handed to MultipartHandle.fromPointer.
    */
   private static native long nativeGetRouteGeometry(long nativeHandle);

   private static native long nativeGetStartTime(long nativeHandle);

   private static native double nativeGetStartTimeShift(long nativeHandle);

   private static native double nativeGetTotalLength(long nativeHandle);

   private static native double nativeGetTotalTime(long nativeHandle);

   private static native double nativeGetTravelTime(long nativeHandle);

   private static native double nativeGetCost(long nativeHandle, String attributeName);
}
