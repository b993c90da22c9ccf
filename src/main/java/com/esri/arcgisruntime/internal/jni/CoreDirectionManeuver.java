/*
 * Read-only wrapper over a native direction maneuver. It exposes the maneuver's events, text,
 * duration, arrival time and shift, from and to levels, geometry, length, messages and maneuver
 * type. Every getter goes straight to native code with the stored handle, so values are never
 * cached in Java. Instances come only from fromHandle. The native object is destroyed once by
 * dispose, which finalize calls.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDirectionManeuver {
  
  // prevent multiple disposal
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  static {
    // Runs once when the class is initialized, so the runtime environment is set up before any
    // native method here is used.
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;
  
  protected CoreDirectionManeuver() {
    
  }
  
  public long getHandle() {
    return handle;
  }
  
  public CoreArray getDirectionEvents() {
    
    // The array holds this maneuver's direction events; it is wrapped by CoreArray.fromHandle.
    return CoreArray.fromHandle(nativeGetDirectionEvents(getHandle()));
  }  
  
  public String getDirectionText() {
    
    byte[] utf8bytes = nativeGetDirectionText(getHandle());
    
    String result = null;
    
    // A null array gives a null string; any other array is decoded as UTF-8.
    if (utf8bytes != null) {
      try {
        result = new String(utf8bytes, "UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex );
      }
    }
    
    return result;
  }  
  
  public double getDuration() {
    
    return nativeGetDuration(getHandle());
  }  
  
  public CoreDateTime getEstimatedArrivalTime() {
    
    return CoreDateTime.fromHandle(nativeGetEstimatedArrivalTime(getHandle()));
  }  
  
  public double getEstimatedArrivalTimeShift() {
    
    return nativeGetEstimatedArrivalTimeShift(getHandle());
  }  
  
  public int getFromLevel() {
    
    // The level comes back as a raw int, with no mapping or range check in Java.
    return nativeGetFromLevel(getHandle());
  }  
  
  public CoreGeometry getGeometry() {
    
    // This is wrapped as a general CoreGeometry, unlike the event geometry, which is always a
    // CorePoint.
    return CoreGeometry.fromHandle(nativeGetGeometry(getHandle()));
  }  
  
  public double getLength() {
    
    return nativeGetLength(getHandle());
  }  
  
  public CoreArray getManeuverMessages() {
    
    return CoreArray.fromHandle(nativeGetManeuverMessages(getHandle()));
  }  
  
  public DirectionManeuverType2 getManeuverType() {
    
    // The native int is mapped to a DirectionManeuverType2 constant by fromValue.
    return DirectionManeuverType2.fromValue(nativeGetManeuverType(getHandle()));
  }  
  
  public int getToLevel() {
    
    // Like getFromLevel, this returns the native int unchanged.
    return nativeGetToLevel(getHandle());
  }  
  
  public static CoreDirectionManeuver fromHandle(long nativeHandle) {
    
    CoreDirectionManeuver result = null;
    
    // A zero handle returns null; any nonzero handle becomes owned by the new wrapper.
    if (nativeHandle != 0) {
      result = new CoreDirectionManeuver();
      if (result.handle != 0) {
        nativeDestroy(result.handle);
      }
      result.handle = nativeHandle;
    }
    
    return result;
  }
  
  @Override
  protected void finalize()
      throws Throwable {
    try {
      // Any exception thrown during disposal is printed rather than propagated, and super.finalize
      // still runs.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreDirectionManeuver.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  private void dispose() {
    
    // The atomic guard ensures nativeDestroy runs at most once for this wrapper.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle means that later calls pass 0 to native code, not a freed handle.
      handle = 0;
    }
  }

  protected static native void nativeDestroy(long handle);
  
  private static native long nativeGetDirectionEvents(long nativeHandle);
  private static native byte[] nativeGetDirectionText(long nativeHandle);
  private static native double nativeGetDuration(long nativeHandle);
  private static native long nativeGetEstimatedArrivalTime(long nativeHandle);
  private static native double nativeGetEstimatedArrivalTimeShift(long nativeHandle);
  private static native int nativeGetFromLevel(long nativeHandle);
  private static native long nativeGetGeometry(long nativeHandle);
  private static native double nativeGetLength(long nativeHandle);
  private static native long nativeGetManeuverMessages(long nativeHandle);
  private static native int nativeGetManeuverType(long nativeHandle);
  private static native int nativeGetToLevel(long nativeHandle);
}
