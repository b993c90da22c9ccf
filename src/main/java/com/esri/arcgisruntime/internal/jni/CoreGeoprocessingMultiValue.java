/*
 * Wraps a native parameter that holds several values of one element type, chosen at construction;
 * the values come back as a native vector.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGeoprocessingMultiValue extends CoreGeoprocessingParameter {
	
	public static CoreGeoprocessingMultiValue fromPointer(long handle) {
		CoreGeoprocessingMultiValue result = null;
		if (handle != 0) {
			result = new CoreGeoprocessingMultiValue();
			if (result.mHandle != 0) nativeDestroy(result.mHandle);
			result.mHandle = handle;
		}
		return result;
	}
	
	/**
	 * Leaves mHandle at zero, so fromPointer adopts a handle without destroying anything.
	 */
	private CoreGeoprocessingMultiValue() {}
	
	private static native long nativeCreateWithType(int basicValueType);
	
	/**
	 * basicValueType must not be null, because its integer value is read before the native call.
	 */
	public CoreGeoprocessingMultiValue(ParameterType basicValueType) {mHandle = nativeCreateWithType(basicValueType.getValue());}
	
	private static native int nativeGetValueParameterType(long handle);
	
	public ParameterType getValueParameterType() {
		return ParameterType.fromValue(nativeGetValueParameterType(getHandle()));
	}
	
	private static native long nativeGetValues(long handle);
	
	public CoreVector getValues() {
		return CoreVector.fromHandle(nativeGetValues(getHandle()));
	}
	
}
