/*
 * Read-only metadata about a geoprocessing parameter, fetched property by property from a native
 * object through the held handle. Strings arrive as UTF-8 bytes and are decoded here, and enums
 * arrive as integers and are mapped with fromValue. Finalization destroys the native object once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingParameterInfo {
	
	static { ArcGISRuntimeEnvironment.initialize(); }
	
	/**
	 * Native address; zero means none, or released.
	 */
	protected long mHandle;
	
	/**
	 * Adopts a native handle and returns null for zero. The protected constructor leaves mHandle
	 * at zero, so nothing is destroyed before adoption.
	 */
	public static CoreGeoprocessingParameterInfo fromHandle(long handle) {
		CoreGeoprocessingParameterInfo result = null;
		if (handle != 0) {
			result = new CoreGeoprocessingParameterInfo();
			if (result.mHandle != 0) nativeDestroy(result.mHandle);
			result.mHandle = handle;
		}
		return result;
	}
	
	protected CoreGeoprocessingParameterInfo() {}
	
	public long getHandle() {return mHandle;}
	
	private static native byte[] nativeGetCategory(long handle);
	
	public String getCategory() {
		String str = null;
		// A null byte array from native code gives a null result. UTF-8 is supported on every Java
		// platform, so the exception branch is not expected to run.
		byte[] bytes = nativeGetCategory(getHandle());
		try {
			if (bytes != null) str = new String(bytes, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
		return str;
	}
	
	private static native long nativeGetChoiceList(long handle);
	
	public CoreArray getChoiceList() {
		// Wraps the native array of choices in a CoreArray.
		return CoreArray.fromHandle(nativeGetChoiceList(getHandle()));
	}
	
	private static native int nativeGetDataType(long handle);
	
	public ParameterType getDataType() {
		return ParameterType.fromValue(nativeGetDataType(getHandle()));
	}
	
	private static native long nativeGetDefaultParameter(long handle);
	
	/**
	 * Routed through CoreGeoprocessingParameter.fromHandle. The default therefore comes back as
	 * the subclass that matches its native type, or null when native code returns zero, and an
	 * unhandled type throws UnsupportedOperationException.
	 */
	public CoreGeoprocessingParameter getDefaultParameter() {
		return CoreGeoprocessingParameter.fromHandle(nativeGetDefaultParameter(getHandle()));
	}
	
	private static native byte[] nativeGetDescription(long handle);
	
	public String getDescription() {
		String str = null;
		// Decoded like getCategory, so null bytes give null.
		byte[] bytes = nativeGetDescription(getHandle());
		try {
			if (bytes != null) str = new String(bytes, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
		return str;
	}
	
	private static native int nativeGetDirection(long handle);
	
	public ParameterDirection getDirection() {
		return ParameterDirection.fromValue(nativeGetDirection(getHandle()));
	}
	
	private static native byte[] nativeGetDisplayName(long handle);
	
	public String getDisplayName() {
		String str = null;
		// Uses the same null-to-null rule and UTF-8 decoding.
		byte[] bytes = nativeGetDisplayName(getHandle());
		try {
			if (bytes != null) str = new String(bytes, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
		return str;
	}
	
	private static native boolean nativeGetFeaturesRequireGeometry(long handle);
	
	public boolean getFeaturesRequireGeometry() {
		return nativeGetFeaturesRequireGeometry(getHandle());
	}
	
	private static native boolean nativeGetIsRequired(long handle);
	
	public boolean isRequired() {
		return nativeGetIsRequired(getHandle());
	}
	
	private static native int nativeGetMultiValueDataType(long handle);
	
	public ParameterType getMultiValueDataType() {
		return ParameterType.fromValue(nativeGetMultiValueDataType(getHandle()));
	}
	
	private static native byte[] nativeGetName(long handle);
	
	public String getName() {
		String str = null;
		// Uses the same decoding; a null name from native code is returned as null, not as an
		// empty string.
		byte[] bytes = nativeGetName(getHandle());
		try {
			if (bytes != null) str = new String(bytes, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
		}
		return str;
	}
	
	protected static native void nativeDestroy(long geoprocessingparameterinfoHandle);
	
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingParameterInfo.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	private void dispose() {
		// Only the first call gets past compareAndSet, so the native info object is destroyed at
		// most once.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) nativeDestroy(getHandle());
			mHandle = 0;
		}
	}
	
}
