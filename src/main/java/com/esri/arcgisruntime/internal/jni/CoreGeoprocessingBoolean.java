/*
 * Wraps a native boolean parameter held by handle in mHandle, created by a constructor or adopted
 * in fromBooleanHandle; getValue and setValue go straight to native code.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGeoprocessingBoolean extends CoreGeoprocessingParameter {
	/**
	 * A handle of 0 yields null. Otherwise the native object made by the no-arg constructor is
	 * destroyed and replaced, so handle 42 ends as mHandle 42.
	 */
	public static CoreGeoprocessingBoolean fromBooleanHandle(long handle) {
		CoreGeoprocessingBoolean coreGeoprocessingBoolean;

		if (handle != 0) {
			coreGeoprocessingBoolean = new CoreGeoprocessingBoolean();

			if (coreGeoprocessingBoolean.mHandle != 0)
				nativeDestroy(coreGeoprocessingBoolean.mHandle);

			coreGeoprocessingBoolean.mHandle = handle;

		} else {
			coreGeoprocessingBoolean = null;
		}

		return coreGeoprocessingBoolean;
	}

	public CoreGeoprocessingBoolean() {
		mHandle = nativeCreate();
	}

	public CoreGeoprocessingBoolean(boolean value) {
		mHandle = nativeCreateWithValue(value);
	}

	public boolean getValue() {
		return nativeGetValue(getHandle());
	}

	public void setValue(boolean value) {
		nativeSetValue(getHandle(), value);
	}

	private static native long nativeCreate();

	private static native long nativeCreateWithValue(boolean value);

	private static native boolean nativeGetValue(long handle);

	private static native void nativeSetValue(long handle, boolean value);
}
