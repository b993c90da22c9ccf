/*
 * Wraps a native double-valued geoprocessing parameter; reads and writes of the value go straight
 * to the native object, and the base class frees that object on finalization.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGeoprocessingDouble extends CoreGeoprocessingParameter {

	/**
	 * Zero gives null. The no-arg constructor has already allocated a native object, so that
	 * object is destroyed before the given handle replaces it.
	 */
	public static CoreGeoprocessingDouble fromPointer(long handle) {
		CoreGeoprocessingDouble result = null;
		if (handle != 0) {
			result = new CoreGeoprocessingDouble();
			if (result.mHandle != 0) nativeDestroy(result.mHandle);
			result.mHandle = handle;
		}
		return result;
	}
	
	private static native long nativeCreate();
	
	public CoreGeoprocessingDouble() {mHandle = nativeCreate();}
	
	private static native long nativeCreateWithValue(double value);
	
	public CoreGeoprocessingDouble(double value) {mHandle = nativeCreateWithValue(value);}
	
	private static native double nativeGetValue(long handle);
	
	public double getValue() {
		return nativeGetValue(getHandle());
	}
	
	private static native void nativeSetValue(long handle, double value);
	
	public void setValue(double value) {
		nativeSetValue(getHandle(), value);
	}
	
}
