/*
 * Adds only getResult to a native job: the handle the job returns is turned into a CoreTileCache
 * by CoreTileCache.fromHandle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreExportTileCacheJob extends CoreJob {

	private CoreExportTileCacheJob() {
	}

	/**
	 * Wraps an existing job handle. A handle of 0 yields null and no object is created.
	 */
	public static CoreExportTileCacheJob fromNativeHandle(long handle) {
		CoreExportTileCacheJob result = null;
		if (handle != 0) {
			result = new CoreExportTileCacheJob();
			if (result.handle != 0)
				CoreExportTileCacheJob.nativeDestroy(result.handle);
			result.handle = handle;
		}
		return result;
	}
	public CoreTileCache getResult() {
		return CoreTileCache.fromHandle(CoreExportTileCacheJob.nativeGetResult(this.getHandle()));
	}

	private static native long nativeGetResult(long handle);
}
