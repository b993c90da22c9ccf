/*
 * Wraps a native offline-map sync parameters object behind a long handle, with getters and setters
 * that pass the handle straight to native code and convert enum values to and from ints. Instances
 * come either from the public constructor, which creates a fresh native object, or from
 * fromHandle, which adopts an existing one. In both cases dispose destroys the native object, and
 * only once, when the finalizer runs.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapSyncParameters {

	/* initializes the runtime environment before any native call */
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Native pointer; zero means there is no native object, because none was adopted or because
	 * dispose has already run.
	 */
	protected long handle;
	/**
	 * Guards dispose so that nativeDestroy runs at most once, even when several threads call it.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private static native long nativeCreate();
	protected static native void nativeDestroy(long nativeHandle);
	private static native int nativeGetPreplannedScheduledUpdatesOption(long handle);
	private static native void nativeSetPreplannedScheduledUpdatesOption(long nativeHandle, int nativeValue);
	private static native boolean nativeGetRollbackOnFailure(long handle);
	private static native void nativeSetRollbackOnFailure(long nativeHandle, boolean nativeValue);
	private static native int nativeGetSyncDirection(long handle);
	private static native void nativeSetSyncDirection(long nativeHandle, int nativeValue);

	/**
	 * Returns null for a zero handle. Otherwise the constructor first creates its own native
	 * object, which is destroyed here and replaced, so the wrapper owns arg instead.
	 */
	public static CoreOfflineMapSyncParameters fromHandle(long arg) {
		CoreOfflineMapSyncParameters result = null;
		if (arg != 0) {
			result = new CoreOfflineMapSyncParameters();
			long originalHandle = result.handle;
			if (originalHandle != 0) {
				nativeDestroy(originalHandle);
			}
			result.handle = arg;
		}
		return result;
	}

	public CoreOfflineMapSyncParameters() {
		handle = nativeCreate();
	}

	public long getHandle() {
		return handle;
	}

	public PreplannedScheduledUpdatesOption getPreplannedScheduledUpdatesOption() {
		return PreplannedScheduledUpdatesOption.fromValue(nativeGetPreplannedScheduledUpdatesOption(getHandle()));
	}

	public void setPreplannedScheduledUpdatesOption(PreplannedScheduledUpdatesOption value) {
		// A null value throws NullPointerException before the native call, since its int code is
		// read first.
		nativeSetPreplannedScheduledUpdatesOption(getHandle(), value.getValue());
	}

	public boolean getRollbackOnFailure() {
		return nativeGetRollbackOnFailure(getHandle());
	}

	public void setRollbackOnFailure(boolean value) {
		nativeSetRollbackOnFailure(getHandle(), value);
	}

	public hz getSyncDirection() {
		return hz.a(nativeGetSyncDirection(getHandle()));
	}

	public void setSyncDirection(hz value) {
		nativeSetSyncDirection(getHandle(), value.a());
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of " + CoreOfflineMapSyncParameters.class.getSimpleName() + ".\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// compareAndSet succeeds only for the first caller, so any later dispose does nothing.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// Zeroing the handle makes later getters pass 0 to native code rather than a freed
			// pointer.
			handle = 0;
		}
	}
}
