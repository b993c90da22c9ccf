package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Read-only wrapper for a native geodetic distance result; instances come only from fromHandle,
 * and the handle is released once when finalized.
 */
public class CoreGeodeticDistanceResult {


protected long nativeHandle;

static
{
  ArcGISRuntimeEnvironment.initialize();
}

/**
 * Protected, so outside callers create instances through fromHandle.
 */
protected CoreGeodeticDistanceResult() {
}

public static CoreGeodeticDistanceResult fromHandle(long handle) {
  CoreGeodeticDistanceResult answer = null;

  // short-circuit - we're not allowed to create a typed result from NULL (0) 
  // native handle. This means we return "null" to the caller.
  if(handle != 0L) {
    // The no-argument constructor leaves nativeHandle at 0, so the destroy below does not run for
    // this class itself.
    answer = new CoreGeodeticDistanceResult();

    // release any native handle already held by the new instance
    // before taking ownership of the given one
    if (answer.nativeHandle != 0) {
        nativeDestroy(answer.nativeHandle);
    }
    // The new instance takes over the handle and will destroy it when finalized.
    answer.nativeHandle = handle;
  }

  return answer;
}

public long getHandle() {
	return nativeHandle;
}
        
public double getAzimuth1() {
  double answer = nativeGetAzimuth1(getHandle());
  return answer;
}

public double getAzimuth2() {
  double answer = nativeGetAzimuth2(getHandle());
  return answer;
}

public CoreAngularUnit getAzimuthUnit() {
  long answerHandle = nativeGetAzimuthUnit(getHandle());
  CoreAngularUnit answer = CoreAngularUnit.wrap(answerHandle);
  return answer;
}

public double getDistance() {
  double answer = nativeGetDistance(getHandle());
  return answer;
}

public CoreLinearUnit getDistanceUnit() {
  long answerHandle = nativeGetDistanceUnit(getHandle());
  CoreLinearUnit answer = CoreLinearUnit.fromHandle(answerHandle);
  return answer;
}

/**
 * Called when this object is garbage collected to perform additional cleanup.
 *
 * @hide
 */
@Override
protected void finalize() throws Throwable {
    try {

    	// Logged on failure so super.finalize() still runs.
    	disposeNative();
        
    } catch (Exception e) {
        System.err.println("Error - exception thrown in finalizer of CoreGeodeticDistanceResult.\n" + e.getMessage());
        e.printStackTrace();
    } finally {
        super.finalize();
    }
}

private final AtomicBoolean mDisposed = new AtomicBoolean(false);
private void disposeNative() {
    
	// Runs the native destroy at most once.
	if (mDisposed.compareAndSet(false, true)) {
	    // destroy the native object, if there is one
	    if (getHandle() != 0) {
	        nativeDestroy(getHandle());
	    }
	    
	    nativeHandle = 0;
    }
    
}

// BEGIN NATIVE DECLARATIONS

protected static native void nativeDestroy(long handle);

private static native double nativeGetAzimuth1(long handle);

private static native double nativeGetAzimuth2(long handle);

private static native long nativeGetAzimuthUnit(long handle);

private static native double nativeGetDistance(long handle);

private static native long nativeGetDistanceUnit(long handle);

}
