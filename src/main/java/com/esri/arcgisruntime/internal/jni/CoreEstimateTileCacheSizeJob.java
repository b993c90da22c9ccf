/*
 * Adds one call, getResult, on top of a native job handle; handle ownership and other job
 * behaviour come from CoreJob.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreEstimateTileCacheSizeJob extends CoreJob {

	private CoreEstimateTileCacheSizeJob() {
	}

	public static CoreEstimateTileCacheSizeJob fromNativeHandle(long handle) {
		CoreEstimateTileCacheSizeJob result = null;
		if (handle != 0) {
			result = new CoreEstimateTileCacheSizeJob();
			if (result.handle != 0)
				CoreEstimateTileCacheSizeJob.nativeDestroy(result.handle);
			result.handle = handle;
		}
		return result;
	}
	/**
	 * Returns null when the native call gives handle 0. Otherwise the returned result object takes
	 * ownership of that handle.
	 */
	public CoreEstimateTileCacheSizeResult getResult() {
		return CoreEstimateTileCacheSizeResult.fromNativeHandle(CoreEstimateTileCacheSizeJob.nativeGetResult(this.getHandle()));
	}

	private static native long nativeGetResult(long handle);
}
