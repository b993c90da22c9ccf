/*
 * Holds the settings for a geoprocessing run: the execution type fixed at construction, a native
 * dictionary of inputs, the output and process spatial references, and the Z and M return flags.
 * Each accessor forwards to the native object through the held handle, and finalization destroys
 * that object once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingParameters {
	
	static { ArcGISRuntimeEnvironment.initialize(); }
	
	/**
	 * Native address; zero means none, or released.
	 */
	protected long mHandle;
	
	/**
	 * Used by fromHandle; it leaves mHandle at zero, so no native object exists yet.
	 */
	protected CoreGeoprocessingParameters() {}
	
	private static native long nativeCreateWithExecutionType(int executionType);
	
	/**
	 * executionType must not be null, because its integer value is read before the native call.
	 */
	public CoreGeoprocessingParameters(ExecutionType executionType) {mHandle = nativeCreateWithExecutionType(executionType.getValue());}
	
	/**
	 * Zero gives null. Otherwise the new wrapper, which holds no native object, adopts the handle
	 * and frees it on finalization.
	 */
	public static CoreGeoprocessingParameters fromHandle(long handle) {
		CoreGeoprocessingParameters result = null;
		if (handle != 0) {
			result = new CoreGeoprocessingParameters();
			if (result.mHandle != 0) nativeDestroy(result.mHandle);
			result.mHandle = handle;
		}
		return result;
	}
	
	public long getHandle() {return mHandle;}
	
	private static native int nativeGetExecutionType(long handle);
	
	public ExecutionType getExecutionType() {
		return ExecutionType.fromValue(nativeGetExecutionType(getHandle()));
	}
	
	private static native long nativeGetInputs(long handle);
	
	public CoreDictionary getInputs() {
		// Inputs are reached only through this dictionary; the class has no separate setter for
		// them.
		return CoreDictionary.fromHandle(nativeGetInputs(getHandle()));
	}
	
	private static native long nativeGetOutputSpatialReference(long handle);
	
	public CoreSpatialReference getOutputSpatialReference() {
		return CoreSpatialReference.fromHandle(nativeGetOutputSpatialReference(getHandle()));
	}
	
	private static native void nativeSetOutputSpatialReference(long handle, long value);
	
	public void setOutputSpatialReference(CoreSpatialReference value) {
		// Null is sent as handle zero.
		nativeSetOutputSpatialReference(getHandle(), value != null ? value.getHandle() : 0);
	}
	
	private static native long nativeGetProcessSpatialReference(long handle);
	
	public CoreSpatialReference getProcessSpatialReference() {
		return CoreSpatialReference.fromHandle(nativeGetProcessSpatialReference(getHandle()));
	}
	
	private static native void nativeSetProcessSpatialReference(long handle, long value);
	
	public void setProcessSpatialReference(CoreSpatialReference value) {
		// Follows the same null-to-zero rule as the output spatial reference.
		nativeSetProcessSpatialReference(getHandle(), value != null ? value.getHandle() : 0);
	}
	
	private static native boolean nativeGetReturnM(long handle);
	
	public boolean isReturnM() {
		return nativeGetReturnM(getHandle());
	}
	
	private static native void nativeSetReturnM(long handle, boolean value);
	
	public void setReturnM(boolean value) {
		nativeSetReturnM(getHandle(), value);
	}
	
	private static native boolean nativeGetReturnZ(long handle);
	
	public boolean isReturnZ() {
		return nativeGetReturnZ(getHandle());
	}
	
	private static native void nativeSetReturnZ(long handle, boolean value);
	
	public void setReturnZ(boolean value) {
		nativeSetReturnZ(getHandle(), value);
	}
	
	protected static native void nativeDestroy(long geoprocessingparametersHandle);
	
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingParameters.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			// compareAndSet guards against a second destroy, and mHandle is then zeroed.
			if (getHandle() != 0) nativeDestroy(getHandle());
			mHandle = 0;
		}
	}
	
}
