/*
 * Wraps a native KML viewpoint handle with read-only getters for heading, pitch, roll, range,
 * location, altitude mode and viewpoint type. Each getter forwards the handle to a static native
 * call, and the int results for mode and type become enums through fromValue. Instances come only
 * from fromNativeHandle, which the three static factories (camera, look-at, and from a
 * CoreViewpoint) feed with newly created native pointers. The wrapper then owns that pointer and
 * destroys it once when finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLViewpoint {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }
    
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * The handle for interacting with this object in the C/JNI space
   */
  protected long handle;
  /**
   * Leaves the handle at 0; callers obtain instances through fromNativeHandle, which fills the
   * handle in.
   */
  protected CoreKMLViewpoint() {
  }
  /**
   * Retrieves the handle to the associated Object in the C++ API.
   * @return handle The C++ Object handle.
   */
  public long getHandle() {
    return handle;
  }
  /**
   * Returns a Java API object given the native handle (pointer to C++ Object).
   * @param nativeHandle the pointer to the C++ Object
   */
  public static CoreKMLViewpoint fromNativeHandle(long nativeHandle){
    CoreKMLViewpoint value = null;
    // A 0 handle yields null rather than a wrapper, so factory results may be null and callers
    // must check for it.
    if(nativeHandle != 0){
      value = new CoreKMLViewpoint();
      if (value.handle != 0) {
        nativeDestroy(value.handle);
      }
      // The wrapper takes ownership here: its dispose passes this pointer to nativeDestroy, so
      // wrapping the same pointer in two objects would destroy it twice.
      value.handle = nativeHandle;
    }
    return value;
  }
	  public KmlAltitudeMode getAltitudeMode () {
	    return KmlAltitudeMode.fromValue(nativeGetAltitudeMode(getHandle()));
	  }

	  public double getHeading () {
  	  return nativeGetHeading(getHandle());
	  }

	  public CorePoint getLocation () {
	    return CorePoint.fromHandle20(nativeGetLocation(getHandle()));
	  }

	  public double getPitch () {
  	  return nativeGetPitch(getHandle());
	  }

	  public double getRange () {
  	  return nativeGetRange(getHandle());
	  }

	  public double getRoll () {
  	  return nativeGetRoll(getHandle());
	  }

	  public KmlViewpointType getType () {
	    return KmlViewpointType.fromValue(nativeGetType(getHandle()));
	  }

	  /**
	   * A null location is passed as handle 0, but altitudeMode is dereferenced for its int value
	   * and must not be null. Camera viewpoints take heading, pitch and roll, while the look-at
	   * factory below takes range instead of roll.
	   */
	  public static CoreKMLViewpoint createCamera (CorePoint location, double heading, double pitch, double roll, KmlAltitudeMode altitudeMode) {		
    return CoreKMLViewpoint.fromNativeHandle(nativeCreateCameraViewpoint ((location != null ? (long)location.getHandle() : 0), heading, pitch, roll, altitudeMode.getValue()));
	  }

	  public static CoreKMLViewpoint createLookAt (CorePoint location, double range, double heading, double pitch, KmlAltitudeMode altitudeMode) {		
    return CoreKMLViewpoint.fromNativeHandle(nativeCreateLookAtViewpoint ((location != null ? (long)location.getHandle() : 0), range, heading, pitch, altitudeMode.getValue()));
	  }

	  public static CoreKMLViewpoint fromViewpoint (CoreViewpoint viewpoint) {		
    return CoreKMLViewpoint.fromNativeHandle(nativeCreateWithViewpoint ((viewpoint != null ? (long)viewpoint.getHandle() : 0)));
	  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreKMLViewpoint.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  private void dispose() {      
    // Runs at most once, and the handle is zeroed afterwards, so any later getter passes 0 to
    // native code.
    if (mDisposed.compareAndSet(false, true)) {
      // destroy the native object
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // clear the handle
      this.handle = 0;
    }
  }
  
  
  protected static native void nativeDestroy(long pointer);
  private static native int nativeGetAltitudeMode (long nativeHandle);
  private static native double nativeGetHeading (long nativeHandle);
  private static native long nativeGetLocation (long nativeHandle);
  private static native double nativeGetPitch (long nativeHandle);
  private static native double nativeGetRange (long nativeHandle);
  private static native double nativeGetRoll (long nativeHandle);
  private static native int nativeGetType (long nativeHandle);
 
  private static native long nativeCreateCameraViewpoint (long native_location,double heading, double pitch, double roll, int native_altitudeMode);
  private static native long nativeCreateLookAtViewpoint (long native_location,double range, double heading, double pitch, int native_altitudeMode);
  private static native long nativeCreateWithViewpoint (long native_viewpoint);

}
