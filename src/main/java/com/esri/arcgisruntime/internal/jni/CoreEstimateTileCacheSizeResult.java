/*
 * Holds a native tile cache size estimate and reads its two values, file size and tile count,
 * through the handle. The class has no dispose method, so the native object is freed only by the
 * finalizer, once, as guarded by mDisposed.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreEstimateTileCacheSizeResult {

	protected CoreEstimateTileCacheSizeResult() {
	}

	/**
	 * Adopts the given handle. The constructor allocates nothing, so there is no earlier handle to
	 * free, and a handle of 0 yields null.
	 */
	public static CoreEstimateTileCacheSizeResult fromNativeHandle(long handle) {
		CoreEstimateTileCacheSizeResult result = null;
		if (handle != 0) {
			result = new CoreEstimateTileCacheSizeResult();
			if (result.nativeHandle != 0)
				CoreEstimateTileCacheSizeResult.nativeDestroy(result.nativeHandle);
			result.nativeHandle = handle;
		}
		return result;
	}
	protected long nativeHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public long getHandle() {
		return nativeHandle;
	}

	/**
	 * Both values come from native code as 64-bit integers and are returned unchanged as long.
	 */
	public long getFileSize() {
		return CoreEstimateTileCacheSizeResult.nativeGetFileSize(this.getHandle());
	}
	public long getTileCount() {
		return CoreEstimateTileCacheSizeResult.nativeGetTileCount(this.getHandle());
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void finalize() throws Throwable {
		try {
			releaseNativeHandle();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreEstimateTileCacheSizeResult.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Clears the handle after destroying it, so getHandle and the getters then pass 0 rather than
	 * the value of the freed object.
	 */
	private void releaseNativeHandle() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
				CoreEstimateTileCacheSizeResult.nativeDestroy(getHandle());
			nativeHandle = 0;
		}
	}

	protected static native void nativeDestroy(long handle);
	private static native long nativeGetFileSize(long handle);
	private static native long nativeGetTileCount(long handle);
	static {
		ArcGISRuntimeEnvironment.initialize();
	}
}
