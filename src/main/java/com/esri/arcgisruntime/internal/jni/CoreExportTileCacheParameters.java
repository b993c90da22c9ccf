/*
 * Holds the settings for a tile cache export in a native object: area of interest, compression
 * quality and level ids, plus an instance id and deep copies. The public constructor allocates a
 * fresh native object, while fromNativeHandle and copy instead adopt a handle from native code and
 * free the one the constructor made. Geometry and vector values cross the boundary as handles, and
 * the native object is released once, by the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExportTileCacheParameters implements HasInstanceId {

	/**
	 * A handle of 0 returns null before any constructor runs, so no native object is allocated for
	 * it.
	 */
	public static CoreExportTileCacheParameters fromNativeHandle(long handle) {
		CoreExportTileCacheParameters result = null;
		if (handle != 0) {
			// the constructor allocates a native object; release it before taking over the given handle
			result = new CoreExportTileCacheParameters();
			if (result.nativeHandle != 0)
				CoreExportTileCacheParameters.nativeDestroy(result.nativeHandle);
			result.nativeHandle = handle;
		}
		return result;
	}
	public CoreExportTileCacheParameters() {
		nativeHandle = CoreExportTileCacheParameters.nativeCreate();
	}
	protected long nativeHandle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public long getHandle() {
		return nativeHandle;
	}

	/**
	 * Level ids come back as a native vector wrapped by CoreVector.fromHandle. This class has no
	 * setter for them.
	 */
	public CoreVector getLevelIds() {
		return CoreVector.fromHandle(CoreExportTileCacheParameters.nativeGetLevelIds(this.getHandle()));
	}
	public CoreGeometry getAreaOfInterest() {
		return CoreGeometry.fromHandle(CoreExportTileCacheParameters.nativeGetAreaOfInterest(this.getHandle()));
	}
	/**
	 * A null geometry is sent as handle 0.
	 */
	public void setAreaOfInterest(CoreGeometry value) {
		CoreExportTileCacheParameters.nativeSetAreaOfInterest(this.getHandle(),
				(value != null ? (value.getHandle()) : 0));
	}
	public float getCompressionQuality() {
		return CoreExportTileCacheParameters.nativeGetCompressionQuality(this.getHandle());
	}
	public void setCompressionQuality(float value) {
		CoreExportTileCacheParameters.nativeSetCompressionQuality(this.getHandle(), value);
	}
	/**
	 * Filled on the first getInstanceId call and reused afterwards. Because the field is volatile,
	 * a value stored by one thread is visible to the others.
	 */
	private volatile Long mInstanceId;
	@Override
	public Long getInstanceId() {
		if (mInstanceId == null)
		mInstanceId = new Long(CoreExportTileCacheParameters.nativeGetInstanceId(this.getHandle()));
		return mInstanceId;
	}
	/**
	 * nativeClone returns the handle of a new native object, which fromNativeHandle adopts. The
	 * object the constructor allocates inside fromNativeHandle is destroyed right away, so the
	 * copy owns only the cloned handle. A clone handle of 0 gives null.
	 */
	public CoreExportTileCacheParameters copy() {
		return CoreExportTileCacheParameters.fromNativeHandle(CoreExportTileCacheParameters.nativeClone(getHandle()));
	}
	@Override
	public Object clone() {
		return copy();
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void finalize() throws Throwable {
		try {
			releaseNativeHandle();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreExportTileCacheParameters.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Called from the finalizer. The flag makes a repeat call a no-op, and clearing the handle
	 * stops later getters from passing the freed value.
	 */
	private void releaseNativeHandle() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0)
				CoreExportTileCacheParameters.nativeDestroy(getHandle());
			nativeHandle = 0;
		}
	}

	private static native long nativeClone(long handle);
	private static native long nativeCreate();
	protected static native void nativeDestroy(long handle);
	private static native long nativeGetAreaOfInterest(long handle);
	private static native float nativeGetCompressionQuality(long handle);
	private static native long nativeGetInstanceId(long handle);
	private static native long nativeGetLevelIds(long handle);
	private static native void nativeSetAreaOfInterest(long handle, long geometry);
	private static native void nativeSetCompressionQuality(long handle, float value);
	static {
		ArcGISRuntimeEnvironment.initialize();
	}
}
