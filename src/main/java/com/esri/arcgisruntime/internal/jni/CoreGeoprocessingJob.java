/*
 * Geoprocessing job wrapper that exposes the native job's parameters and result as Java wrapper
 * objects.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGeoprocessingJob extends CoreJob {

	/**
	 * Zero gives null; otherwise any handle the private constructor left is destroyed before the
	 * given one is adopted.
	 */
	public static CoreGeoprocessingJob fromPointer(long handle) {
		CoreGeoprocessingJob result = null;
		if (handle != 0) {
			result = new CoreGeoprocessingJob();
			if (result.handle != 0) nativeDestroy(result.handle);
			result.handle = handle;
		}
		return result;
	}
	
	private CoreGeoprocessingJob() {}
	
	private static native long nativeGetParameters(long handle);
	
	public CoreGeoprocessingParameters getParameters() {
		return CoreGeoprocessingParameters.fromHandle(nativeGetParameters(getHandle()));
	}
	
	private static native long nativeGetResult(long handle);
	
	public CoreGeoprocessingResult getResult() {
		return CoreGeoprocessingResult.fromPointer(nativeGetResult(getHandle()));
	}
	
}
