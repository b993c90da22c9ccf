/*
 * Wraps native trace parameters built from a trace type and starting locations, and reads back the
 * barriers, result types, starting locations and trace type from the native object. Collections
 * come back as CoreVector wrappers, and the trace type comes back as an int mapped with fromValue.
 * The native object is released once, from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTraceParameters 
{
	static {
		ArcGISRuntimeEnvironment.initialize();
	}
	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	protected CoreUtilityTraceParameters() {
	}
		
	/**
	 * traceType must not be null, because its getValue() is called directly and would throw
	 * NullPointerException; null starting locations are sent as 0L.
	 */
	public CoreUtilityTraceParameters(CoreUtilityTraceType traceType, CoreVector startingLocations) {
		handle = nativeCreateWithStartingLocations(traceType.getValue(), 
				(startingLocations != null) ? startingLocations.getHandle() : 0L);
	}
	
	public long getHandle() {
		return handle;
	}
		
	/**
	 * The constructor does not set barriers; this getter reads whatever the native object holds.
	 */
	public CoreVector getBarriers() {
		return CoreVector.fromHandle(nativeGetBarriers(getHandle()));
	}
		
	public CoreVector getResultTypes() {
		return CoreVector.fromHandle(nativeGetResultTypes(getHandle()));
	}
		
	public CoreVector getStartingLocations() {
		return CoreVector.fromHandle(nativeGetStartingLocations(getHandle()));
	}
		
	public CoreUtilityTraceType getTraceType() {
		return CoreUtilityTraceType.fromValue(nativeGetTraceType(getHandle()));
	}
		
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreUtilityTraceParameters.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	/**
	 * Destroys the native object at most once and then sets handle to 0.
	 */
	private void dispose() {
        if (mDisposed.compareAndSet(false, true))
        {
            if (getHandle() != 0)
                nativeDestroy(getHandle());

            handle = 0;
        }
	}
	
	protected static native void nativeDestroy(long handle);
	private static native long nativeGetBarriers(long handle);
	private static native long nativeGetResultTypes(long handle);
	private static native long nativeGetStartingLocations(long handle);
	private static native int nativeGetTraceType(long handle);
	private static native long nativeCreateWithStartingLocations(int traceType, long startingLocations);

}
