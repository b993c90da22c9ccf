/*
 * Wraps a native integer-valued geoprocessing parameter; values cross the native boundary as a
 * Java int, so they stay within the 32-bit range.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGeoprocessingLong extends CoreGeoprocessingParameter {

	/**
	 * Returns null for zero; otherwise the object the constructor allocated natively is destroyed
	 * and the given handle is adopted.
	 */
	public static CoreGeoprocessingLong fromPointer(long handle) {
		CoreGeoprocessingLong result = null;
		if (handle != 0) {
			result = new CoreGeoprocessingLong();
			if (result.mHandle != 0) nativeDestroy(result.mHandle);
			result.mHandle = handle;
		}
		return result;
	}
	
	private static native long nativeCreate();
	
	public CoreGeoprocessingLong() {mHandle = nativeCreate();}
	
	private static native long nativeCreateWithValue(int value);
	
	public CoreGeoprocessingLong(int value) {mHandle = nativeCreateWithValue(value);}
	
	private static native int nativeGetValue(long handle);
	
	public int getValue() {
		return nativeGetValue(getHandle());
	}
	
	private static native void nativeSetValue(long handle, int value);
	
	public void setValue(int value) {
		nativeSetValue(getHandle(), value);
	}
	
}
