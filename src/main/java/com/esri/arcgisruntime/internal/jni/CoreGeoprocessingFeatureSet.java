/*
 * Read-only view of a native feature set. Each getter passes the held handle to a native call and
 * wraps the handle or enum value it returns. Finalization releases the native object exactly once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingFeatureSet {
	
	static { ArcGISRuntimeEnvironment.initialize(); }
	
	/**
	 * Native object address; zero means none, or already released.
	 */
	protected long mHandle;
	
	/**
	 * Takes ownership of a native handle, and zero gives null. The protected constructor leaves
	 * mHandle at zero, so the destroy branch does not run here.
	 */
	public static CoreGeoprocessingFeatureSet fromHandle(long handle) {
		CoreGeoprocessingFeatureSet result = null;
		if (handle != 0) {
			result = new CoreGeoprocessingFeatureSet();
			if (result.mHandle != 0) nativeDestroy(result.mHandle);
			result.mHandle = handle;
		}
		return result;
	}
	
	protected CoreGeoprocessingFeatureSet() {}
	
	public long getHandle() {return mHandle;}
	
	private static native long nativeGetFields(long handle);
	
	public CoreArray getFields() {
		return CoreArray.fromHandle(nativeGetFields(getHandle()));
	}
	
	private static native int nativeGetGeometryType(long handle);
	
	public GeometryType2 getGeometryType() {
		return GeometryType2.fromValue(nativeGetGeometryType(getHandle()));
	}
	
	private static native boolean nativeGetIsTransferLimitExceeded(long handle);
	
	public boolean isTransferLimitExceeded() {
		return nativeGetIsTransferLimitExceeded(getHandle());
	}
	
	private static native long nativeGetSpatialReference(long handle);
	
	public CoreSpatialReference getSpatialReference() {
		return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
	}
	
	private static native long nativeIterator(long handle);
	
	/**
	 * Wraps the native iterator handle returned for this set in a CoreIterator.
	 */
	public CoreIterator iterator() {
		return CoreIterator.fromHandle(nativeIterator(getHandle()));
	}
	
	protected static native void nativeDestroy(long geoprocessingfeaturesetHandle);
	
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingFeatureSet.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	private void dispose() {
		// compareAndSet lets only the first call destroy the native object, so a repeated dispose
		// cannot free it twice; the handle is zeroed afterward.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) nativeDestroy(getHandle());
			mHandle = 0;
		}
	}
	
}
