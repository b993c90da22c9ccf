/*
 * Wraps a native date parameter whose value is a CoreDateTime passed by handle, with a null date
 * sent as 0. fromDateHandle returns null for 0 and otherwise adopts the handle, destroying the
 * object the no-arg constructor made.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGeoprocessingDate extends CoreGeoprocessingParameter {

	public static CoreGeoprocessingDate fromDateHandle(long handle) {
		CoreGeoprocessingDate coreGeoprocessingDate;

		if (handle != 0) {
			coreGeoprocessingDate = new CoreGeoprocessingDate();

			if (coreGeoprocessingDate.mHandle != 0)
				nativeDestroy(coreGeoprocessingDate.mHandle);

			coreGeoprocessingDate.mHandle = handle;

		} else {
			coreGeoprocessingDate = null;
		}

		return coreGeoprocessingDate;
	}

	public CoreGeoprocessingDate() {
		mHandle = nativeCreate();
	}

	public CoreGeoprocessingDate(CoreDateTime value) {
		mHandle = nativeCreateWithValue((value != null) ? value.getHandle() : 0);
	}

	public CoreDateTime getValue() {
		// The native value handle is wrapped through CoreDateTime.fromHandle on every call.
		return CoreDateTime.fromHandle(nativeGetValue(getHandle()));
	}

	public void setValue(CoreDateTime value) {
		nativeSetValue(getHandle(), (value != null) ? value.getHandle() : 0);
	}

	private static native long nativeCreate();

	private static native long nativeCreateWithValue(long value);

	private static native long nativeGetValue(long handle);

	private static native void nativeSetValue(long handle, long value);
}
